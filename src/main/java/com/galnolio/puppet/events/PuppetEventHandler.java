package com.galnolio.puppet.events;

import com.galnolio.puppet.ai.PossessedAttackGoal;
import com.galnolio.puppet.ai.StareAtPlayerGoal;
import com.galnolio.puppet.entity.PuppetEntity;
import com.galnolio.puppet.init.ModEntities;
import com.galnolio.puppet.world.CountdownSignManager;
import com.galnolio.puppet.world.PuppetHouseGenerator;
import com.galnolio.puppet.world.PuppetWorldData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Central hub for the mod's event hooks:
 *
 * ── Overworld startup ─────────────────────────────────────────────────────
 * • Builds the house and records the countdown sign position after the overworld loads.
 * • Updates the sign text whenever a new in-game day begins.
 * • Gives the player a note book on first login.
 *
 * ── Animal stare detection ────────────────────────────────────────────────
 * • Injects StareAtPlayerGoal and PossessedAttackGoal into the listed animals.
 * • Ticks a per-animal "gaze accumulator"; after 80 ticks of looking at a
 *   staring animal, triggers the puppet spawn.
 */
public class PuppetEventHandler {

    // ─── Config ───────────────────────────────────────────────────────────────
    /** Book NBT key — prevents giving the note twice. */
    private static final String NBT_BOOK_GIVEN = "puppet_book_given";

    // ─── Stare goals, gaze ticks and trigger time, each per animal ────────────
    private final WeakHashMap<PathfinderMob, StareAtPlayerGoal> stareGoals = new WeakHashMap<>();
    /**
     * Counts ticks per staring animal, so looking away from one animal does not take from
     * another's count.
     */
    private final Map<UUID, Integer> gazeTime = new HashMap<>();
    private final Map<UUID, Long> animalCooldown = new HashMap<>();

    // ─────────────────────────────────────────────────────────────────────────
    //  OVERWORLD LOAD — schedule house generation
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only the overworld schedules generation; loading it again restarts the wait.
        if (level.m_46472_() != Level.f_46428_) return;

        // Defer generation to a later server tick.
        generationPending = true;
        // The level is held only until generation runs, then cleared so it is not kept alive.
        generationLevel   = level;
        generationCountdown = 100;  // 100 ticks
    }

    // ─── Deferred generation support ─────────────────────────────────────────
    private boolean  generationPending   = false;
    private ServerLevel generationLevel  = null;
    private int      generationCountdown = 0;

    /**
     * Runs the deferred generation first, then the daily sign check; both act only in the END
     * phase.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Handle deferred generation
        if (generationPending && event.phase == TickEvent.Phase.END) {
            // The post-decrement test fires on the 101st END tick: 100 counts down to 0 in 100
            // ticks, and the check that sees 0 runs one tick later.
            if (generationCountdown-- <= 0) {
                generationPending = false;
                ServerLevel level = generationLevel;
                generationLevel   = null;
                if (level != null) {
                    PuppetWorldData data = PuppetWorldData.getOrCreate(level);

                    // Spawn house on first run
                    if (!data.isHouseSpawned()) {
                        // Null means no flat spot was found; isHouseSpawned stays false, so the
                        // next overworld load tries again.
                        BlockPos housePos = PuppetHouseGenerator.tryBuildHouse(level);
                        if (housePos != null) {
                            data.markHouseSpawned(housePos.m_123341_(), housePos.m_123343_());
                        }
                    }

                    // Record the sign position if not yet done
                    if (data.isHouseSpawned() && !data.isSignPlaced()) {
                        // Sign position is two blocks in from the house corner
                        int sx = data.getHouseX() + 2;
                        int sz = data.getHouseZ() + 2;
                        // The sign Y is found by stepping down the sign column from its surface
                        // height to the block that holds the sign.
                        int sy = level.m_6924_(Heightmap.Types.WORLD_SURFACE, sx, sz);
                        while (sy > level.m_141937_() && !(level.m_7702_(new BlockPos(sx, sy, sz)) instanceof SignBlockEntity)) sy--;
                        data.markSignPlaced(sx, sy, sz);
                        // Storing today stops the daily update from rewriting the sign until the
                        // next day begins.
                        data.setLastSignDay(CountdownSignManager.currentDay(level));
                    }
                }
            }
        }

        // Daily sign update — checked every 20 ticks, not every tick
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerLevel overworld = server.m_129783_();
        if (overworld.m_46467_() % 20L != 0) return;

        PuppetWorldData data = PuppetWorldData.getOrCreate(overworld);
        // Nothing is written until a sign position has been recorded.
        if (!data.isSignPlaced()) return;

        int today = CountdownSignManager.currentDay(overworld);
        // The sign was already written for this day.
        if (today == data.getLastSignDay()) return;
        data.setLastSignDay(today);

        // Example: day 3 gives 7. From day 10 on, the value is 0 or below, and writeSignText
        // clamps it to 0.
        int daysLeft = CountdownSignManager.MAX_DAYS - today;
        BlockPos signPos = new BlockPos(data.getSignX(), data.getSignY(), data.getSignZ());
        CountdownSignManager.writeSignText(overworld, signPos, daysLeft);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  PLAYER LOGIN — give note book
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Check the Forge persistent data kept on respawn to avoid duplicate books
        CompoundTag persisted =
                player.getPersistentData().m_128441_("PlayerPersisted")
                        ? player.getPersistentData().m_128469_("PlayerPersisted")
                        : new CompoundTag();

        // Once the flag is set, later logins return here.
        if (persisted.m_128471_(NBT_BOOK_GIVEN)) return;

        // Create the note book
        ItemStack book = buildHelpBook();
        player.m_36356_(book);

        persisted.m_128379_(NBT_BOOK_GIVEN, true);
        // Putting the tag back is needed when the tag was newly created above; without it the
        // flag is lost and the book is given again.
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    private ItemStack buildHelpBook() {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title",  "Help");
        tag.m_128359_("author", "Unknown");
        tag.m_128344_("resolved", (byte) 1);

        // Each page is a string tag holding a serialized text component; this book has one page.
        ListTag pages = new ListTag();

        // Page 1
        pages.add(StringTag.m_129297_(
                Component.Serializer.m_130703_(
                        Component.m_237113_("its here its here..").m_130938_(style -> style.m_131140_(ChatFormatting.DARK_RED)))));

        tag.m_128365_("pages", pages);
        return book;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  ENTITY JOIN WORLD — inject stare goal into animals
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (event.getLevel().m_5776_()) return;

        // Only process animals of the listed types
        if (!isTargetAnimal(entity)) return;

        PathfinderMob mob = (PathfinderMob) entity;
        StareAtPlayerGoal goal = new StareAtPlayerGoal(mob);
        PossessedAttackGoal attackGoal = new PossessedAttackGoal(mob, goal);

        // Priority 0: attack goal. Priority 1: stare goal.
        mob.f_21345_.m_25352_(0, attackGoal);
        // Lower numbers run first, so the attack goal takes precedence. It is built around this
        // same stare goal instance.
        mob.f_21345_.m_25352_(1, goal);

        // Weak keys let an animal's entry go once nothing else references the animal.
        stareGoals.put(mob, goal);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  LIVING TICK on animals — gaze accumulation
    // ─────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (mob.m_9236_().m_5776_()) return;

        StareAtPlayerGoal goal = stareGoals.get(mob);
        // Only animals registered on join are tracked.
        if (goal == null) return;

        ServerPlayer stareTarget = goal.getStareTarget();
        if (stareTarget == null) return;

        UUID animalId = mob.m_20148_();

        boolean playerLooking = isPlayerLookingAtMob(stareTarget, mob);

        if (playerLooking) {
            int ticks = gazeTime.getOrDefault(animalId, 0) + 1;
            gazeTime.put(animalId, ticks);

            // 4 seconds of direct looking -> Spawn Puppet
            if (ticks >= 80) {
                long now = stareTarget.m_9236_().m_46467_();
                long lastTrigger = animalCooldown.getOrDefault(animalId, 0L);
                
                // Cooldown: 200 ticks between triggers per animal
                if (now - lastTrigger > 200) {
                    animalCooldown.put(animalId, now);
                    gazeTime.put(animalId, 0);
                    triggerPuppetReveal(mob, stareTarget);
                }
            }
        } else {
            // Lose sight / look away: decay the timer
            int ticks = gazeTime.getOrDefault(animalId, 0);
            if (ticks > 0) {
                gazeTime.put(animalId, ticks - 2); // decay slightly faster
            }
        }
    }

    /**
     * Both the 12-block range and a cone of about 14 degrees around the look direction must hold;
     * blocks in between are not checked.
     */
    private boolean isPlayerLookingAtMob(ServerPlayer player, PathfinderMob mob) {
        Vec3 playerEye = player.m_146892_();
        Vec3 lookVec   = player.m_20154_();
        Vec3 toMob     = mob.m_146892_().m_82546_(playerEye).m_82541_();
        double dot     = lookVec.m_82526_(toMob);
        
        // dot > 0.97 is a very strict direct look (~14 degrees)
        if (player.m_20280_(mob) > 144) return false; // 12 blocks range
        // The range check above compares against 144, which is 12 × 12.
        return dot > 0.97;
    }

    /**
     * The sound plays at the animal's position before removal, and the puppet is placed around the
     * player, not the animal. Outside a server level nothing happens, though the gaze count and
     * cooldown were already updated.
     */
    private void triggerPuppetReveal(PathfinderMob mob, ServerPlayer player) {
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // 1. Sound
            serverLevel.m_5594_(null, mob.m_20183_(), SoundEvents.f_215776_, SoundSource.HOSTILE, 2.0f, 0.3f);
            
            // 2. Whisper (HUD message)
            player.m_5661_(Component.m_237113_("§4§k§lIT KNOWS"), true);

            // 3. Remove the animal immediately
            mob.m_146870_();

            // 4. Spawn Puppet at distance (15-20 blocks)
            spawnPuppet(serverLevel, player);
        }
    }

    /**
     * The puppet lands 15 to 20 blocks from the player at a random bearing; angle 0 with dist 17
     * puts it 17 blocks along +x.
     */
    private void spawnPuppet(ServerLevel level, ServerPlayer player) {
        Random rng = new Random();
        double angle = rng.nextDouble() * Math.PI * 2;
        double dist  = 15.0 + rng.nextDouble() * 5.0;
        
        double tx = player.m_20185_() + Math.cos(angle) * dist;
        double tz = player.m_20189_() + Math.sin(angle) * dist;
        
        // Find ground
        BlockPos pos = BlockPos.m_274561_(tx, player.m_20186_() + 10, tz);
        // Simple downward search for solid ground
        for (int i = 0; i < 20; i++) {
            // The search starts 10 above the player and steps down one block at a time. After 20
            // steps, pos sits 10 below the player and that last position was never checked.
            if (!level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) break;
            pos = pos.m_7495_();
        }
        
        // The test is repeated because running out of steps does not mean ground was found. The
        // fallback truncates dist and then the offsets: dist 17.8 with cos 0.5 gives 17 × 0.5 =
        // 8.5, then 8.
        if (level.m_46859_(pos.m_7494_()) && !level.m_46859_(pos)) {
            pos = pos.m_7494_(); // pos is ground: stand on top of it
        } else {
            // fall back to the player's height if the search fails
            pos = player.m_20183_().m_7918_((int)(Math.cos(angle)*(int)dist), 0, (int)(Math.sin(angle)*(int)dist));
        }

        // If the type cannot create an entity, nothing spawns.
        PuppetEntity puppet = ModEntities.PUPPET.get().m_20615_(level);
        if (puppet != null) {
            // Adding 0.5 centres the puppet on the block in x and z.
            puppet.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
            level.m_7967_(puppet);
        }
    }

    /**
     * A type added here must be a PathfinderMob, or the cast on join fails.
     */
    private boolean isTargetAnimal(Entity entity) {
        return  entity instanceof Cow
             || entity instanceof Pig
             || entity instanceof Sheep
             || entity instanceof Chicken
             || entity instanceof Wolf
             || entity instanceof Cat
             || entity instanceof Horse
             || entity instanceof Rabbit
             || entity instanceof Goat;
    }
}
