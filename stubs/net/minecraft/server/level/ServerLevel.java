// Stand-in for Minecraft 1.20.1: the overworld on the server, kept in a world folder.
package net.minecraft.server.level;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Path file;
    private final DimensionDataStorage dataStorage;

    private record Times(long gameTime, long dayTime) {}

    public ServerLevel(Path worldDir) throws IOException {
        super(false);
        // The times are kept as JSON in level.json here, while the real game keeps them in the NBT
        // file level.dat.
        this.file = worldDir.resolve("level.json");
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        if (Files.exists(file)) {
            Times times = new Gson().fromJson(Files.readString(file), Times.class);
            gameTime = times.gameTime();
            dayTime = times.dayTime();
        }
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }
    public void m_8615_(long time) { dayTime = time; }
    public List<ServerPlayer> m_6907_() { return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.m_8119_();
    }

    public void save() throws IOException {
        dataStorage.save();
        Files.createDirectories(file.getParent());
        Files.writeString(file, new Gson().toJson(new Times(gameTime, dayTime)));
    }
}
