/** Stand-in for Forge's FMLEnvironment: only what the mod calls. */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in runs as the game client with its integrated server. */
    public static final Dist dist = Dist.CLIENT;
}
