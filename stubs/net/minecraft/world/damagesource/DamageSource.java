// Stand-in for Minecraft 1.20.1: the cause of damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity attacker) {
    @Override public String toString() { return type + " " + attacker.getType(); }
}
