// Stand-in for Minecraft 1.20.1: walks a mob straight to a point, feet on the ground; no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }
    /**
     * This always reports success, while the real navigation returns false when it finds no path.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
    public boolean m_26572_() { return target != null; }
    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_(), dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0D) {
            target = null;
            return;
        }
        double step = Math.min(dist, speed * mob.getAttributeValue(Attributes.f_22279_));
        double x = mob.m_20185_() + dx / dist * step, z = mob.m_20189_() + dz / dist * step;
        mob.m_6021_(x, mob.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z)), z);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
