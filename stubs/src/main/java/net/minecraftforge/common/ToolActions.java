/** Stand-in for Forge's ToolActions: only what the mod calls. */
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction SHOVEL_DIG = ToolAction.get("shovel_dig");
}
