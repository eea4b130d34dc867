// Stand-in for Minecraft 1.20.1: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Holds just three sounds, each named by a plain string.
 */
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(new SoundEvent("ambient.cave"));
    public static final SoundEvent f_12556_ = new SoundEvent("entity.wither.death");
    public static final SoundEvent f_215776_ = new SoundEvent("entity.warden.ambient");
}
