/* Stand-in for Minecraft's FluidState (class_3610): the fluid a block holds, by its tag. */
package net.minecraft;

public record class_3610(class_6862 tag) {
    public boolean method_15767(class_6862 other) {
        return other.equals(tag);
    }
}
