// Stand-in for Forge 47: the mod loader. It finds the mod named in META-INF/mods.toml, constructs
// its @Mod class with a fresh mod bus and posts the start-up events on that bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {

    public static void load(Dist dist) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String text;
        try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        // Only the first modId in mods.toml is read, while Forge loads each mod the file lists.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);

        // The @Mod class is looked for among the classes beside mods.toml.
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) { classes = files.filter(f -> f.toString().endsWith(".class")).toList(); }
        Class<?> modClass = null;
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
            Class<?> c = Class.forName(name, false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) modClass = c;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId.group(1) + "\") class");

        IEventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        modClass.getDeclaredConstructor().newInstance();
        // Only these events are posted, once each and in this order, while Forge also posts setup
        // events such as FMLCommonSetupEvent and fires RegisterEvent once per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        if (dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }
}
