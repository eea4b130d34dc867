// Stand-in for Minecraft 1.20.1: a player on the server; it keeps and prints what the player receives.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final String name;
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<String> received = new ArrayList<>();

    public ServerPlayer(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getName() { return name; }

    private void receive(String what) {
        received.add(what);
        System.out.println(name + " " + what.replaceAll("§.", ""));
    }

    /**
     * Every stack is taken here, while the real player has a limited inventory and returns false
     * when a stack does not fit.
     */
    public boolean m_36356_(ItemStack stack) {
        receive("receives " + stack);
        return inventory.add(stack);
    }

    public void m_5661_(Component message, boolean actionBar) { receive((actionBar ? "sees on the action bar: " : "reads in chat: ") + message.getString()); }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { receive("hears " + sound.name()); }

    @Override
    public boolean m_7292_(MobEffectInstance effect) {
        receive("gets " + effect);
        return super.m_7292_(effect);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        receive("takes " + amount + " damage from " + source);
        return super.m_6469_(source, amount);
    }
}
