/*
 * Registers one entity type, puppet, under the "puppet" namespace through a Forge deferred
 * register. Its factory is PuppetEntity's constructor, and its category is MONSTER.
 */
package com.galnolio.puppet.init;

import com.galnolio.puppet.entity.PuppetEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all custom entity types.
 */
public class ModEntities {

    /**
     * PUPPET.get() returns a value only after this register has been attached to an event bus and
     * the registry event has run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "puppet");

    /**
     * The supplier runs at registration time, not when the class loads.
     */
    public static final RegistryObject<EntityType<PuppetEntity>> PUPPET =
            ENTITY_TYPES.register("puppet",
                    () -> EntityType.Builder
                            .<PuppetEntity>m_20704_(PuppetEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(16)
                            .m_20712_("puppet:puppet"));
}
