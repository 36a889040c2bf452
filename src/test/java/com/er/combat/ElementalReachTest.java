package com.er.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.er.config.ERConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ExampleHost;

import org.junit.jupiter.api.Test;

/** A buildup weapon's blade hits are scaled by bladeShare; its reach strikes a target just past the blade. */
class ElementalReachTest {
    private final ExampleHost host = ExampleHost.boot();
    private final Minecraft mc = Minecraft.m_91087_();

    private LivingEntity spawn(double distance) {
        String out = host.run("spawn " + distance);
        // The entity id is the digits after the last "#" in the host's reply; if the reply has no
        // "#" and digits, the whole reply reaches parseInt and it throws.
        return (LivingEntity) mc.serverLevel().m_6815_(Integer.parseInt(out.replaceAll(".*#(\\d+).*", "$1")));
    }

    /** The share of the attack damage a target at that distance loses to one swing. */
    private double swingAt(String item, double distance) {
        host.run("give er_animations:" + item);
        host.run("tick 60");
        LivingEntity target = spawn(distance);
        host.run("attack");
        host.run("tick 30");
        target.m_146870_();
        // Health lost divided by the player's attack damage, so 1.0 means a hit for the full
        // damage and 0.0 means no hit.
        return (target.m_21233_() - target.m_21223_()) / mc.serverPlayer().m_21133_(Attributes.f_22281_);
    }

    @Test
    void bladeShareAndReachStrike() {
        // just past the blade: only the reach extension strikes, once in the phase
        assertEquals(ERConfig.reachShare(), swingAt("fiery_greatsword", 3.5), 1.0e-3);
        assertEquals(0.0, swingAt("simple_greatsword", 3.5), "no reach without a buildup");
        // in the blade: the hit keeps bladeShare, a plain blade all of it
        assertEquals(ERConfig.bladeShare(), swingAt("fiery_greatsword", 2), 1.0e-3);
        assertEquals(1.0, swingAt("simple_greatsword", 2), 1.0e-3);
    }

    @Test
    void aRepeatedSwingStrikesTheSameTargetAgain() {
        host.run("give er_animations:fiery_greatsword");
        host.run("tick 60");
        LivingEntity target = spawn(3.5);
        for (int swing = 1; swing <= 2; swing++) {
            // Puts the target back 3.5 blocks ahead of the player before each swing, so both
            // swings meet it just past the blade.
            target.m_6034_(0, 0, mc.serverPlayer().m_20189_() + 3.5);
            host.run("attack");
            host.run("tick 90");
            // The loss accumulates: after swing 2 it must be twice one reach strike.
            assertEquals(swing * ERConfig.reachShare() * mc.serverPlayer().m_21133_(Attributes.f_22281_),
                    target.m_21233_() - target.m_21223_(), 1.0e-3, "swing " + swing);
        }
        target.m_146870_();
    }
}
