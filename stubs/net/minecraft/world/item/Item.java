// Stand-in for Minecraft 1.20.1: an item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public record Item(String name) implements ItemLike {
    public Item asItem() { return this; }
}
