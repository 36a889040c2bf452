// Stand-in for net.minecraftforge.client.settings.KeyConflictContext (Forge): the host is always in game.
package net.minecraftforge.client.settings;

/**
 * Only IN_GAME exists here, while Forge also has UNIVERSAL and GUI.
 */
public enum KeyConflictContext implements IKeyConflictContext { IN_GAME }
