// Stand-in for Minecraft 1.20.1: runs a mob's goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    private static class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); }
    public List<Goal> getAvailableGoals() { return goals.stream().map(w -> w.goal).toList(); }
    public List<Goal> getRunningGoals() { return goals.stream().filter(w -> w.running).map(w -> w.goal).toList(); }

    public void tick() {
        for (Wrapped w : goals) if (w.running && !w.goal.m_8045_()) stop(w);
        for (Wrapped w : goals) {
            // A lower priority number always displaces the holder of a shared flag here, while the
            // real selector also asks whether that goal can be interrupted.
            if (w.running || !w.goal.getFlags().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).priority > w.priority)) continue;
            if (!w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                if (locks.containsKey(f)) stop(locks.get(f));
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : goals) if (w.running) w.goal.m_8037_();
    }

    private void stop(Wrapped w) {
        w.running = false;
        w.goal.m_8041_();
        w.goal.getFlags().forEach(f -> locks.remove(f, w));
    }
}
