// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
