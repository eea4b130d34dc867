// Stand-in for Minecraft 1.20.1: a block, with the block entity it holds, if any.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;
    /**
     * The default state holds no property values, unlike the game, where it has a value for every
     * property of the block.
     */
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(String name) { this(name, null); }
    public Block(String name, BiFunction<BlockPos, BlockState, BlockEntity> blockEntity) { this.name = name; this.blockEntity = blockEntity; }

    public BlockState m_49966_() { return defaultState; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return blockEntity == null ? null : blockEntity.apply(pos, state); }

    @Override public String toString() { return name; }
}
