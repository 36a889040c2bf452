package com.er.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.skill.BasicAttack;

/** Exposes the dash-attack and air-attack stamina costs of {@code BasicAttack}. */
@Mixin(value = BasicAttack.class, remap = false)
public interface BasicAttackAccessor {
    /**
     * These are read-only accessors. The mixin is remap = false, so the field names must match
     * exactly.
     */
    @Accessor("dashAttackConsumption")
    float er$dashAttackConsumption();

    @Accessor("airAttackConsumption")
    float er$airAttackConsumption();
}
