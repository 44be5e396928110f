/* Stand-in for Minecraft's World (class_1937): time, block states, block entities, entities, sounds. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    private static final double COLLISION_EPSILON = 1.0E-7D;

    public final boolean field_9236;
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long time;
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<class_2622> sentPackets = new ArrayList<>();

    public class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8510() {
        return time;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return new class_3610(method_8320(pos).method_26204().settings.fluid);
    }

    /** Sets a block; a block entity the old one had is removed, the new block's is created. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        // Replaces the block entity even when the block stays the same, where the game keeps the
        // existing one, and no neighbor updates follow.
        class_2586 old = blockEntities.remove(pos);
        if (old != null) {
            old.method_11012();
        }
        blockStates.put(pos, state);
        if (state.method_26204() instanceof class_2237 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.setWorld(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    /** A player's use of a block as Fabric runs it: UseBlockCallback first, the block's onUse on PASS. */
    public class_1269 useBlock(class_1657 player, class_2338 pos) {
        class_3965 hit = new class_3965(pos);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, this, class_1268.field_5808, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_2680 state = method_8320(pos);
        return state.method_26204().method_9534(state, this, pos, player, class_1268.field_5808, hit);
    }

    // Clients would be sent the block entity's update packet.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && blockEntity.method_38235() instanceof class_2622 packet) {
            sentPackets.add(packet);
        }
    }

    public List<class_2622> getSentPackets() {
        return sentPackets;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D,
                sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // Only records the sound and position, ignoring except, category, volume and pitch, while
        // the game's server world sends it to nearby players other than except.
        sounds.add(new PlayedSound(sound, new class_243(x, y, z)));
    }

    public List<PlayedSound> getSounds() {
        return sounds;
    }

    /**
     * Always adds and returns the entity, while the game's spawnEntity returns a boolean.
     */
    public <T extends class_1297> T spawnEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream()
                .filter(entity -> type.isInstance(entity) && entity.method_5829().intersects(box))
                .map(type::cast)
                .filter(predicate)
                .toList();
    }

    // Every chunk of the stand-in world is loaded.
    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    // Solid blocks the box enters by more than the game's collision epsilon.
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Checks blocks only, while the game's test also counts entity collisions and the world
        // border.
        class_238 inner = box.method_1014(-COLLISION_EPSILON);
        for (int x = (int) Math.floor(inner.field_1323); x < Math.ceil(inner.field_1320); x++) {
            for (int y = (int) Math.floor(inner.field_1322); y < Math.ceil(inner.field_1325); y++) {
                for (int z = (int) Math.floor(inner.field_1321); z < Math.ceil(inner.field_1324); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (method_8320(pos).method_26212(this, pos)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * ignoreCreative is unused and spectators count here, while the game always skips spectators,
     * and skips creative players too when the flag is set.
     */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 closest = null;
        for (class_1297 entity : entities) {
            double distance = entity.method_5649(x, y, z);
            if (entity instanceof class_1657 player && player.method_5805()
                    && (maxDistance < 0.0D || distance < maxDistance * maxDistance)
                    && (closest == null || distance < closest.method_5649(x, y, z))) {
                closest = player;
            }
        }
        return closest;
    }

    public record PlayedSound(class_3414 sound, class_243 pos) {
    }
}
