// Stand-in for Minecraft 1.20.1: the items the mod gives.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42615_ = new Item("written_book");
}
