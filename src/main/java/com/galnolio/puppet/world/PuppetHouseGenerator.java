/*
 * Finds a roughly flat surface spot in a ring around the origin and builds a ruined 5×5 house
 * there. tryBuildHouse samples random spots and uses isFlatEnough to test the 5×5 area around each
 * one. On the first spot that passes, it calls buildHouse and returns the corner. buildHouse
 * clears a 5×5×5 volume, then lays the floor, walls, roof and furnishings over it. Random gaps and
 * holes draw from the level's random source, so each build differs.
 */
package com.galnolio.puppet.world;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Builds a small abandoned house somewhere in the overworld near the origin.
 * The house contains:
 *   • A bed
 *   • The countdown sign
 *   • A chest holding a written note book
 */
public class PuppetHouseGenerator {

    /**
     * Attempts to build the house.  Tries up to 60 random surface spots in the
     * ring 30–59 blocks from the origin.
     *
     * @return the base corner of the house, or null if placement failed.
     */
    public static BlockPos tryBuildHouse(ServerLevel level) {
        int tries = 60;
        // The level's own random source is used, so results follow the level's random state, not a
        // fixed seed.
        RandomSource rng = level.m_213780_();

        for (int i = 0; i < tries; i++) {
            // Angle is a whole degree from 0 to 359.
            int angle  = rng.m_188503_(360);
            double rad = Math.toRadians(angle);
            // Distance runs from 30 to 59 blocks.
            int dist   = 30 + rng.m_188503_(30);
            // The cast truncates toward zero: at 90 degrees and distance 45, cos gives a tiny
            // positive value, so cx is 0 and cz is 45.
            int cx     = (int)(Math.cos(rad) * dist);
            int cz     = (int)(Math.sin(rad) * dist);

            // Make sure the chunk is loaded
            level.m_6325_(cx >> 4, cz >> 4);

            // The column at the corner sets the floor height for the whole house.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, cx, cz);
            BlockPos base = new BlockPos(cx, y, cz);

            // Check surface flatness (5×5 area must be within 3 blocks vertical range)
            if (isFlatEnough(level, base.m_7918_(2, 0, 2))) {
                // The flatness test was centred on base plus (2, 0, 2), the middle of the
                // footprint, but base itself is returned as the corner.
                buildHouse(level, base);
                return base;
            }
        }
        // Reached only when all 60 spots fail the flatness test; the caller then leaves the house
        // unmarked.
        return null;
    }

    /**
     * Samples the 25 columns within two blocks of origin. Starting min and max at the integer
     * extremes lets the first sample set both.
     */
    private static boolean isFlatEnough(ServerLevel level, BlockPos origin) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE,
                        origin.m_123341_() + dx, origin.m_123343_() + dz);
                if (y < minY) minY = y;
                if (y > maxY) maxY = y;
            }
        }
        // For example, heights 64 to 67 give a spread of 3 and pass, while 64 to 68 fails.
        return (maxY - minY) <= 3;
    }

    // ─── House Construction ───────────────────────────────────────────────────
    // House: 5 × 5 footprint, walls 3 blocks high, roof at base + 4

    private static void buildHouse(ServerLevel level, BlockPos base) {
        // Clearing runs first so that every later layer overwrites air. Its dy range of 0 to 4
        // covers both the floor and the roof level.
        int bx = base.m_123341_();
        int by = base.m_123342_();
        int bz = base.m_123343_();

        // ── Clear the space ────────────────────────────────────────────────
        for (int dx = 0; dx < 5; dx++)
            for (int dy = 0; dy < 5; dy++)
                for (int dz = 0; dz < 5; dz++)
                    setBlock(level, bx+dx, by+dy, bz+dz, Blocks.f_50016_.m_49966_());

        // ── Floor ──────────────────────────────────────────────────────────
        for (int dx = 0; dx < 5; dx++)
            for (int dz = 0; dz < 5; dz++) {
                // For example, cells (0,0), (1,2), (2,1), (0,3) and (3,0) get the first block, and
                // the rest get the second.
                BlockState floor = ((dx+dz)%3==0)
                        ? Blocks.f_50079_.m_49966_()
                        : Blocks.f_50745_.m_49966_();
                setBlock(level, bx+dx, by, bz+dz, floor);
            }

        // ── Walls (hollow shell) ───────────────────────────────────────────
        for (int dy = 1; dy <= 3; dy++) {
            for (int dx = 0; dx < 5; dx++)
                for (int dz = 0; dz < 5; dz++) {
                    // Only perimeter cells are built, so the 3×3 interior stays as cleared air.
                    boolean isWall = (dx == 0 || dx == 4 || dz == 0 || dz == 4);
                    if (!isWall) continue;
                    boolean isCorner = (dx == 0 || dx == 4) && (dz == 0 || dz == 4);
                    BlockState wall = isCorner
                            ? Blocks.f_50004_.m_49966_()
                            : Blocks.f_50745_.m_49966_();
                    // Door opening at (2, y, 4)
                    if (dz == 4 && dx == 2 && (dy == 1 || dy == 2)) {
                        // The door is two blocks high in the middle of the dz = 4 side. Its top
                        // row still goes through the usual wall choice.
                        setBlock(level, bx+dx, by+dy, bz+dz, Blocks.f_50016_.m_49966_()); continue;
                    }
                    // Windows at (2, y, 0) and (4, y, 2)
                    if (dz == 0 && dx == 2 && dy == 2) {
                        // Door and window checks come before the random gap, so these cells never
                        // become gaps.
                        setBlock(level, bx+dx, by+dy, bz+dz, Blocks.f_50185_.m_49966_()); continue;
                    }
                    if (dx == 4 && dz == 2 && dy == 2) {
                        setBlock(level, bx+dx, by+dy, bz+dz, Blocks.f_50185_.m_49966_()); continue;
                    }
                    // Occasional gaps in the top row for atmosphere
                    if (!isCorner && level.m_213780_().m_188501_() < 0.1f && dy == 3) {
                        // About one in ten non-corner top-row cells is left open. Corner pillars
                        // are always solid.
                        setBlock(level, bx+dx, by+dy, bz+dz, Blocks.f_50016_.m_49966_()); continue;
                    }
                    setBlock(level, bx+dx, by+dy, bz+dz, wall);
                }
        }

        // ── Roof ───────────────────────────────────────────────────────────
        for (int dx = 0; dx < 5; dx++)
            for (int dz = 0; dz < 5; dz++) {
                // A skipped cell keeps the air from the clearing pass, leaving a hole of about one
                // in ten.
                if (level.m_213780_().m_188501_() < 0.1f) continue; // hole in roof
                // For example, (0,0), (1,3), (2,2), (3,1), (4,0) and (4,4) get the first block.
                BlockState roof = ((dx+dz)%4==0)
                        ? Blocks.f_50741_.m_49966_()
                        : Blocks.f_50745_.m_49966_();
                setBlock(level, bx+dx, by+4, bz+dz, roof);
            }

        // ── Interior furnishings ────────────────────────────────────────────
        setBlock(level, bx+1, by+1, bz+1, Blocks.f_50033_.m_49966_());
        setBlock(level, bx+3, by+1, bz+1, Blocks.f_50033_.m_49966_());

        setBlock(level, bx+2, by+1, bz+3, Blocks.f_50139_.m_49966_());

        // Standing countdown sign in the middle of the room
        BlockPos signPos = new BlockPos(bx+2, by+1, bz+2);
        BlockState signBase = Blocks.f_50153_.m_49966_().m_61124_(BlockStateProperties.f_61390_, 8);
        // The sign block must exist before writeSignText, which returns early when no
        // SignBlockEntity is at the position. PuppetEventHandler later searches the column at
        // corner x + 2, z + 2 for this sign.
        setBlock(level, signPos, signBase);
        // Write countdown text (10 days left at generation time)
        CountdownSignManager.writeSignText(level, signPos, CountdownSignManager.MAX_DAYS);

        // Chest with a note inside
        BlockPos chestPos = new BlockPos(bx+1, by+1, bz+2);
        // The chest goes in before the check below, so a block entity can be present to fill.
        setBlock(level, chestPos, Blocks.f_50087_.m_49966_());
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Place a short note item in the chest
            ItemStack note = buildHouseNote();
            // The note goes into slot 0; if no chest entity is found, the chest is left empty.
            chest.m_6836_(0, note);
        }

        // Bed
        setBlock(level, bx+3, by+1, bz+3, Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        // Each bed half is set separately with its part, foot at dz 3 and head at dz 2. Facing
        // stays at the block's default.
        setBlock(level, bx+3, by+1, bz+2, Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_49440_, BedPart.HEAD));

        // Randomly replace ground blocks in a ring around the house
        for (int dx = -1; dx <= 5; dx++)
            for (int dz = -1; dz <= 5; dz++) {
                // The 7×7 loop keeps only the 24 cells outside the footprint, forming a one-block
                // ring.
                if (dx < 0 || dx >= 5 || dz < 0 || dz >= 5) {
                    // One below the surface height, so the top block of each column is the one
                    // replaced, with a 30% chance.
                    int groundY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, bx+dx, bz+dz) - 1;
                    if (level.m_213780_().m_188501_() < 0.3f)
                        setBlock(level, bx+dx, groundY, bz+dz, Blocks.f_50079_.m_49966_());
                }
            }
    }

    /**
     * Builds a written book with a title, an author, a resolved flag and one page. The page is
     * stored as a string tag holding serialized text-component JSON.
     */
    private static ItemStack buildHouseNote() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title",  "Who Was Here");
        tag.m_128359_("author", "???");
        tag.m_128344_("resolved", (byte) 1);

        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_(
                Component.Serializer.m_130703_(
                        Component.m_237113_("I hid here for 3 nights.\n\nIt always stood at the tree line.\nJust watching.\n\nDon't look at its eyes.\n\nDon't.\n\n- G"))));
        tag.m_128365_("pages", pages);
        return book;
    }

    /**
     * Both overloads write with the same flag value, so every placement in the house behaves
     * alike.
     */
    private static void setBlock(ServerLevel level, int x, int y, int z, BlockState state) {
        level.m_7731_(new BlockPos(x, y, z), state, 3);
    }

    private static void setBlock(ServerLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
    }
}
