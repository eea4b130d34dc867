// Stand-in for Minecraft 1.20.1: an entity in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    /**
     * Persistent data lives only in memory on the entity here, while Forge saves it with the
     * entity's NBT.
     */
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot, maxUpStep;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float getEyeHeight() { return 0.85F * type.height; }
    public double m_20188_() { return y + getEyeHeight(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public double distanceToSqr(double ox, double oy, double oz) { return (x - ox) * (x - ox) + (y - oy) * (y - oy) + (z - oz) * (z - oz); }
    public double m_20280_(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public void m_6021_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6021_(x, y, z); this.yRot = yRot; this.xRot = xRot; }

    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }

    public void m_146870_() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Ticking does nothing here, while the real entity tick runs its base tick.
     */
    public void m_8119_() {}
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override public String toString() { return String.format("%s at %.1f %.1f %.1f", type, x, y, z); }
}
