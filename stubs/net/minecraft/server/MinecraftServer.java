// Stand-in for Minecraft 1.20.1: the server. It runs the overworld of a world folder, lets players
// join and leave, ticks, and saves on stop.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;

    public MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(worldDir);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(overworld));
        ServerLifecycleHooks.currentServer = this;
    }

    public ServerLevel m_129783_() { return overworld; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    // The player joins at the world spawn, with the persistent data it left with.
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        if (Files.exists(playerFile(name))) player.getPersistentData().merge(NbtIo.read(playerFile(name)));
        BlockPos spawn = overworld.m_220360_();
        // Unlike the real server, a returning player is not put back where it left.
        player.m_6021_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        NbtIo.write(player.getPersistentData(), playerFile(player.getName()));
        player.m_146870_();
    }

    public void stop() throws IOException {
        overworld.m_6907_().forEach(this::leave);
        overworld.save();
        ServerLifecycleHooks.currentServer = null;
    }

    /**
     * Player data is kept by name as a .json file here, while the real server keys it by UUID in
     * playerdata/<uuid>.dat.
     */
    private Path playerFile(String name) { return worldDir.resolve("playerdata").resolve(name + ".json"); }
}
