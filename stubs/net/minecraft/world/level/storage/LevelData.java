// Stand-in for Minecraft 1.20.1: a level's data.
package net.minecraft.world.level.storage;

public interface LevelData {
    long m_6792_();
}
