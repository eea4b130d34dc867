// Stand-in for Minecraft 1.20.1: a number in NBT; here it also holds bytes and booleans.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
}
