/* Stand-in for Minecraft's ServerWorld (class_3218): raids, players and the world tick. */
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_3767 raidManager = new class_3767();

    public class_3218(MinecraftServer server) {
        super(server, false);
    }

    /** One tick: time, raids, entities, block entities through their block's ticker, then END_WORLD_TICK. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        raidManager.tick();
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        for (Map.Entry<class_2338, class_2586> entry : List.copyOf(blockEntities.entrySet())) {
            class_2586 blockEntity = entry.getValue();
            class_2680 state = blockEntity.method_11010();
            class_5558 ticker = ((class_2237) state.method_26204()).method_31645(this, state, blockEntity.getType());
            if (ticker != null && !blockEntity.method_11015()) {
                ticker.tick(this, entry.getKey(), state, blockEntity);
            }
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    // Particles are shown by clients, which the stand-in does not have: answers the players they would reach.
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed) {
        // Every player in the world counts, at any distance; Minecraft counts only players near
        // the position.
        return method_18766(player -> true).size();
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        return entities.stream()
                .filter(entity -> entity instanceof class_3222)
                .map(class_3222.class::cast)
                .filter(predicate)
                .toList();
    }

    public class_3767 method_19495() {
        return raidManager;
    }

    // The live entity lookup, as the game's: discarding an entity changes it.
    public Iterable<class_1297> method_27909() {
        return Collections.unmodifiableList(entities);
    }
}
