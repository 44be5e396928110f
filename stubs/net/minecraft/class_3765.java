/* Stand-in for Minecraft's Raid (class_3765): won once all its raiders are dead or removed, then kept a while before it stops. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public final class class_3765 {
    private static final int POST_RAID_TICKS = 600;

    private final int id;
    private final class_2338 center;
    private final Set<class_3763> raiders = new LinkedHashSet<>();
    private Status status = Status.ONGOING;
    private boolean started;
    private int postRaidTicks;

    class_3765(int id, class_2338 center) {
        this.id = id;
        this.center = center;
    }

    public void addRaider(class_3763 raider) {
        raiders.add(raider);
        raider.setRaid(this);
        started = true;
    }

    public void setLost() {
        status = Status.LOSS;
    }

    public class_2338 getCenter() {
        return center;
    }

    public int method_16494() {
        return id;
    }

    public boolean method_16504() {
        return status != Status.STOPPED;
    }

    public boolean method_16524() {
        return started;
    }

    public boolean method_16832() {
        return status == Status.VICTORY || status == Status.LOSS;
    }

    public boolean method_20022() {
        return status == Status.STOPPED;
    }

    public boolean method_20023() {
        return status == Status.VICTORY;
    }

    public boolean method_20024() {
        return status == Status.LOSS;
    }

    public Set<class_3763> method_35213() {
        return new LinkedHashSet<>(raiders);
    }

    /**
     * Won once every added raider is gone; the game's raid also waits for its final wave to spawn.
     */
    void tick() {
        if (status == Status.ONGOING) {
            raiders.removeIf(raider -> !raider.method_5805());
            if (started && raiders.isEmpty()) {
                status = Status.VICTORY;
            }
        } else if (status != Status.STOPPED && ++postRaidTicks >= POST_RAID_TICKS) {
            status = Status.STOPPED;
        }
    }

    private enum Status {
        ONGOING,
        VICTORY,
        LOSS,
        STOPPED
    }
}
