// Stand-in for Minecraft 1.20.1: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unknown properties read as null and any can be set, where the game throws.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { super(block, values); }

    protected BlockState with(Map<Property<?>, Comparable<?>> values) { return new BlockState(owner, values); }
    public Block getBlock() { return owner; }

    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
