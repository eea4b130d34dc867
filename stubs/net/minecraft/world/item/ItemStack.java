// Stand-in for Minecraft 1.20.1: a stack of one item with its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this.item = item.asItem(); }

    public Item getItem() { return item; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    @Override public String toString() { return item.name() + (tag == null ? "" : " " + tag); }
}
