/*
 * Totem block with a FACING property, a nine-part shape rotated to match it, and a
 * SanctuaryTotemBlockEntity at its position. The ticker attaches
 * SanctuaryTotemBlockEntity.serverTick only where level.field_9236 is false. Use is routed through
 * interact, which on the same side either flips the block entity's barrier flag or sends a status
 * line built from that entity's counts. All four shapes are built once when the class loads, so
 * shape lookups only choose a precomputed value.
 */
package com.belneria.illagerward.block;

import com.belneria.illagerward.blockentity.SanctuaryTotemBlockEntity;
import com.belneria.illagerward.registry.ModBlockEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class SanctuaryTotemBlock extends class_2237 {
    /**
     * Read by getTotemShape to pick the shape and set by method_9605 when a totem is placed.
     */
    public static final class_2753 FACING = class_2753.method_11844("facing", class_2350.class_2353.field_11062);

    /**
     * Precomputed per facing so the two shape methods below return a stored value instead of
     * rebuilding nine cuboids.
     */
    private static final class_265 NORTH_SHAPE = createTotemShape(class_2350.field_11043);
    private static final class_265 EAST_SHAPE = createTotemShape(class_2350.field_11034);
    private static final class_265 SOUTH_SHAPE = createTotemShape(class_2350.field_11035);
    private static final class_265 WEST_SHAPE = createTotemShape(class_2350.field_11039);

    public SanctuaryTotemBlock(class_4970.class_2251 properties) {
        super(properties);
        // Starts on field_11043, the same facing that NORTH_SHAPE is built from.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The facing stored is context.method_8042() passed through method_10153(), not the raw
        // value.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be added here for the method_11657(FACING, ...) calls on the states above to
        // have a property to set.
        builder.method_11667(FACING);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SanctuaryTotemBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return getTotemShape(state);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return getTotemShape(state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Returns null where field_9236 is set, so serverTick only ever runs on the other side.
        return level.field_9236
                ? null
                : method_31618(type, ModBlockEntities.SANCTUARY_TOTEM,
                (world, pos, blockState, blockEntity) ->
                        SanctuaryTotemBlockEntity.serverTick(world, pos, blockState, blockEntity));
    }

    @Override
    public class_1269 method_9534(
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hitResult
    ) {
        // Ignores hand and hitResult; all behaviour lives in interact so it can also be called
        // directly.
        return interact(level, pos, player);
    }

    /**
     * Does nothing unless field_9236 is false and a SanctuaryTotemBlockEntity is at pos; either
     * way it returns field_5812.
     */
    public class_1269 interact(class_1937 level, class_2338 pos, class_1657 player) {
        if (!level.field_9236 && level.method_8321(pos) instanceof SanctuaryTotemBlockEntity totem) {
            if (player.method_5715()) {
                // The new state is worked out first so the sound and the message both describe the
                // state after the flip.
                boolean barrierEnabled = !totem.isBarrierEnabled();
                totem.setBarrierEnabled(barrierEnabled);
                level.method_8396(
                        null,
                        pos,
                        barrierEnabled ? class_3417.field_14703 : class_3417.field_19344,
                        class_3419.field_15245,
                        0.8F,
                        1.0F
                );

                player.method_7353(
                        class_2561.method_43471(
                                barrierEnabled
                                        ? "message.illagerward.barrier_enabled"
                                        : "message.illagerward.barrier_disabled"
                        ),
                        true
                );
            } else {
                // Arguments follow the order of the totem_status translation: barrier state, raid
                // state, radius, guardian allay count, anchored vex count. The (class_3218) casts
                // rely on the field_9236 check above.
                player.method_7353(
                        class_2561.method_43469(
                                "message.illagerward.totem_status",
                                class_2561.method_43471(totem.isBarrierEnabled()
                                        ? "message.illagerward.enabled"
                                        : "message.illagerward.disabled"),
                                class_2561.method_43471(totem.isRaidActive()
                                        ? "message.illagerward.raid_active"
                                        : "message.illagerward.raid_inactive"),
                                totem.getRadius(),
                                totem.countGuardianAllays((class_3218) level),
                                totem.countAnchoredVexes((class_3218) level)
                        ),
                        true
                );
            }
        }

        return class_1269.field_5812;
    }

    private static class_265 getTotemShape(class_2680 state) {
        // Switching on the facing value means each call only picks one of the four stored shapes;
        // any value besides the three listed gets NORTH_SHAPE.
        return switch (state.method_11654(FACING)) {
            case field_11034 -> EAST_SHAPE;
            case field_11035 -> SOUTH_SHAPE;
            case field_11039 -> WEST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    /**
     * Joins nine cuboids into one shape; the coordinates are written for field_11043 and stay in
     * the 0 to 16 range that the rotation formulas assume.
     */
    private static class_265 createTotemShape(class_2350 facing) {
        return class_259.method_17786(
                rotatedCuboid(
                        facing,
                        4.0D,
                        8.0D,
                        5.0D,
                        12.0D,
                        14.0D,
                        11.0D
                ),

                rotatedCuboid(
                        facing,
                        5.0D,
                        14.0D,
                        5.0D,
                        11.0D,
                        15.0D,
                        11.0D
                ),

                rotatedCuboid(
                        facing,
                        5.0D,
                        7.0D,
                        5.0D,
                        11.0D,
                        8.0D,
                        11.0D
                ),

                rotatedCuboid(
                        facing,
                        7.0D,
                        7.0D,
                        3.0D,
                        9.0D,
                        10.0D,
                        5.0D
                ),

                rotatedCuboid(
                        facing,
                        5.0D,
                        11.0D,
                        4.5D,
                        11.0D,
                        12.0D,
                        5.5D
                ),

                rotatedCuboid(
                        facing,
                        5.0D,
                        0.0D,
                        6.0D,
                        11.0D,
                        3.0D,
                        10.0D
                ),

                rotatedCuboid(
                        facing,
                        4.0D,
                        3.0D,
                        4.0D,
                        12.0D,
                        7.0D,
                        11.0D
                ),

                rotatedCuboid(
                        facing,
                        2.0D,
                        5.0D,
                        11.0D,
                        14.0D,
                        6.0D,
                        12.0D
                ),

                rotatedCuboid(
                        facing,
                        1.0D,
                        6.0D,
                        11.0D,
                        15.0D,
                        8.0D,
                        12.0D
                )
        );
    }

    // Coordinates are given for a north-facing totem and rotated around the block's vertical axis
    private static class_265 rotatedCuboid(
            class_2350 facing,
            double minX,
            double minY,
            double minZ,
            double maxX,
            double maxY,
            double maxZ
    ) {
        // Each case keeps min below max, since 16 − max < 16 − min. Example: the north box
        // (7,7,3)–(9,10,5) becomes x 11–13, z 7–9 for field_11034; x 7–9, z 11–13 for field_11035;
        // and x 3–5, z 7–9 for field_11039. Y is never changed.
        return switch (facing) {
            case field_11034 -> method_9541(16.0D - maxZ, minY, minX, 16.0D - minZ, maxY, maxX);
            case field_11035 -> method_9541(16.0D - maxX, minY, 16.0D - maxZ, 16.0D - minX, maxY, 16.0D - minZ);
            case field_11039 -> method_9541(minZ, minY, 16.0D - maxX, maxZ, maxY, 16.0D - minX);
            default -> method_9541(minX, minY, minZ, maxX, maxY, maxZ);
        };
    }
}
