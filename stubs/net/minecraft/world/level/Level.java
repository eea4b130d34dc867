// Stand-in for Minecraft 1.20.1: a level. Its ground is flat, with the top block at y 63; it keeps
// the blocks set on it, their block entities and its entities, and lights them by sky light alone.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Unlike the game's level, this one reads no world data: the dimension is always the overworld,
 * each m_6325_ call builds a new empty chunk, and light comes from the sky alone, 15 at or above
 * the column's surface and 0 below it, with no block light.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("overworld"));
    private static final BlockState GROUND = new Block("grass_block").m_49966_();

    public final RandomSource f_46441_ = RandomSource.create();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    private int topY = 63;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
    public ResourceKey<Level> m_46472_() { return f_46428_; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public LevelData m_6106_() { return () -> dayTime; }
    public RandomSource m_213780_() { return f_46441_; }
    public DamageSources m_269111_() { return damageSources; }
    public LevelChunk m_6325_(int chunkX, int chunkZ) { return new LevelChunk(); }
    public int m_141937_() { return -64; }
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0); }

    // ─── Blocks ───
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.m_123342_() <= 63 && pos.m_123342_() >= m_141937_() ? GROUND : Blocks.f_50016_.m_49966_();
    }

    public boolean m_46859_(BlockPos pos) { return getBlockState(pos).getBlock() == Blocks.f_50016_; }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * The flags are ignored, no neighbours are updated and the result is always true, where the
     * game returns false for an unchanged state or a position outside the build height.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        topY = Math.max(topY, pos.m_123342_());
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
        else blockEntities.remove(pos);
        return true;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = topY; y >= m_141937_(); y--) if (!m_46859_(new BlockPos(x, y, z))) return y + 1;
        return m_141937_();
    }

    // ─── Light ───
    private int skyLight(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) ? 15 : 0; }
    public int m_45524_(BlockPos pos, int amount) { return Math.max(0, skyLight(pos) - amount); }

    public int m_46803_(BlockPos pos) {
        long time = dayTime % 24000L;
        return Math.max(0, skyLight(pos) - (time >= 13000L && time <= 23000L ? 11 : 0));
    }

    // ─── Entities ───
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entities.add(entity);
        System.out.println("Added " + entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) System.out.println("Removed " + entity);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    /**
     * In the game a negative maxDistance means no limit, but here squaring it makes it an ordinary
     * radius.
     */
    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        for (Entity e : entities) {
            if (e instanceof Player p && p.m_6084_() && from.m_20280_(p) < maxDistance * maxDistance
                    && (nearest == null || from.m_20280_(p) < from.m_20280_(nearest))) nearest = p;
        }
        return nearest;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0D * Math.max(1.0F, volume);
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof Player p && p != except && p.distanceToSqr(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= range * range) {
                p.m_6330_(sound, source, volume, pitch);
            }
        }
    }
}
