// Stand-in for the Minecraft 1.20.1 dedicated server: loads the mod, opens the world folder given
// first, lets one player join at the world spawn, runs the number of ticks given second, then
// stops and saves.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.ModLoader;

public class Main {

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        System.out.println("World opened at day time " + server.m_129783_().m_46468_());
        server.join("Player");
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 2400;
        for (int i = 0; i < ticks; i++) server.tick();
        server.stop();
        System.out.println("World saved at day time " + server.m_129783_().m_46468_());
    }
}
