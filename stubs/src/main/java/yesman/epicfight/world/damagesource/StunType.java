// Stand-in for Epic Fight's StunType.
package yesman.epicfight.world.damagesource;

/**
 * Epic Fight defines more stun types than these two.
 */
public enum StunType { SHORT, LONG }
