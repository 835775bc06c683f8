/** Stand-in for Minecraft's GameEvent: only what the mod calls. */
package net.minecraft.world.level.gameevent;

public class GameEvent {
    /**
     * Plain objects: nothing is registered here, unlike the game, which registers each event in
     * its game event registry.
     */
    public static final GameEvent f_157781_ = new GameEvent("shear", 16);
    public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
    public static final GameEvent f_157793_ = new GameEvent("block_close", 16);
    public static final GameEvent f_157796_ = new GameEvent("block_open", 16);
    public static final GameEvent f_157810_ = new GameEvent("entity_place", 16);
    public static final GameEvent f_223702_ = new GameEvent("block_activate", 16);
    public static final GameEvent f_223703_ = new GameEvent("block_deactivate", 16);
    public static final GameEvent f_223707_ = new GameEvent("entity_die", 16);
    public static final GameEvent f_157794_ = new GameEvent("block_destroy", 16);
    public static final GameEvent f_157797_ = new GameEvent("block_place", 16);
    public static final GameEvent f_223706_ = new GameEvent("entity_damage", 16);

    private final String name;
    private final int radius;

    public GameEvent(String name, int radius) { this.name = name; this.radius = radius; }

    public String getName() { return name; }
    @Override public String toString() { return "Game Event{ " + name + " , " + radius + "}"; }
}
