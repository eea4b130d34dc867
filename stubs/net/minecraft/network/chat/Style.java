// Stand-in for Minecraft 1.20.1: the style of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public Style m_131140_(ChatFormatting formatting) { return new Style(formatting); }
}
