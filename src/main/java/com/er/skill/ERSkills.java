/*
 * Builds six weapon-innate skills when a SkillBuildEvent is handled and stores them in public
 * static fields. Every skill is a GreatswordHeavySkill created through one registry worker. Each
 * skill gets a fresh heavyBuilder configuration with no resource and held activation. The skills
 * differ only in the HeavyClips sets and extra arguments passed to the constructor. Each set lists
 * a charge, an attack, a second charge, a second attack, a run clip and an air clip. Several
 * skills reuse clips across sets rather than defining distinct ones.
 */
package com.er.skill;

import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.TachiAnimations;
import com.er.gameasset.ThrustAnimations;
import com.er.weapon.ColossusStage;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

public class ERSkills {

    /**
     * These fields have no initializer, so they stay null until buildSkills assigns them.
     */
    public static Skill GREATSWORD_HEAVY;
    public static Skill CLAYMORE_THRUST;
    public static Skill KATANA_THRUST;
    public static Skill COLOSSAL_THRUST;
    public static Skill TACHI_HEAVY;
    public static Skill SWORD_THRUST;

    public static void buildSkills(SkillBuildEvent event) {
        // Every name below is registered under the "er_animations" namespace, the same one the
        // creative tab registry uses.
        SkillBuildEvent.ModRegistryWorker worker = event.createRegistryWorker("er_animations");

        // This skill uses the builder-only constructor, so all its clips come from
        // GreatswordHeavySkill itself rather than from this file.
        GREATSWORD_HEAVY = worker.build("greatsword_heavy", GreatswordHeavySkill::new, heavyBuilder());
        // The claymore supplies its own thrust clips for the first set but reuses the greatsword
        // run and air clips. Its other two sets come from the greatswordOneHand and
        // greatswordPowerstance helpers.
        CLAYMORE_THRUST = worker.build("claymore_thrust",
                b -> new GreatswordHeavySkill(b,
                        new GreatswordHeavySkill.HeavyClips(
                                ThrustAnimations.CLAYMORE_CHARGE, ThrustAnimations.CLAYMORE,
                                ThrustAnimations.CLAYMORE_SECOND_CHARGE, ThrustAnimations.CLAYMORE_SECOND,
                                GreatswordAnimations.RUN_HEAVY, GreatswordAnimations.AIR_HEAVY),
                        GreatswordHeavySkill.greatswordOneHand(),
                        GreatswordHeavySkill.greatswordPowerstance()), heavyBuilder());
        // The colossal thrust passes THRUST as both attack and second attack in every set. Its
        // last two sets differ only in the run and air clips. The final argument is the maximum of
        // ColossusStage.Growth.COLOSSUS.
        COLOSSAL_THRUST = worker.build("colossal_thrust",
                b -> new GreatswordHeavySkill(b,
                        new GreatswordHeavySkill.HeavyClips(ColossalGreatswordAnimations.CHARGE, ColossalGreatswordAnimations.THRUST, ColossalGreatswordAnimations.SECOND_CHARGE, ColossalGreatswordAnimations.THRUST, ColossalGreatswordAnimations.RUN_HEAVY, ColossalGreatswordAnimations.AIR_HEAVY),
                        new GreatswordHeavySkill.HeavyClips(ColossalGreatswordAnimations.OH_CHARGE, ColossalGreatswordAnimations.OH_THRUST, ColossalGreatswordAnimations.OH_SECOND_CHARGE, ColossalGreatswordAnimations.OH_THRUST, ColossalGreatswordAnimations.OH_RUN_HEAVY, ColossalGreatswordAnimations.OH_AIR_HEAVY),
                        new GreatswordHeavySkill.HeavyClips(ColossalGreatswordAnimations.OH_CHARGE, ColossalGreatswordAnimations.OH_THRUST, ColossalGreatswordAnimations.OH_SECOND_CHARGE, ColossalGreatswordAnimations.OH_THRUST, ColossalGreatswordAnimations.PS_RUN_HEAVY, ColossalGreatswordAnimations.PS_AIR_HEAVY),
                        ColossusStage.Growth.COLOSSUS.max()), heavyBuilder());
        // The tachi repeats its heavy attack as the second attack in each set. Its third set keeps
        // the one-handed charge and attack clips but borrows the greatsword powerstance run and
        // air clips.
        TACHI_HEAVY = worker.build("tachi_heavy",
                b -> new GreatswordHeavySkill(b,
                        new GreatswordHeavySkill.HeavyClips(TachiAnimations.HEAVY_CHARGE, TachiAnimations.HEAVY_ATTACK, TachiAnimations.SECOND_CHARGE, TachiAnimations.HEAVY_ATTACK, TachiAnimations.RUN_HEAVY, TachiAnimations.AIR_HEAVY),
                        new GreatswordHeavySkill.HeavyClips(TachiAnimations.OH_HEAVY_CHARGE, TachiAnimations.OH_HEAVY_ATTACK, TachiAnimations.OH_SECOND_CHARGE, TachiAnimations.OH_HEAVY_ATTACK, TachiAnimations.OH_RUN_HEAVY, TachiAnimations.OH_AIR_HEAVY),
                        new GreatswordHeavySkill.HeavyClips(TachiAnimations.OH_HEAVY_CHARGE, TachiAnimations.OH_HEAVY_ATTACK, TachiAnimations.OH_SECOND_CHARGE, TachiAnimations.OH_HEAVY_ATTACK, GreatswordAnimations.PS_RUN_HEAVY, GreatswordAnimations.PS_AIR_HEAVY)
                ), heavyBuilder());
        // The two later clip sets are built inside the factory lambda, so each call of the factory
        // creates new HeavyClips objects.
        KATANA_THRUST = worker.build("katana_thrust",
                b -> {
                    GreatswordHeavySkill.HeavyClips oneHand = new GreatswordHeavySkill.HeavyClips(
                            ThrustAnimations.KATANA_OH_CHARGE, ThrustAnimations.KATANA_OH,
                            ThrustAnimations.KATANA_OH_SECOND_CHARGE, ThrustAnimations.KATANA_OH_SECOND,
                            KatanaAnimations.OH_RUN_HEAVY, KatanaAnimations.OH_AIR_HEAVY);
                    // This set matches oneHand except that its run and air clips come from the
                    // katana PS set.
                    GreatswordHeavySkill.HeavyClips powerstance = new GreatswordHeavySkill.HeavyClips(
                            ThrustAnimations.KATANA_OH_CHARGE, ThrustAnimations.KATANA_OH,
                            ThrustAnimations.KATANA_OH_SECOND_CHARGE, ThrustAnimations.KATANA_OH_SECOND,
                            KatanaAnimations.PS_RUN_HEAVY, KatanaAnimations.PS_AIR_HEAVY);
                    return new GreatswordHeavySkill(b,
                            new GreatswordHeavySkill.HeavyClips(
                                    ThrustAnimations.KATANA_CHARGE, ThrustAnimations.KATANA,
                                    ThrustAnimations.KATANA_SECOND_CHARGE, ThrustAnimations.KATANA_SECOND,
                                    KatanaAnimations.RUN_HEAVY, KatanaAnimations.AIR_HEAVY),
                            oneHand, powerstance);
                }, heavyBuilder());
        // The sword reuses all katana thrust clips and pairs them with sword-specific run and air
        // clips in each set.
        SWORD_THRUST = worker.build("sword_thrust",
                b -> {
                    GreatswordHeavySkill.HeavyClips twoHand = new GreatswordHeavySkill.HeavyClips(
                            ThrustAnimations.KATANA_CHARGE, ThrustAnimations.KATANA,
                            ThrustAnimations.KATANA_SECOND_CHARGE, ThrustAnimations.KATANA_SECOND,
                            SwordAnimations.RUN_HEAVY, SwordAnimations.AIR_HEAVY);
                    GreatswordHeavySkill.HeavyClips oneHand = new GreatswordHeavySkill.HeavyClips(
                            ThrustAnimations.KATANA_OH_CHARGE, ThrustAnimations.KATANA_OH,
                            ThrustAnimations.KATANA_OH_SECOND_CHARGE, ThrustAnimations.KATANA_OH_SECOND,
                            SwordAnimations.OH_RUN_HEAVY, SwordAnimations.OH_AIR_HEAVY);
                    GreatswordHeavySkill.HeavyClips powerstance = new GreatswordHeavySkill.HeavyClips(
                            ThrustAnimations.KATANA_OH_CHARGE, ThrustAnimations.KATANA_OH,
                            ThrustAnimations.KATANA_OH_SECOND_CHARGE, ThrustAnimations.KATANA_OH_SECOND,
                            SwordAnimations.PS_RUN_HEAVY, SwordAnimations.PS_AIR_HEAVY);
                    return new GreatswordHeavySkill(b, twoHand, oneHand, powerstance);
                }, heavyBuilder());
    }

    /**
     * A new builder is created on each call, so the six skills never share one mutable builder.
     */
    private static SkillBuilder<WeaponInnateSkill> heavyBuilder() {
        SkillBuilder<WeaponInnateSkill> b = WeaponInnateSkill.createWeaponInnateBuilder();
        b.setResource(Skill.Resource.NONE);
        // HELD activation is applied to every skill built here, since all six take this
        // configuration.
        b.setActivateType(Skill.ActivateType.HELD);
        return b;
    }
}
