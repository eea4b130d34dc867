// Stand-in for Minecraft 1.20.1: a player.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    /**
     * The eye height is always 1.62 here, while the real player's eye is lower when crouching.
     */
    @Override public float getEyeHeight() { return 1.62F; }

    public abstract void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch);
}
