// Stand-in for Minecraft 1.20.1: the blocks the mod places.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50079_ = new Block("mossy_cobblestone");
    public static final Block f_50745_ = new Block("dark_oak_planks");
    public static final Block f_50004_ = new Block("dark_oak_log");
    public static final Block f_50185_ = new Block("glass_pane");
    public static final Block f_50741_ = new Block("spruce_planks");
    public static final Block f_50033_ = new Block("cobweb");
    public static final Block f_50139_ = new Block("soul_torch");
    public static final Block f_50153_ = new Block("dark_oak_sign", SignBlockEntity::new);
    public static final Block f_50087_ = new Block("chest", ChestBlockEntity::new);
    /**
     * The red bed gets no block entity here, though the game's beds have one.
     */
    public static final Block f_50028_ = new BedBlock("red_bed");
}
