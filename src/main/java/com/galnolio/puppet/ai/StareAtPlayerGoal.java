package com.galnolio.puppet.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * A rare stare at a random nearby player that makes the player feel watched.
 * The gaze ends after a while, or when the player dies or moves more than
 * 16 blocks away.
 */
public class StareAtPlayerGoal extends Goal {

    private final PathfinderMob mob;
    private ServerPlayer target;
    private int stareTicksRemaining;

    public StareAtPlayerGoal(PathfinderMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // rare stare: small per-tick chance
        if (mob.m_217043_().m_188501_() > 0.004F) return false;
        List<ServerPlayer> nearby = mob.m_9236_().m_45976_(ServerPlayer.class,
                mob.m_20191_().m_82400_(16.0D));
        if (nearby.isEmpty()) return false;
        target = nearby.get(mob.m_217043_().m_188503_(nearby.size()));
        // The stare lasts 160 to 239 ticks.
        stareTicksRemaining = 160 + mob.m_217043_().m_188503_(80); // ~8 to 12 seconds
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (target == null || !target.m_6084_()) return false;
        // 256 is 16 squared, which matches the 16-block search box.
        if (mob.m_20280_(target) > 256.0D) return false; // if player runs, stop staring
        return stareTicksRemaining-- > 0;
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        Vec3 eye = target.m_146892_();
        mob.m_21563_().m_24950_(eye.f_82479_, eye.f_82480_, eye.f_82481_, 10.0F, mob.m_8132_());
    }

    @Override
    public void m_8041_() {
        // Clearing this also ends PossessedAttackGoal, which reads the target on every check.
        target = null;
    }

    /** Read by PossessedAttackGoal to check who is being stared at. */
    public ServerPlayer getStareTarget() {
        // Returns null whenever no stare is active.
        return target;
    }
}
