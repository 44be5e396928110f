/* Stand-in for Minecraft's BlockItem (class_1747): the item that places a block. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    /** Places the block as a player does: the block's placement state, then set in the world. */
    public void place(class_1937 world, class_1657 player, class_2338 pos) {
        // No placement checks here, unlike the game's BlockItem.
        world.setBlockState(pos, block.method_9605(new class_1750(player)));
    }
}
