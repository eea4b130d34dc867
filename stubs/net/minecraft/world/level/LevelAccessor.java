// Stand-in for Minecraft 1.20.1: read access to a level.
package net.minecraft.world.level;

import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor {
    LevelData m_6106_();
}
