/*
 * Splits setup across Forge's two event buses: the mod bus carries the deferred entity register
 * and this object's subscribed methods, and the game bus gets a PuppetEventHandler for in-world
 * events. Each handler here fetches the puppet type through ModEntities.PUPPET, so it depends on
 * Forge posting its event after the register has filled that entry.
 */
package com.galnolio.puppet;

import com.galnolio.puppet.client.PuppetRenderer;
import com.galnolio.puppet.entity.PuppetEntity;
import com.galnolio.puppet.events.PuppetEventHandler;
import com.galnolio.puppet.init.ModEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the puppet, its attributes, spawn rule and renderer, and the game
 * event handler.
 */
@Mod("puppet")
public class PuppetMod {

    public PuppetMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods below receive mod-bus events.
        modBus.register(this);
        MinecraftForge.EVENT_BUS.register(new PuppetEventHandler());
    }

    @SubscribeEvent
    public void onAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.PUPPET.get(), PuppetEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public void onSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // REPLACE discards any placement already set for this type, leaving checkPuppetSpawnRules
        // as its only spawn check.
        event.register(ModEntities.PUPPET.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                PuppetEntity::checkPuppetSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    // Posted by the host on the client only.
    @SubscribeEvent
    public void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // PuppetRenderer::new serves as the renderer provider, so a fresh renderer is built from
        // the context the event supplies.
        event.registerEntityRenderer(ModEntities.PUPPET.get(), PuppetRenderer::new);
    }
}
