// Stand-in for Minecraft 1.20.1: the ways a mob can spawn.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL }
