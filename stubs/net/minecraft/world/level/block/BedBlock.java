// Stand-in for Minecraft 1.20.1: a bed.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
    /**
     * The default state holds no part value, so reading it gives null, unlike the game's bed,
     * whose default part is FOOT.
     */
    public static final EnumProperty<BedPart> f_49440_ = new EnumProperty<>("part");

    public BedBlock(String name) { super(name); }
}
