/*
 * Turns a StareAtPlayerGoal into an attack: while that goal reports a stare target, the mob paths
 * toward it at speed 1.2 and deals 3.0 damage once m_20280_ drops below 4.0. Both m_8036_ and
 * m_8045_ reread the target from the shared stare goal, so the attack ends when the stare does,
 * and claiming only MOVE leaves LOOK to the stare goal.
 */
package com.galnolio.puppet.ai;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Chases and attacks the player that the given StareAtPlayerGoal is currently staring at.
 */
public class PossessedAttackGoal extends Goal {

    private final PathfinderMob mob;
    private final StareAtPlayerGoal stareGoal;
    private ServerPlayer target;
    private int attackCooldown = 0;

    public PossessedAttackGoal(PathfinderMob mob, StareAtPlayerGoal stareGoal) {
        this.mob = mob;
        this.stareGoal = stareGoal;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        target = stareGoal.getStareTarget();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        target = stareGoal.getStareTarget();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        if (target == null) return;

        // Move toward target aggressively
        mob.m_21573_().m_5624_(target, 1.2D);

        if (attackCooldown > 0) attackCooldown--;

        // Melee hit when close
        if (attackCooldown == 0 && mob.m_20280_(target) < 4.0D) {
            // The cooldown is decremented before this check, so after a hit sets it to 20, the
            // next hit can land on the 20th later m_8037_ call at the earliest.
            attackCooldown = 20;
            target.m_6469_(mob.m_9236_().m_269111_().m_269333_(mob), 3.0f);
        }
    }
}
