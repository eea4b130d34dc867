/*
 * Holds per-level state for a generated house and a placed sign: whether each exists, their
 * coordinates (X and Z only for the house), and a day number recorded for the sign. getOrCreate
 * gets the instance for a ServerLevel under the fixed NAME key. It uses load to rebuild the
 * instance from a tag, or the no-argument constructor when there is nothing to load. The mark and
 * set methods change fields and then call m_77762_. m_7176_ writes every field back under the same
 * keys that load reads.
 */
package com.galnolio.puppet.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PuppetWorldData extends SavedData {

    /**
     * getOrCreate looks the data up by this key, so the key must stay fixed for saved state to be
     * matched.
     */
    private static final String NAME = "puppet_world_data";

    private boolean houseSpawned = false;
    private int houseX;
    private int houseZ;
    private boolean signPlaced = false;
    private int signX, signY, signZ;
    /**
     * Stays -1 until setLastSignDay is called; load also gives -1 when the tag lacks the key.
     */
    private int lastSignDay = -1;

    public PuppetWorldData() {}

    public static PuppetWorldData load(CompoundTag tag) {
        PuppetWorldData data = new PuppetWorldData();
        data.houseSpawned = tag.m_128471_("houseSpawned");
        data.houseX = tag.m_128451_("houseX");
        data.houseZ = tag.m_128451_("houseZ");
        data.signPlaced = tag.m_128471_("signPlaced");
        data.signX = tag.m_128451_("signX");
        data.signY = tag.m_128451_("signY");
        data.signZ = tag.m_128451_("signZ");
        // Checked for presence so that a tag without this key gives -1, the same value a new
        // instance starts with.
        data.lastSignDay = tag.m_128441_("lastSignDay") ? tag.m_128451_("lastSignDay") : -1;
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("houseSpawned", houseSpawned);
        tag.m_128405_("houseX", houseX);
        tag.m_128405_("houseZ", houseZ);
        tag.m_128379_("signPlaced", signPlaced);
        tag.m_128405_("signX", signX);
        tag.m_128405_("signY", signY);
        tag.m_128405_("signZ", signZ);
        tag.m_128405_("lastSignDay", lastSignDay);
        return tag;
    }

    public static PuppetWorldData getOrCreate(ServerLevel level) {
        return level.m_8895_().m_164861_(
            PuppetWorldData::load,
            PuppetWorldData::new,
            NAME
        );
    }

    // House
    public boolean isHouseSpawned() { return houseSpawned; }
    /**
     * Sets the flag and both coordinates together; no method in this class clears the flag.
     */
    public void markHouseSpawned(int x, int z) {
        this.houseSpawned = true;
        this.houseX = x;
        this.houseZ = z;
        m_77762_();
    }
    public int getHouseX() { return houseX; }
    public int getHouseZ() { return houseZ; }

    // Sign
    public boolean isSignPlaced() { return signPlaced; }
    public int getSignX() { return signX; }
    public int getSignY() { return signY; }
    public int getSignZ() { return signZ; }
    public int getLastSignDay() { return lastSignDay; }

    public void markSignPlaced(int x, int y, int z) {
        this.signPlaced = true;
        this.signX = x;
        this.signY = y;
        this.signZ = z;
        m_77762_();
    }

    public void setLastSignDay(int day) {
        this.lastSignDay = day;
        m_77762_();
    }

}
