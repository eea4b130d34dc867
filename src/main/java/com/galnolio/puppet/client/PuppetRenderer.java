/*
 * Draws every PuppetEntity with a vanilla HumanoidModel baked from the ModelLayers.f_171223_ layer
 * and one fixed texture; the 0.5f passed to the superclass is the shadow radius.
 */
package com.galnolio.puppet.client;

import com.galnolio.puppet.entity.PuppetEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Puppet with a vanilla humanoid model and its own texture.
 */
public class PuppetRenderer extends HumanoidMobRenderer<PuppetEntity, HumanoidModel<PuppetEntity>> {

    /**
     * Built once and returned by m_5478_ for every entity, so all puppets share this single
     * texture.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("puppet", "textures/entity/puppet.png");

    public PuppetRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171223_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(PuppetEntity entity) {
        return TEXTURE;
    }
}
