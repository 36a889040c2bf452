// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.eventbus.api.Event {}
