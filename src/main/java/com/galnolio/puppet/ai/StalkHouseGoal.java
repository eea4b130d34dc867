package com.galnolio.puppet.ai;

import com.galnolio.puppet.world.PuppetWorldData;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * At night, while a player is within 30 blocks of the puppet house, the mob
 * walks to a spot in front of the house and lingers there looking at it.
 */
public class StalkHouseGoal extends Goal {

    private final PathfinderMob mob;
    private BlockPos targetPos;
    private int dwellTicks;

    public StalkHouseGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_9236_().m_5776_()) return false;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return false;

        // Day time wraps every 24000 ticks. For example, 37000 gives 13000, which is the start of
        // night.
        long time = level.m_46468_() % 24000L;
        // Night phase: 13000-23000. Only operate during this window.
        if (time < 13000L || time > 23000L) return false;

        PuppetWorldData data = PuppetWorldData.getOrCreate(level);
        if (!data.isHouseSpawned()) return false;

        int hx = data.getHouseX();
        int hz = data.getHouseZ();
        // Surface height is sampled only at z + 8. The chosen spot adds 0 to 5 more along z.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, hx + 2, hz + 8);
        targetPos = new BlockPos(hx + 2, y, hz + 8 + mob.m_217043_().m_188503_(6));

        // if no player is within 30 blocks of the house, don't stalk
        List<? extends Player> nearby = level.m_6907_();
        for (Player p : nearby) {
            double dx = p.m_20185_() - hx;
            double dz = p.m_20189_() - hz;
            // 900 is 30 squared. Only horizontal distance counts, so a player's height makes no
            // difference.
            if (dx * dx + dz * dz < 900) {
                // The mob dwells for 200 to 399 ticks.
                dwellTicks = 200 + mob.m_217043_().m_188503_(200);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Post-decrement: a dwellTicks of 200 allows exactly 200 more continue checks.
        return dwellTicks-- > 0 && targetPos != null;
    }

    @Override
    public void m_8056_() {
        if (targetPos != null) {
            mob.m_21573_().m_26519_(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(), 0.9D);
        }
    }

    @Override
    public void m_8037_() {
        if (targetPos == null) return;

        // Face the house
        if (mob.m_9236_() instanceof ServerLevel level) {
            PuppetWorldData data = PuppetWorldData.getOrCreate(level);
            if (data.isHouseSpawned()) {
                // The mob looks at a fixed point offset from the house corner, held at its own eye
                // height.
                mob.m_21563_().m_24950_(
                        data.getHouseX() + 2.5D, mob.m_20188_(), data.getHouseZ() + 4.5D, 30.0F, 30.0F);
            }
        }

        // When navigation finishes or fails, it is restarted. The mob keeps returning to the spot
        // until the dwell runs out.
        if (!mob.m_21573_().m_26572_()) {
            // re-pathfind to the spot by the house
            mob.m_21573_().m_26519_(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(), 0.9D);
        }
    }

    @Override
    public void m_8041_() {
        // Clearing the spot means the next start always needs a fresh pick from the usability
        // check.
        targetPos = null;
        mob.m_21573_().m_26573_();
    }
}
