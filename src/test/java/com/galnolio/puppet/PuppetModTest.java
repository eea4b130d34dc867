/*
 * Starts the mod in a MinecraftServer opened on a temporary folder, advances it tick by tick, and
 * reads back blocks, entities, goals, saved data and the messages each joined player received. The
 * server and level fields are replaced by restart, which reopens the same folder, so checks made
 * after it show what the mod saved. Positions come from the saved house corner or the ground
 * height, and goals are found by type.
 */
package com.galnolio.puppet;

import static org.junit.jupiter.api.Assertions.*;

import com.galnolio.puppet.ai.PossessedAttackGoal;
import com.galnolio.puppet.ai.StalkHouseGoal;
import com.galnolio.puppet.ai.StareAtPlayerGoal;
import com.galnolio.puppet.entity.PuppetEntity;
import com.galnolio.puppet.init.ModEntities;
import com.galnolio.puppet.world.CountdownSignManager;
import com.galnolio.puppet.world.PuppetWorldData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the mod, started as the host starts it, then the rules the jobs rest on. */
class PuppetModTest {

    /**
     * JUnit gives each test a new empty folder; restart reuses it, which is how data that must
     * outlive a restart is checked.
     */
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        server = new MinecraftServer(world);
        level = server.m_129783_();
    }

    // ─── Helpers ───

    void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }

    /**
     * Stops the old server before a new one opens the same folder; level is re-read because the
     * old reference belongs to the stopped server.
     */
    void restart() throws Exception {
        server.stop();
        server = new MinecraftServer(world);
        level = server.m_129783_();
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        // y is read from the WORLD_SURFACE heightmap of the floored column, so callers pass block
        // centres such as 40.5 and the entity is placed at the surface.
        entity.m_6021_(x, level.m_6924_(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z)), z);
        level.m_7967_(entity);
        return entity;
    }

    PuppetWorldData data() { return PuppetWorldData.getOrCreate(level); }
    /**
     * y is fixed at 64, the ground height these tests assume, while x and z come from the saved
     * data.
     */
    BlockPos house() { return new BlockPos(data().getHouseX(), 64, data().getHouseZ()); }
    Block block(BlockPos pos) { return level.getBlockState(pos).getBlock(); }
    /**
     * The cast is unchecked, so a position without a sign ends the test with an exception rather
     * than a failed assertion.
     */
    List<String> sign(BlockPos pos) { return ((SignBlockEntity) level.m_7702_(pos)).getMessages(); }

    static <T extends Goal> T goal(Mob mob, Class<T> type) {
        // Gives the first available goal of the type, or null when there is none, which lets the
        // puppet checks assert absence.
        return mob.f_21345_.getAvailableGoals().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** The player turns to look at the entity's eyes, then the server ticks. */
    void lookAt(ServerPlayer player, Entity entity, int ticks) {
        for (int i = 0; i < ticks; i++) {
            Vec3 d = entity.m_146892_().m_82546_(player.m_146892_());
            // The first angle is atan2(dz, dx) in degrees less 90: for a cow 6 blocks away along
            // +z with dx 0 it is 90 − 90 = 0.
            player.m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0F);
            // The second angle is minus the target's elevation, so with the player on the ledge
            // above, dy is negative and the value positive.
            player.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
            tick(1);
        }
    }

    /** At night, once the house stands, a player high above it (out of a puppet's 40 blocks) and a puppet 10 blocks in front. */
    PuppetEntity puppetByTheHouseAtNight(int playerDx) {
        // Day time 14000 falls in Minecraft's night, and the 101 ticks after it let the house be
        // built.
        level.m_8615_(14000L);
        tick(101);
        BlockPos h = house();
        // playerDx moves the player east of the corner: 0 keeps them straight above it, 31 puts
        // them just past the 30 blocks stalking needs.
        server.join("Alex").m_6021_(h.m_123341_() + playerDx, 120, h.m_123343_());
        return spawn(ModEntities.PUPPET.get(), h.m_123341_() + 2.5, h.m_123343_() + 10.5);
    }

    boolean spawns(ServerLevelAccessor accessor, BlockPos pos) {
        // Asks the placement rule installed for the puppet type about a natural spawn at pos,
        // reading world state through the given accessor, so a test can pass a made-up one.
        return SpawnPlacements.m_217074_(ModEntities.PUPPET.get(), accessor, MobSpawnType.NATURAL, pos, level.m_213780_());
    }

    // ─── Jobs ───

    @Test
    void loadRegistersThePuppetWithItsAttributes() {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("puppet:puppet"));
        PuppetEntity puppet = assertInstanceOf(PuppetEntity.class, type.m_20615_(level));
        assertEquals(60.0F, puppet.getHealth());
        assertEquals(0.2D, puppet.getAttributeValue(Attributes.f_22279_));
        assertEquals(40.0D, puppet.getAttributeValue(Attributes.f_22277_));
        assertEquals(1.0D, puppet.getAttributeValue(Attributes.f_22278_));
    }

    @Test
    void clientDrawsThePuppetWithItsTexture() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the client run's printed lines can be
        // searched; finally puts it back even if the run throws.
        System.setOut(new PrintStream(printed, true));
        try {
            net.minecraft.client.main.Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("puppet:puppet is drawn by PuppetRenderer with puppet:textures/entity/puppet.png (64x64)"), printed.toString());
    }

    @Test
    void houseIsBuiltOnceOnThe101stTick() throws Exception {
        tick(100);
        assertFalse(data().isHouseSpawned());
        // Checking after 100 ticks and again after one more pins the build to exactly the 101st
        // tick.
        tick(1);
        BlockPos h = house();
        // Horizontal distance of the corner from the world origin must lie in [28, 60).
        double distance = Math.hypot(h.m_123341_(), h.m_123343_());
        assertTrue(distance >= 28 && distance < 60, "distance " + distance);
        assertEquals(Blocks.f_50079_, block(h));
        assertEquals(Blocks.f_50004_, block(h.m_7918_(0, 1, 0)));
        assertEquals(Blocks.f_50016_, block(h.m_7918_(2, 1, 4)));
        assertEquals(Blocks.f_50016_, block(h.m_7918_(2, 2, 4)));
        assertEquals(Blocks.f_50185_, block(h.m_7918_(2, 2, 0)));
        assertEquals(Blocks.f_50185_, block(h.m_7918_(4, 2, 2)));
        assertEquals(Blocks.f_50033_, block(h.m_7918_(1, 1, 1)));
        assertEquals(Blocks.f_50033_, block(h.m_7918_(3, 1, 1)));
        assertEquals(Blocks.f_50139_, block(h.m_7918_(2, 1, 3)));
        // The bed faces north, as placed, so its head is north of its foot.
        assertEquals(BedPart.HEAD, level.getBlockState(h.m_7918_(3, 1, 2)).m_61143_(BedBlock.f_49440_));
        assertEquals(BedPart.FOOT, level.getBlockState(h.m_7918_(3, 1, 3)).m_61143_(BedBlock.f_49440_));
        // The first sign line carries its formatting codes as raw text and the other three lines
        // are empty.
        assertEquals(List.of("§4§l10 days left", "", "", ""), sign(h.m_7918_(2, 1, 2)));
        ItemStack note = ((ChestBlockEntity) level.m_7702_(h.m_7918_(1, 1, 2))).getItem(0);
        assertEquals("Who Was Here", note.m_41784_().getString("title"));

        // After a restart and another 101 ticks the corner is unchanged, so the saved position is
        // reused rather than a new spot chosen.
        restart();
        tick(101);
        assertEquals(h, house());
    }

    @Test
    void signCountsTheDaysDown() {
        tick(101);
        BlockPos sign = house().m_7918_(2, 1, 2);
        // Each 24000 of day time counts as one day: day 1 shows 9, day 7 shows 3 plus a second
        // line, and day 12, which would give 10 − 12 = −2, shows 0.
        level.m_8615_(24000L);
        tick(20);
        assertEquals("§4§l9 days left", sign(sign).get(0));
        level.m_8615_(7 * 24000L);
        tick(20);
        assertEquals(List.of("§4§l3 days left", "§4§lIts close..."), sign(sign).subList(0, 2));
        level.m_8615_(12 * 24000L);
        tick(20);
        assertEquals(List.of("§4§l0 days left", "§4§lIt is here."), sign(sign).subList(0, 2));
    }

    @Test
    void firstLoginGivesTheHelpBookOnce() throws Exception {
        ServerPlayer player = server.join("Alex");
        assertEquals(1, player.inventory.size());
        ItemStack book = player.inventory.get(0);
        assertEquals(Items.f_42615_, book.getItem());
        CompoundTag tag = book.m_41784_();
        assertEquals("Help", tag.getString("title"));
        assertEquals("Unknown", tag.getString("author"));
        // Pages are stored as JSON text, so the first page is parsed to check its text and colour
        // separately.
        JsonObject page = JsonParser.parseString(((StringTag) tag.getList("pages").get(0)).value()).getAsJsonObject();
        assertEquals("its here its here..", page.get("text").getAsString());
        assertEquals("dark_red", page.get("color").getAsString());

        // After a restart the same name joins to an empty inventory, so whatever records the gift
        // is saved.
        restart();
        assertTrue(server.join("Alex").inventory.isEmpty());
    }

    @Test
    void listedAnimalsArePossessedAndHitOnceASecond() {
        ServerPlayer player = server.join("Alex");
        List<EntityType<? extends PathfinderMob>> animals = List.of(EntityType.COW, EntityType.PIG, EntityType.SHEEP, EntityType.CHICKEN,
                EntityType.WOLF, EntityType.CAT, EntityType.HORSE, EntityType.RABBIT, EntityType.GOAT);
        // Each listed animal is spawned 40 blocks out and must have both goals; the puppet,
        // spawned on the other side, must have neither.
        for (EntityType<? extends PathfinderMob> type : animals) {
            PathfinderMob animal = spawn(type, 40.5, 0.5);
            assertNotNull(goal(animal, StareAtPlayerGoal.class), type.toString());
            assertNotNull(goal(animal, PossessedAttackGoal.class), type.toString());
        }
        PuppetEntity puppet = spawn(ModEntities.PUPPET.get(), -40.5, 0.5);
        assertNull(goal(puppet, StareAtPlayerGoal.class));
        assertNull(goal(puppet, PossessedAttackGoal.class));

        spawn(EntityType.COW, 1.5, 0.5);
        // Ticks until the first hit, capped at 5000 so a missing attack fails instead of hanging;
        // 20 − 3 = 17 shows one hit of 3.
        for (int i = 0; i < 5000 && player.getHealth() == 20.0F; i++) tick(1);
        assertEquals(17.0F, player.getHealth());
        // Health stays 17 for 19 more ticks and drops to 14 on the 20th, so hits land 20 ticks
        // apart.
        tick(19);
        assertEquals(17.0F, player.getHealth());
        tick(1);
        assertEquals(14.0F, player.getHealth());
    }

    @Test
    void lookingAtAStaringAnimalRevealsThePuppet() {
        level.m_8615_(14000L);
        ServerPlayer player = server.join("Alex");
        player.m_6021_(0.5, 70, 0.5); // on a ledge, out of the animal's reach
        Cow cow = spawn(EntityType.COW, 0.5, 6.5);
        // Looks one tick at a time until the cow is gone, with the same 5000 cap.
        for (int i = 0; i < 5000 && cow.m_6084_(); i++) lookAt(player, cow, 1);
        assertFalse(cow.m_6084_());
        assertTrue(player.received.contains("hears entity.warden.ambient"));
        assertTrue(player.received.contains("sees on the action bar: §4§k§lIT KNOWS"));
        PuppetEntity puppet = level.m_45976_(PuppetEntity.class, player.m_20191_().m_82400_(30)).get(0);
        double distance = Math.hypot(puppet.m_20185_() - player.m_20185_(), puppet.m_20189_() - player.m_20189_());
        assertTrue(distance >= 14 && distance <= 21, "distance " + distance);
        assertEquals(64.0, puppet.m_20186_(), "on top of the ground");

        // Two cows stare at the player, who looks only at the first: its count still reaches 80.
        tick(200);
        Cow first = spawn(EntityType.COW, 0.5, 0.5), second = spawn(EntityType.COW, 8.5, 0.5);
        StareAtPlayerGoal firstStare = goal(first, StareAtPlayerGoal.class), secondStare = goal(second, StareAtPlayerGoal.class);
        // Polling each goal until it holds a target before every looked tick keeps both cows
        // staring; the second is also put back at its spot each round.
        for (int i = 0; i < 80; i++) {
            while (firstStare.getStareTarget() == null) firstStare.m_8036_();
            while (secondStare.getStareTarget() == null) secondStare.m_8036_();
            second.m_6021_(8.5, 64, 0.5);
            lookAt(player, first, 1);
        }
        assertFalse(first.m_6084_());
        assertTrue(second.m_6084_());
    }

    @Test
    void puppetClosesInThenJumpsAway() {
        level.m_8615_(14000L);
        ServerPlayer player = server.join("Alex");
        PuppetEntity puppet = spawn(ModEntities.PUPPET.get(), 5.5, 0.5);
        for (int i = 0; i < 200 && player.getActiveEffects().isEmpty(); i++) tick(1);
        // Both effects last 100 ticks, one at amplifier 0 and one at amplifier 2.
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19610_, 100, 0), new MobEffectInstance(MobEffects.f_19597_, 100, 2)),
                player.getActiveEffects());
        assertTrue(player.received.contains("hears entity.wither.death"));
        assertTrue(Math.sqrt(puppet.m_20280_(player)) > 25);
    }

    @Test
    void playersWithin20BlocksHearTheCaveSound() {
        level.m_8615_(14000L);
        ServerPlayer near = server.join("Near");
        ServerPlayer far = server.join("Far");
        // Near stands 10 blocks from the puppet and Far 30, either side of the 20-block range.
        near.m_6021_(10.5, 64, 0.5);
        far.m_6021_(30.5, 64, 0.5);
        spawn(ModEntities.PUPPET.get(), 0.5, 0.5);
        tick(60);
        assertEquals(1, Collections.frequency(near.received, "hears ambient.cave"));
        assertFalse(far.received.contains("hears ambient.cave"));
    }

    @Test
    void puppetStalksTheHouseAtNight() {
        PuppetEntity puppet = puppetByTheHouseAtNight(0);
        BlockPos h = house();
        tick(60);
        // x must be within 1 of corner x + 2 and z 7 to 14 past the corner; the puppet began at
        // +2.5, +10.5.
        assertEquals(h.m_123341_() + 2, puppet.m_20185_(), 1.0);
        assertTrue(puppet.m_20189_() >= h.m_123343_() + 7 && puppet.m_20189_() <= h.m_123343_() + 14);
        // A z part below −0.9 points almost straight toward smaller z, where the house lies.
        assertTrue(puppet.m_20154_().f_82481_ < -0.9, "facing the house");
    }

    @Test
    void puppetSpawnsOnlyInTheDarkAtNight() {
        BlockPos cave = new BlockPos(0, 40, 0);
        level.m_8615_(18000L);
        // At day time 18000 the y 40 position is accepted and the y 64 one refused; at 6000 the
        // first is refused too.
        assertTrue(spawns(level, cave));
        assertFalse(spawns(level, new BlockPos(0, 64, 0)));
        level.m_8615_(6000L);
        assertFalse(spawns(level, cave));
    }

    @Test
    void placeSignPutsACountdownSignBesideTheSpawn() {
        BlockPos pos = CountdownSignManager.placeSign(level);
        assertEquals(new BlockPos(8, 64, 0), pos);
        assertEquals(Blocks.f_50004_, block(pos.m_7495_()));
        assertEquals("§4§l10 days left", sign(pos).get(0));
    }

    // ─── Rules ───

    @Test
    void noFlatSpotMeansNoHouseUntilTheNextLoad() throws Exception {
        // A pillar every third block in both directions leaves no 5×5 spot flat enough.
        for (int x = -63; x <= 63; x += 3)
            for (int z = -63; z <= 63; z += 3)
                for (int y = 64; y < 69; y++) level.m_7731_(new BlockPos(x, y, z), Blocks.f_50079_.m_49966_(), 3);
        // The 101st tick finds no spot, so nothing is marked built; after a restart the same
        // schedule builds it.
        tick(101);
        assertFalse(data().isHouseSpawned());
        restart(); // the stand-in keeps no blocks across a restart: the ground is flat again
        tick(101);
        assertTrue(data().isHouseSpawned());
    }

    @Test
    void signTextsAboveThreeDaysAndClamped() {
        BlockPos pos = CountdownSignManager.placeSign(level);
        // 4 is above 3, so only the first line is written; 12 is clamped down to 10.
        CountdownSignManager.writeSignText(level, pos, 4);
        assertEquals(List.of("§4§l4 days left", "", "", ""), sign(pos));
        CountdownSignManager.writeSignText(level, pos, 12);
        assertEquals("§4§l10 days left", sign(pos).get(0));
    }

    @Test
    void lookingAwayLetsTheGazeCountFall() {
        tick(200); // no animal reveals before game time 200
        ServerPlayer player = server.join("Alex");
        player.m_6021_(0.5, 70, 0.5);
        Cow cow = spawn(EntityType.COW, 0.5, 6.5);
        StareAtPlayerGoal stare = goal(cow, StareAtPlayerGoal.class);
        // Waits, at most 5000 ticks, until the cow has chosen the player.
        for (int i = 0; i < 5000 && stare.getStareTarget() == null; i++) tick(1);
        lookAt(player, cow, 60);
        player.m_146926_(-90.0F); // looks up for 10 ticks: 60 falls to 40
        tick(10);
        // The count stands at 40 after looking away, so 39 more looked ticks reach 79 and the cow
        // lives; the 80th removes it.
        lookAt(player, cow, 39);
        assertTrue(cow.m_6084_());
        lookAt(player, cow, 1);
        assertFalse(cow.m_6084_());
    }

    @Test
    void puppetVanishesByDayAndWaits100TicksBetweenCloseEffects() {
        ServerPlayer player = server.join("Alex");
        PuppetEntity byDay = spawn(ModEntities.PUPPET.get(), 20.5, 0.5);
        tick(20);
        assertFalse(byDay.m_6084_());

        level.m_8615_(14000L);
        PuppetEntity puppet = spawn(ModEntities.PUPPET.get(), 3.5, 0.5);
        tick(1);
        assertEquals(2, player.getActiveEffects().size());
        // The puppet is put back at 3.5 because it leaps away after giving effects, as
        // puppetClosesInThenJumpsAway shows.
        puppet.m_6021_(3.5, 64, 0.5);
        tick(99);
        assertEquals(2, player.getActiveEffects().size());
        // No new effect comes for 99 ticks; the 100th brings the count from 2 to 4.
        tick(1);
        assertEquals(4, player.getActiveEffects().size());
        assertTrue(puppet.m_6084_());
    }

    @Test
    void noStalkingWithoutAPlayerWithin30BlocksOfTheHouse() {
        PuppetEntity puppet = puppetByTheHouseAtNight(31);
        tick(20);
        assertTrue(puppet.f_21345_.getRunningGoals().stream().noneMatch(StalkHouseGoal.class::isInstance));
    }

    @Test
    void spawnRuleRefusesNightsEdgesAndLight8() {
        BlockPos cave = new BlockPos(0, 40, 0);
        level.m_8615_(13000L);
        assertFalse(spawns(level, cave));
        level.m_8615_(23000L);
        assertFalse(spawns(level, cave));
        // This accessor reports day time 18000 and answers 8 for every position, so only that 8
        // differs from the cave case accepted earlier.
        ServerLevelAccessor light8 = new ServerLevelAccessor() {
            public LevelData m_6106_() { return () -> 18000L; }
            public int m_45524_(BlockPos pos, int amount) { return 8; }
        };
        assertFalse(spawns(light8, cave));
    }
}
