/*
 * Keeps named tunables with built-in defaults and lets a properties file in the Forge config
 * folder override them. The static block registers each key with its default and note. load()
 * writes these out as a commented file when none exists, then reads the file into a new map. Each
 * getter looks its key up in that map and falls back to the registered default, so before load()
 * runs every getter returns its default.
 */
package com.er.config;

import com.er.ERAnimations;
import com.er.weapon.UniquePower;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Tunables, read from the plain key=value file {@code er_animations-common.properties} in the
 * config folder; the file is written with the defaults when absent. A missing value takes its
 * default.
 */
public final class ERConfig {

    /** key -> { default, note }, in file order. */
    private static final Map<String, String[]> DEFAULTS = new LinkedHashMap<>();

    /**
     * load() replaces this map whole instead of changing it, and the field is volatile, so a
     * reader sees either the old map or the complete new one.
     */
    private static volatile Map<String, String> values = Map.of();

    static {
        // Since DEFAULTS is a LinkedHashMap, the order of these calls is the order of keys and
        // notes in a newly written file.
        entry("combo_grace_ticks", "60", "ticks an open combo window waits before the chain restarts");
        entry("reach_bonus", "0.5", "extra blade reach (blocks) of buildup weapons, light attacks");
        entry("reach_bonus_heavy", "0.75", "extra blade reach (blocks) of buildup weapons, heavier moves");
        entry("blade_share", "0.8", "share (0-1) of the hit kept by a buildup weapon's blade");
        entry("reach_share", "0.5", "share (0-1) of the attack damage dealt by the reach extension");
        entry("tachi_attack_damage", "7.0", "main-hand attack damage added by a tachi");
        entry("jump_arc_enabled", "true", "scripted jump arc");
        entry("jump_third_person_only", "true", "no arc in first person");
        entry("jump_battle_mode_only", "true", "no arc in Epic Fight's vanilla mode");
        entry("jump_no_bunny_hop", "true", "cancel vanilla's sprint-jump boost");
        entry("jump_sprint_momentum", "0.9", "launch speed kept along the facing when sprinting");
        entry("jump_walk_momentum", "1.0", "launch speed kept along the facing when walking");
        entry("jump_side_momentum", "0.8", "launch speed kept sideways");
        entry("jump_carry_cap", "0.45", "largest launch speed (blocks/tick)");
        entry("jump_peak", "1.25", "jump height (blocks)");
        entry("jump_windup_seconds", "0.1", "crouch before the lift");
        entry("jump_rise_seconds", "0.3", "eased rise to the peak");
        entry("jump_hang_seconds", "0.15", "hang at the peak");
        entry("jump_hang_gravity", "0.5", "gravity factor while hanging");
        entry("jump_attack_knee", "0.2", "air speed a jump attack keeps in full (blocks/tick)");
        entry("jump_attack_excess", "0.35", "fraction kept of the speed above the knee");
        entry("jump_air_control_forward_fraction", "0.5", "forward input strength in the air");
        entry("jump_air_control_accel", "0.02", "air thrust per tick (blocks/tick)");
        entry("jump_air_control_max_speed", "0.25", "air speed the thrust may reach (blocks/tick)");
        entry("jump_air_drag", "0.93", "horizontal air drag per tick (vanilla 0.91)");
        // Each unique power adds four keys built from its id and its own defaults; for an id "x"
        // they are x_flat_damage, x_poise_bonus, x_stamina_bonus and x_buildup_amount.
        for (UniquePower power : UniquePower.values()) {
            entry(power.id() + "_flat_damage", String.valueOf(power.defaultFlatWeaponDamage()), power.id() + " blade: flat damage");
            entry(power.id() + "_poise_bonus", String.valueOf(power.defaultPoiseBonus()), power.id() + " blade: poise bonus");
            entry(power.id() + "_stamina_bonus", String.valueOf(power.defaultStaminaBonus()), power.id() + " blade: stamina bonus");
            entry(power.id() + "_buildup_amount", String.valueOf(power.defaultBuildupAmount()), power.id() + " blade: status buildup per hit");
        }
    }

    private ERConfig() {
    }

    private static void entry(String key, String value, String note) {
        DEFAULTS.put(key, new String[]{value, note});
    }

    /** Reads the file, writing it with the defaults first when it is absent. */
    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("er_animations-common.properties");
        Properties read = new Properties();
        try {
            // An existing file is never rewritten, so keys registered later are not added to it;
            // their getters still work through the default fallback in value().
            if (!Files.exists(file)) {
                StringBuilder text = new StringBuilder("# Armaments - common settings; delete a line to restore its default\n");
                // Each entry becomes a note line followed by its key=value line, e.g. "# jump
                // height (blocks)" then "jump_peak=1.25".
                DEFAULTS.forEach((key, v) -> text.append("# ").append(v[1]).append('\n')
                        .append(key).append('=').append(v[0]).append('\n'));
                Files.createDirectories(file.getParent());
                Files.writeString(file, text, StandardCharsets.UTF_8);
            }
            // The file is read back even right after being written, so both paths fill read the
            // same way.
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read.load(in);
            }
        } catch (IOException | RuntimeException e) {
            // A failed write or read is only logged. load() carries on with whatever read holds,
            // which may be nothing or the lines parsed before the failure, and any missing keys
            // fall back to defaults.
            ERAnimations.LOGGER.warn("config: could not read {}", file, e);
        }
        Map<String, String> loaded = new HashMap<>();
        // Properties holds Objects, so each key and value is turned into a String before the map
        // replaces values in one assignment.
        read.forEach((k, v) -> loaded.put(k.toString(), v.toString()));
        values = loaded;
    }

    private static String value(String key) {
        // A value from the file wins over the default. The key must be registered in DEFAULTS,
        // because an unregistered key with no file value has no default entry to index.
        return values.getOrDefault(key, DEFAULTS.get(key)[0]);
    }

    private static double num(String key) {
        // A file value that is not a number makes parseDouble throw NumberFormatException when the
        // getter is called, not during load.
        return Double.parseDouble(value(key));
    }

    private static boolean flag(String key) {
        // Only "true", in any letter case, reads as true; other text such as "yes" or "1" reads as
        // false.
        return Boolean.parseBoolean(value(key));
    }

    /**
     * The cast truncates towards zero, so a file value of 60.9 yields 60 ticks.
     */
    public static int comboGraceTicks() { return (int) num("combo_grace_ticks"); }
    public static double reachBonus() { return num("reach_bonus"); }
    public static double reachBonusHeavy() { return num("reach_bonus_heavy"); }
    public static float bladeShare() { return (float) num("blade_share"); }
    public static float reachShare() { return (float) num("reach_share"); }
    public static double tachiAttackDamage() { return num("tachi_attack_damage"); }

    /**
     * These keys match the ones the static block registers for each power, so every power has a
     * default.
     */
    public static float powerFlatDamage(UniquePower power) { return (float) num(power.id() + "_flat_damage"); }
    public static float powerPoiseBonus(UniquePower power) { return (float) num(power.id() + "_poise_bonus"); }
    public static float powerStaminaBonus(UniquePower power) { return (float) num(power.id() + "_stamina_bonus"); }
    public static float powerBuildupAmount(UniquePower power) { return (float) num(power.id() + "_buildup_amount"); }

    public static boolean jumpArcEnabled() { return flag("jump_arc_enabled"); }
    public static boolean jumpThirdPersonOnly() { return flag("jump_third_person_only"); }
    public static boolean jumpBattleModeOnly() { return flag("jump_battle_mode_only"); }
    public static boolean jumpNoBunnyHop() { return flag("jump_no_bunny_hop"); }
    public static double jumpSprintMomentum() { return num("jump_sprint_momentum"); }
    public static double jumpWalkMomentum() { return num("jump_walk_momentum"); }
    public static double jumpSideMomentum() { return num("jump_side_momentum"); }
    public static double jumpCarryCap() { return num("jump_carry_cap"); }
    public static float jumpPeak() { return (float) num("jump_peak"); }
    public static float jumpWindupSeconds() { return (float) num("jump_windup_seconds"); }
    public static float jumpRiseSeconds() { return (float) num("jump_rise_seconds"); }
    public static float jumpHangSeconds() { return (float) num("jump_hang_seconds"); }
    public static double jumpHangGravity() { return num("jump_hang_gravity"); }
    public static double jumpAttackKnee() { return num("jump_attack_knee"); }
    public static double jumpAttackExcess() { return num("jump_attack_excess"); }
    public static double jumpAirControlForwardFraction() { return num("jump_air_control_forward_fraction"); }
    public static double jumpAirControlAccel() { return num("jump_air_control_accel"); }
    public static double jumpAirControlMaxSpeed() { return num("jump_air_control_max_speed"); }
    public static double jumpAirDrag() { return num("jump_air_drag"); }
}
