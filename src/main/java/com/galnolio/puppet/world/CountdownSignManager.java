package com.galnolio.puppet.world;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Manages placement and text of the countdown sign.
 *
 * The day count is the level's day time / 24000.
 *
 * Lines use the "§4§l" prefix for red bold colour.
 *
 * 0 days left  → "It is here."
 * 1-3 days left → "Its close..."
 */
public class CountdownSignManager {

    /**
     * The house builder and the daily update count down from this too.
     */
    public static final int MAX_DAYS = 10;

    /**
     * Places a sign on the surface 8 blocks east of the world spawn,
     * with a supporting block beneath it.
     *
     * @return the block position of the sign.
     */
    public static BlockPos placeSign(ServerLevel level) {
        BlockPos spawn = level.m_220360_();
        // Place near spawn but off-center
        int x = spawn.m_123341_() + 8;
        int z = spawn.m_123343_();
        // The sign sits at the surface height, and its support replaces the block just below it.
        // Example: spawn at x 100, z -20 puts the sign at x 108, z -20.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);

        BlockPos signPos = new BlockPos(x, y, z);

        // Place a block below, then the sign
        level.m_7731_(signPos.m_7495_(), Blocks.f_50004_.m_49966_(), 3);
        level.m_7731_(signPos, Blocks.f_50153_.m_49966_(), 3);

        writeSignText(level, signPos, MAX_DAYS);
        return signPos;
    }

    /**
     * Updates the sign at signPos with countdown text for {@code daysLeft}.
     */
    public static void writeSignText(ServerLevel level, BlockPos signPos, int daysLeft) {
        // Returns without change if the position no longer holds a sign.
        if (!(level.m_7702_(signPos) instanceof SignBlockEntity sign)) return;

        // Example: -3 becomes 0 and shows "It is here."; 12 becomes 10.
        int clamped = Math.max(0, Math.min(MAX_DAYS, daysLeft));

        String line1 = "§4§l" + clamped + " days left";
        String line2;
        String line3 = "";
        String line4 = "";

        if (clamped <= 0) {
            line2 = "§4§lIt is here.";
        } else if (clamped <= 3) {
            line2 = "§4§lIts close...";
        } else {
            line2 = "";
        }

        // Only front_text is replaced; the rest of the tag goes back as read.
        CompoundTag tag = sign.m_187482_();
        tag.m_128365_("front_text", buildTextNbt(line1, line2, line3, line4));
        sign.m_142466_(tag);
        sign.m_6596_();
        level.m_7260_(signPos, sign.m_58900_(), sign.m_58900_(), 3);
    }

    /**
     * Always writes four lines, with empty strings for blank ones.
     */
    private static CompoundTag buildTextNbt(String l1, String l2, String l3, String l4) {
        CompoundTag front = new CompoundTag();
        ListTag msgs = new ListTag();
        for (String line : new String[]{l1, l2, l3, l4}) {
            msgs.add(StringTag.m_129297_(
                    Component.Serializer.m_130703_(Component.m_237113_(line))));
        }
        front.m_128365_("messages", msgs);
        front.m_128379_("has_glowing_text", false);
        front.m_128359_("color", "black");
        return front;
    }

    /**
     * Gets how many full days have elapsed in the given level (day time / 24000).
     */
    public static int currentDay(ServerLevel level) {
        // Whole days by integer division, so 50000 gives 2.
        return (int) (level.m_46468_() / 24000L);
    }
}
