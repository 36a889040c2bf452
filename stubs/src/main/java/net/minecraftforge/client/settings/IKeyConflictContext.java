// Stand-in for net.minecraftforge.client.settings.IKeyConflictContext (Forge).
package net.minecraftforge.client.settings;

/**
 * This stub has no isActive or conflicts method, unlike Forge's interface.
 */
public interface IKeyConflictContext {}
