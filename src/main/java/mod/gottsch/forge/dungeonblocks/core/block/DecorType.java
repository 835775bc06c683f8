/*
 * Each facade kind carries the depth that FacadeShapes turns into slab thickness: 3 pixels for
 * bones, 6 for skulls.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

/**
 * The kinds of facade, each with how far it stands out from its wall.
 */
public enum DecorType {
    BONES(3),
    SKULLS(6);

    /** Depth in pixels (sixteenths of a block). */
    private final int depth;

    DecorType(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }
}
