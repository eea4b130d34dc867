// Stand-in for Minecraft 1.20.1: an entity with health, attributes and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final RandomSource random = RandomSource.create();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes for " + type);
        this.attributes = type.attributes;
        this.health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public List<MobEffectInstance> getActiveEffects() { return effects; }
    public RandomSource m_217043_() { return random; }
    /**
     * A second instance of the same effect is appended here, while the real entity updates the one
     * it already has.
     */
    public boolean m_7292_(MobEffectInstance effect) { return effects.add(effect); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    /**
     * Damage is always subtracted here, with no check for invulnerability, armour or a dead entity
     * as in the real game, so health can go below zero.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { health -= amount; return true; }
    @Override public void m_8119_() { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)); }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {}
}
