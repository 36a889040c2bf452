// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (Forge): the active mod and its mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;
    private final String modId;
    private final EventBus modBus = new EventBus();

    /** Host: one context per loaded mod. */
    public FMLJavaModLoadingContext(String modId) { this.modId = modId; }
    public static FMLJavaModLoadingContext get() { return active; }
    public IEventBus getModEventBus() { return modBus; }

    /** Host: the mod id, the namespace of what it registers by plain name. */
    public String modId() { return modId; }

    /** Host: makes this mod the active one (as FML does while it runs a mod's code). */
    public FMLJavaModLoadingContext activate() { active = this; return this; }
}
