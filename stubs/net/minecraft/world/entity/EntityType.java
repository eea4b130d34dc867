// Stand-in for Minecraft 1.20.1: an entity type, with the vanilla ones the mod and its tests use.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * PLAYER has no factory, so m_20615_ on it fails here, while the real create gives null for
     * the player type.
     */
    public static final EntityType<ServerPlayer> PLAYER = vanilla("player", null, 0.6F, 1.8F);
    public static final EntityType<Cow> COW = vanilla("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<Pig> PIG = vanilla("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Sheep> SHEEP = vanilla("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Chicken> CHICKEN = vanilla("chicken", Chicken::new, 0.4F, 0.7F);
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Wolf::new, 0.6F, 0.85F);
    public static final EntityType<Cat> CAT = vanilla("cat", Cat::new, 0.6F, 0.7F);
    public static final EntityType<Horse> HORSE = vanilla("horse", Horse::new, 1.4F, 1.6F);
    public static final EntityType<Rabbit> RABBIT = vanilla("rabbit", Rabbit::new, 0.4F, 0.5F);
    public static final EntityType<Goat> GOAT = vanilla("goat", Goat::new, 0.9F, 1.3F);

    private final EntityFactory<T> factory;
    final float width, height;
    private final String id;
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    private static <T extends LivingEntity> EntityType<T> vanilla(String id, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height, "minecraft:" + id);
        // Every vanilla type here gets the same attributes (max health 20, follow range 16, speed
        // 0.25), while real types get their own values, such as 10 health for a cow, registered
        // apart from EntityType.
        type.attributes = Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25D).m_22265_();
        return type;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { this.clientTrackingRange = range; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
