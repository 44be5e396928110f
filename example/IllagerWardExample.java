/*
 * Drives a scripted session against the mod: it starts a server, runs the client entrypoints, lays
 * a stone floor, places the totem from a player's position, then starts a raid and ticks the world
 * for up to 600 ticks. On each tick it compares the world's sound list before and after the tick.
 * It also polls health, removal and status effects to print what the totem and its barrier did.
 * Status lines come from a plain right-click on the totem, read back as the player's last message.
 * The loop ends early once the player holds sanctuary_victory.
 */
import com.belneria.illagerward.registry.ModBlocks;
import com.belneria.illagerward.registry.ModSounds;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1584;
import net.minecraft.class_1604;
import net.minecraft.class_1634;
import net.minecraft.class_1646;
import net.minecraft.class_1665;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.class_7298;
import net.minecraft.server.MinecraftServer;

/** The host's part: starts the server and client, builds a village, starts a raid and prints what a player sees. */
public final class IllagerWardExample {
    /**
     * Block the totem is placed at; printStatus clicks this same position, so the two must agree.
     */
    private static final class_2338 TOTEM = new class_2338(0, 64, 0);
    /**
     * Aim point for arrows: the middle of the totem's block column in x and z, at the height
     * arrows are fired from.
     */
    private static final class_243 TOTEM_CENTRE = new class_243(0.5, 65.5, 0.5);
    /**
     * Cut-off on distance() for this script. Arrows are fired, and raiders finished off, only
     * beyond it, half a block past the radius of 32 that the status line reports.
     */
    private static final double BARRIER_EDGE = 32.5D;

    private IllagerWardExample() {
    }

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        // Runs every registered client initializer once, in the same process as the server.
        FabricLoader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        class_3218 world = server.createWorld();
        // The floor covers x and z from -64 to 64 at y 63, so everything spawned at y 64 stands on
        // stone, including the villager at x 30.5 and raiders thrown past the edge.
        for (int x = -64; x <= 64; x++) {
            for (int z = -64; z <= 64; z++) {
                world.setBlockState(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }

        // The player stands three blocks east of the totem; its advancement is the one that ends
        // the loop.
        class_3222 player = spawn(world, new class_3222(world), 3.5, 64, 0.5);
        // Facing is set before placing, because the placed totem's facing comes from the player's,
        // turned around, as TotemUseTest shows.
        player.setHorizontalFacing(class_2350.field_11039);
        ((class_1747) ModBlocks.TOTEM_OF_SANCTUARY.method_8389()).place(world, player, TOTEM);
        System.out.println("Placed the Totem of Sanctuary at 0, 64, 0.");
        printStatus(world, player);

        // The raid centre is 8 blocks east, well inside the 32.5 cut-off.
        class_3765 raid = world.method_19495().startRaid(new class_2338(8, 64, 0));
        class_1604 pillager = spawn(world, new class_1604(world), 12.5, 64, 0.5);
        class_1584 ravager = spawn(world, new class_1584(world), -10.5, 64, 6.5);
        // Only the pillager and ravager are added to the raid; the vex, allay and villager are
        // spawned free.
        raid.addRaider(pillager);
        raid.addRaider(ravager);
        class_1634 vex = spawn(world, new class_1634(world), 4.5, 67, 4.5);
        class_7298 allay = spawn(world, new class_7298(world), 4.5, 67, 8.5);
        // An allay holding an iron sword is the setup under which RaidDefenceTest sees it take a
        // guardian totem position.
        allay.setMainHandStack(new class_1799(class_1802.IRON_SWORD));
        // The villager starts 30 blocks out, just inside the edge, the case RaidDefenceTest sees
        // sent back inside.
        spawn(world, new class_1646(world), 30.5, 64, 0.5);
        System.out.println("A raid starts: a pillager, a ravager and a vex; an allay holds an iron sword; a villager stands by the edge.");

        class_2960 victory = new class_2960("illagerward", "sanctuary_victory");
        // Baseline for the vex's health. Each drop is printed once and becomes the new baseline,
        // so a later hit is printed again only if health falls further.
        float vexHealth = vex.getHealth();
        boolean glowSeen = false;
        class_1665 arrow = null;
        // The condition is checked before each tick, so a grant during tick n ends the loop after
        // that tick's printing; otherwise it stops after tick 600.
        for (int tick = 1; tick <= 600 && !player.method_14236().isDone(server.method_3851().method_12896(victory)); tick++) {
            // The world keeps every sound ever played, so the count taken here lets the subList
            // below see only this tick's sounds.
            int sounds = world.getSounds().size();
            world.tick();
            for (var sound : world.getSounds().subList(sounds, world.getSounds().size())) {
                if (sound.sound() == ModSounds.TOTEM_ACTIVATION) {
                    System.out.println("[" + tick + "] The totem wakes: raid detected.");
                    printStatus(world, player);
                } else if (sound.sound() == ModSounds.IMPULSE_LIGHT_MOBS || sound.sound() == ModSounds.IMPULSE_HEAVY_MOBS) {
                    System.out.println("[" + tick + "] The barrier launches a raider outward at " + sound.pos() + ".");
                }
            }
            // glowSeen limits this message to the first tick the effect is found, though the
            // effect stays on for many ticks.
            if (!glowSeen && pillager.getStatusEffect(class_1294.field_5912) != null) {
                glowSeen = true;
                System.out.println("[" + tick + "] The raid's pillager glows.");
            }
            if (vex.getHealth() < vexHealth) {
                vexHealth = vex.getHealth();
                System.out.println("[" + tick + "] A guardian allay strikes the anchored vex (health " + vexHealth + ").");
            }
            // An arrow the barrier has removed is reported once and forgotten, which lets the next
            // one be fired.
            if (arrow != null && arrow.method_31481()) {
                System.out.println("[" + tick + "] A pillager's arrow is destroyed at the barrier.");
                arrow = null;
            }
            // At most one arrow is in flight. One is fired on ticks 10, 30, 50 and so on, only
            // while the pillager is alive and more than 32.5 blocks from the centre.
            if (arrow == null && pillager.method_5805() && tick % 20 == 10 && distance(pillager) > BARRIER_EDGE) {
                arrow = spawn(world, new class_1665(world, pillager), pillager.method_23317(), 65.5, pillager.method_23321());
                // Velocity is the unit vector from the arrow to TOTEM_CENTRE, scaled to 2; from
                // (40.5, 65.5, 0.5) that is (-2, 0, 0).
                arrow.method_18799(TOTEM_CENTRE.method_1020(arrow.method_19538()).method_1029().method_1021(2.0));
            }
            // The village's defenders deal with raiders once the barrier has thrown them out.
            for (class_3763 raider : raid.method_35213()) {
                // Every 40 ticks, raiders beyond the cut-off are removed, while those inside are
                // left to the barrier.
                if (tick % 40 == 0 && distance(raider) > BARRIER_EDGE) {
                    raider.method_31472();
                    System.out.println("[" + tick + "] The village's defenders finish off a raider thrown "
                            + Math.round(distance(raider)) + " blocks out.");
                }
            }
        }
        // Printed whether the loop ended on the advancement or at tick 600.
        System.out.println("The raid is " + (raid.method_20023() ? "won." : "not won."));
        printStatus(world, player);
        for (String path : List.of("sanctuary_victory", "hands_clean")) {
            // hands_clean is checked only here; AdvancementTest shows it withheld from a player
            // who hurt a raider.
            boolean done = player.method_14236().isDone(server.method_3851().method_12896(new class_2960("illagerward", path)));
            System.out.println("Advancement illagerward:" + path + (done ? " granted." : " not granted."));
        }
    }

    private static double distance(class_1297 entity) {
        // Horizontal distance from x 0.5, z 0.5, ignoring height; a raider at (36.5, 70, 0.5) is
        // 36 out.
        return Math.hypot(entity.method_23317() - 0.5, entity.method_23321() - 0.5);
    }

    /**
     * Sets the position before spawning and returns spawnEntity's result typed as T, so callers
     * need no cast.
     */
    private static <T extends class_1297> T spawn(class_3218 world, T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        return world.spawnEntity(entity);
    }

    private static void printStatus(class_3218 world, class_3222 player) {
        // Sneaking is cleared first, because a sneaking right-click toggles the barrier instead of
        // reporting status.
        player.setSneaking(false);
        world.useBlock(player, TOTEM);
        // The status arrives as the player's last message, in the form "Barrier: enabled | Raid:
        // raid inactive | Radius: 32 | ...".
        System.out.println("    Totem: " + player.getLastMessage().getString());
    }
}
