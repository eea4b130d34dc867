// Stand-in for Minecraft 1.20.1: a whole-number block state property.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    public IntegerProperty(String name) { super(name); }
}
