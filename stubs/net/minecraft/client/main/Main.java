// Stand-in for the Minecraft 1.20.1 client: loads the mod on the client and prints, for each
// registered renderer, the entity type, the renderer and the texture it draws with.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.ModLoader;

/**
 * Unlike the game's client entry point, which opens a window, this only builds each registered
 * renderer once and fails with FileNotFoundException when its texture is not on the classpath.
 */
public class Main {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        Level level = new Level(true);
        for (Map.Entry<EntityType<?>, EntityRendererProvider<?>> e : EntityRenderers.PROVIDERS.entrySet()) {
            EntityRenderer renderer = e.getValue().create(new EntityRendererProvider.Context());
            Entity entity = e.getKey().m_20615_(level);
            ResourceLocation texture = renderer.m_5478_(entity);
            String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
            BufferedImage image;
            try (InputStream in = Main.class.getResourceAsStream(path)) {
                if (in == null) throw new FileNotFoundException(path);
                image = ImageIO.read(in);
            }
            System.out.println(e.getKey() + " is drawn by " + renderer.getClass().getSimpleName() + " with "
                    + texture + " (" + image.getWidth() + "x" + image.getHeight() + ")");
        }
    }
}
