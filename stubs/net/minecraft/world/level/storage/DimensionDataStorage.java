// Stand-in for Minecraft 1.20.1: keeps a level's saved data by name, in the world folder.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> Files.exists(file(n)) ? load.apply(NbtIo.read(file(n))) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            NbtIo.write(data.m_7176_(new CompoundTag()), file(name));
            data.setDirty(false);
        });
    }

    /**
     * Files are named with .json here, where the game writes compressed NBT to .dat files.
     */
    private Path file(String name) { return dir.resolve(name + ".json"); }
}
