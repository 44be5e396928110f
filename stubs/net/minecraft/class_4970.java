/* Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings (class_2251). */
package net.minecraft;

public abstract class class_4970 {
    private static final class_265 FULL_CUBE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return FULL_CUBE;
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Ignores the collidable setting; the game gives an empty shape for non-collidable blocks.
        return method_9530(state, world, pos, context);
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public static class class_2251 {
        protected class_3620 mapColor;
        protected float hardness;
        protected float resistance;
        protected class_2498 soundGroup;
        protected boolean opaque = true;
        protected boolean collidable = true;
        protected boolean toolRequired;
        protected class_6862 fluid;
    }
}
