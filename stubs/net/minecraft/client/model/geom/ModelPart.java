// Stand-in for Minecraft 1.20.1: a baked model part; the stand-in draws nothing, so it holds no cubes.
package net.minecraft.client.model.geom;

public class ModelPart {
}
