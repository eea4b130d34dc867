// Stand-in for Minecraft 1.20.1: a text component and its JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;

import java.util.Locale;

public interface Component {
    String getString();
    Style getStyle();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    class Serializer {
        /**
         * Writes only text and colour, unlike Minecraft's full-style serializer.
         */
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.getString());
            if (component.getStyle().color() != null) json.addProperty("color", component.getStyle().color().name().toLowerCase(Locale.ROOT));
            return json.toString();
        }
    }
}
