// Stand-in for Minecraft 1.20.1: access to a server level, as spawn rules see it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface ServerLevelAccessor extends LevelAccessor {
    int m_45524_(BlockPos pos, int amount);
}
