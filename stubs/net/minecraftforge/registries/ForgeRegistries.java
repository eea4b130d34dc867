// Stand-in for Forge 47: the registries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>() {
        private final Map<ResourceLocation, EntityType<?>> entries = new HashMap<>();
        // A repeated key overwrites here, where Forge's registries reject it.
        public void register(ResourceLocation key, EntityType<?> value) { entries.put(key, value); }
        public EntityType<?> getValue(ResourceLocation key) { return entries.get(key); }
    };
}
