// Stand-in for Minecraft 1.20.1: reads and writes NBT files, here as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {

    /**
     * A missing file throws here; Minecraft's read returns null for it.
     */
    public static CompoundTag read(Path file) {
        try {
            return (CompoundTag) fromJson(JsonParser.parseString(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Errors come unchecked here; Minecraft's write declares IOException.
     */
    public static void write(CompoundTag tag, Path file) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, toJson(tag).toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonElement toJson(Tag tag) {
        if (tag instanceof CompoundTag c) {
            JsonObject json = new JsonObject();
            c.tags.forEach((key, value) -> json.add(key, toJson(value)));
            return json;
        }
        if (tag instanceof ListTag l) {
            JsonArray json = new JsonArray();
            l.forEach(value -> json.add(toJson(value)));
            return json;
        }
        return tag instanceof IntTag i ? new JsonPrimitive(i.value()) : new JsonPrimitive(((StringTag) tag).value());
    }

    private static Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> tag.m_128365_(e.getKey(), fromJson(e.getValue())));
            return tag;
        }
        if (json.isJsonArray()) {
            ListTag tag = new ListTag();
            json.getAsJsonArray().forEach(e -> tag.add(fromJson(e)));
            return tag;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        // Every number returns as IntTag, unlike Minecraft's typed tags.
        return value.isNumber() ? new IntTag(value.getAsInt()) : StringTag.m_129297_(value.getAsString());
    }
}
