/*
 * Defines a slow, silent humanoid mob that spawns only at night in dark spots, creeps toward the
 * nearest player within 40.0, and stalks the puppet house through StalkHouseGoal. On the server it
 * checks its light value every 20 game ticks and removes itself above 10, and every 60 ticks it
 * plays a sound to each ServerPlayer in a 20-wide inflated box. When the inner approach goal
 * brings it within 16.0 of a ServerPlayer, triggerCloseEffect applies two effects, plays a sound
 * where it stands, and then teleportAway moves it 30 blocks in a random horizontal direction.
 */
package com.galnolio.puppet.entity;

import com.galnolio.puppet.ai.StalkHouseGoal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The Puppet.
 *
 *  - Slowly approaches nearby players and wanders around.
 *  - At night, stalks the puppet house while players are near it.
 *  - Vanishes when standing in bright light.
 *  - Applies status effects to any player who gets close, then teleports away.
 */
public class PuppetEntity extends PathfinderMob {

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public PuppetEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F); // step up full blocks
    }

    // -----------------------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Mob.m_21552_ defaults and overrides four attribute values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.20D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // -----------------------------------------------------------------------
    // AI Goals
    // -----------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        // Lower numbers have higher priority; SlowlyApproachPlayerGoal and StalkHouseGoal both
        // claim MOVE, so stalking at 2 runs only while the approach goal at 1 is not running.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Core goal: slowly approach players (atmosphere)
        this.f_21345_.m_25352_(1, new SlowlyApproachPlayerGoal(this));
        // Stalk the puppet house at night
        this.f_21345_.m_25352_(2, new StalkHouseGoal(this));
        // Random wandering
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.6D));
    }

    // -----------------------------------------------------------------------
    // Tick: light-level check + periodic sound
    // -----------------------------------------------------------------------

    @Override
    public void m_8119_() {
        // The base tick runs first; everything after the m_5776_ check applies only when that
        // check is false.
        super.m_8119_();

        if (this.m_9236_().m_5776_()) return;

        // Once per second: vanish if standing in bright light
        if (this.m_9236_().m_46467_() % 20 == 0) {
            // Keyed to m_46467_ rather than a per-entity counter, so all puppets check on the same
            // ticks; light 10 keeps the puppet, 11 removes it.
            int light = this.m_9236_().m_46803_(this.m_20183_());
            if (light > 10) {
                // The return after removal skips the sound step for this tick.
                this.m_146870_();
                return;
            }
        }

        // Every 3 seconds, play a sound for each player within 20 blocks
        harassTimer++;
        // With 60 as the limit, a burst plays on every 60th call, and the counter resets to 0
        // before the players are gathered.
        if (harassTimer >= 60) {
            harassTimer = 0;
            if (this.m_9236_() instanceof ServerLevel sl) {
                List<ServerPlayer> nearby = sl.m_45976_(
                        ServerPlayer.class, this.m_20191_().m_82400_(20.0D));
                for (ServerPlayer sp : nearby) {
                    sp.m_6330_(SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE, 1.5F, 0.5F);
                }
            }
        }
    }

    /**
     * Starts at 0 for each new instance, so the first sound burst comes on the 60th m_8119_ call
     * after creation.
     */
    private int harassTimer = 0;

    // -----------------------------------------------------------------------
    // Called by SlowlyApproachPlayerGoal when she finally gets too close — force the effect
    // -----------------------------------------------------------------------

    public void triggerCloseEffect(ServerPlayer player) {
        // Both effects last 100 ticks, the same length as the 100-call triggerCooldown in
        // SlowlyApproachPlayerGoal.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        // Amplifier 2 applies this effect at level III.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        // simple teleportation
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Played before teleportAway, so the sound comes from where the puppet stood; the null
            // player argument sends it to all nearby players.
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 2.0F, 1.0F);
        }
        this.teleportAway();
    }

    private void teleportAway() {
        // The random value is scaled by 2π into an angle; at angle 0 the target is x+30, z+0, and
        // at π/2 it is x+0, z+30.
        double angle = this.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
        double dist = 30.0D;
        double tx = this.m_20185_() + Math.cos(angle) * dist;
        double tz = this.m_20189_() + Math.sin(angle) * dist;

        // Scan downward for a solid block with free space above it
        BlockPos target = BlockPos.m_274561_(tx, this.m_20186_() + 5, tz);
        // Checks from 5 above the current Y down through 9 below; on a hit it steps up one so the
        // puppet lands on top of the block. If no position matches in 15 steps, target ends at
        // Y-10 and the teleport still goes there.
        for (int i = 0; i < 15; i++) {
            if (!this.m_9236_().m_46859_(target) && this.m_9236_().m_46859_(target.m_7494_())) {
                target = target.m_7494_();
                break;
            }
            target = target.m_7495_();
        }
        // Adding 0.5 centres the puppet on the block in x and z; y stays at the block's base.
        this.m_6021_(target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D);
    }

    // -----------------------------------------------------------------------
    // Spawn conditions
    // -----------------------------------------------------------------------

    public static boolean checkPuppetSpawnRules(EntityType<PuppetEntity> type,
                                                 ServerLevelAccessor level,
                                                 MobSpawnType spawnType,
                                                 BlockPos pos,
                                                 RandomSource random) {
        // Only at night, in a dark spot
        long time = level.m_6106_().m_6792_() % 24000L;
        // Both ends are excluded here, while StalkHouseGoal allows 13000 and 23000 themselves; at
        // time 13000 the puppet cannot spawn but can already stalk.
        boolean isNight = time > 13000L && time < 23000L;
        // Spawning also requires the m_45524_ value at pos with argument 0 to be 7 or less.
        return isNight && level.m_45524_(pos, 0) <= 7;
    }

    // -----------------------------------------------------------------------
    // Sounds & drops
    // -----------------------------------------------------------------------

    @Override protected SoundEvent m_7515_()     { return null; }  // silent
    @Override protected SoundEvent m_7975_(DamageSource src)  { return null; }
    @Override protected SoundEvent m_5592_()       { return null; }

    @Override
    public boolean m_6573_(Player player) { return false; }
    @Override
    public boolean m_21531_() { return false; }

    /**
     * The empty body replaces the inherited m_7472_, so none of the superclass version runs.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {}

    // -----------------------------------------------------------------------
    // Inner goal: slowly approach nearest player (atmosphere)
    // -----------------------------------------------------------------------

    private static class SlowlyApproachPlayerGoal extends Goal {

        /**
         * Typed as PuppetEntity rather than Mob so m_8037_ can call triggerCloseEffect.
         */
        private final PuppetEntity puppet;
        private Player target;
        /**
         * Counts down once per m_8037_ call; 0 means the close effect may fire.
         */
        private int triggerCooldown = 0;

        SlowlyApproachPlayerGoal(PuppetEntity puppet) {
            this.puppet = puppet;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Stores the nearest player found within 40.0 of the puppet; a null result keeps the
            // goal from starting.
            this.target = puppet.m_9236_().m_45930_(puppet, 40.0D);
            return this.target != null;
        }

        @Override
        public boolean m_8045_() {
            // 1600.0 is 40 squared, matching the 40.0 search radius in m_8036_, so the chase stops
            // once the player leaves that range or fails m_6084_.
            return this.target != null && this.target.m_6084_() && puppet.m_20280_(target) < 1600.0D;
        }

        @Override
        public void m_8037_() {
            if (this.target == null) return;
            // Speed 0.2 keeps the approach slow; the path is renewed on every call, so it follows
            // a moving player.
            puppet.m_21573_().m_5624_(this.target, 0.2D);
            if (this.triggerCooldown > 0) this.triggerCooldown--;
            // 16.0 is 4 squared; a target that is not a ServerPlayer never triggers the effect.
            if (this.triggerCooldown == 0 && puppet.m_20280_(this.target) < 16.0D
                    && this.target instanceof ServerPlayer sp) {
                // The cooldown is set before the call, and because the puppet teleports 30 blocks
                // away, the next trigger needs both 100 calls and a fresh approach to within this
                // range.
                this.triggerCooldown = 100;
                puppet.triggerCloseEffect(sp);
            }
        }
    }
}
