// Stand-in for Minecraft 1.20.1: the data a block holds.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    private final BlockState state;
    protected CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) { this.worldPosition = pos; this.state = state; }

    /**
     * Hands out the stored tag itself, where the game builds a new one on each call.
     */
    public CompoundTag m_187482_() { return data; }
    public void m_142466_(CompoundTag tag) { data = tag; }
    public void m_6596_() {}
    public BlockState m_58900_() { return state; }
}
