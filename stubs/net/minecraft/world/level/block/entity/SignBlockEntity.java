// Stand-in for Minecraft 1.20.1: a sign; it prints its front text when changed.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    public SignBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public List<String> getMessages() {
        return data.m_128469_("front_text").getList("messages").stream()
                .map(t -> JsonParser.parseString(((StringTag) t).value()).getAsJsonObject().get("text").getAsString()).toList();
    }

    @Override
    public void m_6596_() {
        // The game only marks the block for saving here; this prints the non-blank lines with §
        // codes removed.
        List<String> lines = getMessages().stream().filter(s -> !s.isEmpty()).map(s -> s.replaceAll("§.", "")).toList();
        System.out.println("Sign at " + worldPosition + " reads: " + String.join(" / ", lines));
    }
}
