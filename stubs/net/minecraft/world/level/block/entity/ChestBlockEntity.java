// Stand-in for Minecraft 1.20.1: a chest.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * An empty slot gives null here, where the game gives an empty stack.
     */
    public ItemStack getItem(int slot) { return items[slot]; }
}
