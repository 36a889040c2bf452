// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge): the host is always a client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
