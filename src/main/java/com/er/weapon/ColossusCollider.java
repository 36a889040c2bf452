package com.er.weapon;

import com.er.combat.ElementalReach;
import com.er.compat.ConjuredBlades;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The hit volume of a growing weapon.
 *
 * Boxes are prebuilt for every growth kind and stage, and, for blades with a
 * known reach, from that reach instead of the template's z extent. Each call
 * picks the set matching the held item and the current stage.
 */
public final class ColossusCollider extends Collider {

    // width gained per unit of growth past 1.0
    private static final double WIDTH_PER_GROWTH = 2.0;

    // extra half-length once grown at all
    private static final double LENGTH_BONUS = 0.3;

    /**
     * Each array holds one box per stage, indexed 0 to growth.max().
     */
    private final EnumMap<ColossusStage.Growth, MultiOBBCollider[]> byGrowth = new EnumMap<>(ColossusStage.Growth.class);

    // boxes built from each known blade reach
    private final Map<ColossalGreatsword.Reach, EnumMap<ColossusStage.Growth, MultiOBBCollider[]>> colossalByReach
            = new HashMap<>();

    /**
     * Kept so deepCopy can rebuild every table.
     */
    private final double vertexX, vertexY, vertexZ, centerX, centerY, centerZ;

    public ColossusCollider(double vertexX, double vertexY, double vertexZ,
                            double centerX, double centerY, double centerZ) {
        // the outer bound covers the largest box any growth or reach can build
        super(new Vec3(centerX, centerY, centerZ), outerCube(vertexX, vertexY, vertexZ, centerX, centerY, centerZ));

        this.vertexX = vertexX; this.vertexY = vertexY; this.vertexZ = vertexZ;
        this.centerX = centerX; this.centerY = centerY; this.centerZ = centerZ;

        for (ColossusStage.Growth growth : ColossusStage.Growth.values()) {
            MultiOBBCollider[] table = new MultiOBBCollider[growth.max() + 1];

            for (int stage = 0; stage <= growth.max(); stage++) {
                table[stage] = grown(vertexX, vertexY, vertexZ, centerX, centerY, centerZ, growth.growth(stage));
            }

            byGrowth.put(growth, table);

            for (ColossalGreatsword.Reach reach : ColossalGreatsword.REACHES) {
                MultiOBBCollider[] colossalTable = new MultiOBBCollider[growth.max() + 1];
                for (int stage = 0; stage <= growth.max(); stage++) {
                    // For a known reach only z comes from the blade: halfLength and centerZ
                    // replace the template's vertexZ and centerZ, while x and y still come from
                    // the template.
                    colossalTable[stage] = grown(vertexX, vertexY, reach.halfLength(), centerX, centerY, reach.centerZ(),
                            growth.growth(stage));
                }
                // One EnumMap per reach, filled one growth kind per pass of the outer loop.
                colossalByReach.computeIfAbsent(reach, g -> new EnumMap<>(ColossusStage.Growth.class)).put(growth, colossalTable);
            }
        }
    }

    // keeps the guard end of the box fixed and extends it forward; width and
    // segment count grow with growth
    private static MultiOBBCollider grown(double vertexX, double vertexY, double vertexZ,
                                          double centerX, double centerY, double centerZ, double growth) {
        // The guard end is fixed at centerZ + vertexZ. The new center is guardZ - hz, so all
        // growth extends toward the tip. LENGTH_BONUS on the half-length moves the tip 0.6
        // further.
        double guardZ = centerZ + vertexZ;
        boolean grownAtAll = growth > 1.0;
        // Growth 1.0 gives w = 1, three segments and the unchanged template. For vertexZ 1.404,
        // centerZ -0.97159 and growth 1.5, the result is w = 2, four segments, hz = 2.406 and
        // center -1.97359.
        double w = 1.0 + WIDTH_PER_GROWTH * (growth - 1.0);

        double hz = vertexZ * growth + (grownAtAll ? LENGTH_BONUS : 0);
        int segments = 3 + (int) Math.round(WIDTH_PER_GROWTH * (growth - 1.0));
        return new SizedBox(segments, vertexX * w, vertexY * w, hz, centerX * w, centerY * w, guardZ - hz);
    }

    // The outer bound is the biggest of every box the weapon can ever build.
    private static AABB outerCube(double vertexX, double vertexY, double vertexZ,
                                                    double centerX, double centerY, double centerZ) {
        double half = 0;

        for (ColossusStage.Growth growth : ColossusStage.Growth.values()) {
            // Only each kind's max stage is measured, so growth(stage) must peak at max() or the
            // bound will be too small.
            double g = growth.growth(growth.max());
            double w = 1.0 + WIDTH_PER_GROWTH * (g - 1.0);
            double hx = Math.abs(vertexX * w) + Math.abs(centerX * w);
            double hy = Math.abs(vertexY * w) + Math.abs(centerY * w);

            // the template's own z extent and every blade reach
            List<double[]> reaches = new ArrayList<>();
            reaches.add(new double[]{vertexZ, centerZ});
            for (ColossalGreatsword.Reach reach : ColossalGreatsword.REACHES) reaches.add(new double[]{reach.halfLength(), reach.centerZ()});
            for (double[] rz : reaches) {
                double hzV = rz[0] * g + (g > 1.0 ? LENGTH_BONUS : 0);
                // Same center formula as grown, so this box matches the one actually built.
                double cz = rz[1] + rz[0] - hzV;
                double hz = Math.abs(hzV) + Math.abs(cz);
                half = Math.max(half, Math.max(Math.max(hx, hy), hz));
            }
        }

        // One symmetric cube from -half to half on every axis. AABB orders each min/max pair
        // itself.
        return new AABB(half, half, half, -half, -half, -half);
    }

    public static double growth(ColossusStage.Growth growth, int stage) {
        return growth.growth(stage);
    }

    /**
     * Picks the box for the item in the hand the joint belongs to and the
     * current stage of the attack. The off hand always uses stage zero.
     */
    private MultiOBBCollider forStage(LivingEntityPatch<?> entitypatch, Joint transformBone) {
        // The off hand is recognised only by the joint name "Tool_L".
        boolean off = isOffHandTool(transformBone);

        if (entitypatch != null && entitypatch.getOriginal() != null) {
            ItemStack stack = entitypatch.getOriginal()
                    .m_21120_(off ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            ColossusStage.Growth growth = ColossusStage.growthOf(stack);
            // a conjured blade's reach first, else the item's own
            ColossalGreatsword.Reach reach = ConjuredBlades.reachOf(stack);
            if (reach == null) reach = ColossalGreatsword.reachOf(stack);
            EnumMap<ColossusStage.Growth, MultiOBBCollider[]> table =
                    reach == null ? byGrowth : colossalByReach.get(reach);
            // growthOf must return a Growth. A null key finds no array and fails on boxes.length
            // below.
            MultiOBBCollider[] boxes = table.get(growth);

            int stage = off ? 0 : ColossusStage.of(entitypatch);

            // The stage is clamped, so stages past max() reuse the last box and negative ones use
            // stage zero.
            return boxes[Math.max(0, Math.min(boxes.length - 1, stage))];
        }

        // Without a patch or its entity there is no held item to read, so the ungrown box is used.
        return resting();
    }

    // the off-hand tool joint
    private static boolean isOffHandTool(Joint joint) {
        return joint != null && "Tool_L".equals(joint.getName());
    }

    private MultiOBBCollider resting() {
        // no growth, stage zero
        return byGrowth.get(ColossusStage.Growth.NONE)[0];
    }

    @Override
    public List<Entity> updateAndSelectCollideEntity(LivingEntityPatch<?> entitypatch, AttackAnimation attackAnimation,
                                                     float prevElapsedTime, float elapsedTime, Joint transformBone,
                                                     float attackSpeed) {
        MultiOBBCollider collider = forStage(entitypatch, transformBone);
        List<Entity> hits = collider.updateAndSelectCollideEntity(entitypatch, attackAnimation, prevElapsedTime, elapsedTime,
                transformBone, attackSpeed);

        // sized boxes also go through ElementalReach's sweep, which may add to the hits
        if (collider instanceof SizedBox sized) {
            // The hits list is passed in, so anything the sweep adds is returned with the box's
            // own hits.
            ElementalReach.sweep(entitypatch, attackAnimation, prevElapsedTime, elapsedTime, transformBone, attackSpeed, sized, hits);
        }
        return hits;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void draw(PoseStack poseStack, MultiBufferSource buffer, LivingEntityPatch<?> entitypatch,
                     AttackAnimation attackAnimation, Joint transformBone, float prevElapsedTime, float elapsedTime,
                     float partialTicks, float attackSpeed) {
        forStage(entitypatch, transformBone).draw(poseStack, buffer, entitypatch, attackAnimation, transformBone,
                prevElapsedTime, elapsedTime, partialTicks, attackSpeed);
    }

    @Override @OnlyIn(Dist.CLIENT)
    public void drawInternal(PoseStack poseStack, VertexConsumer vertexConsumer,
                             Armature armature, Joint joint, Pose prevPose, Pose currentPose,
                             float partialTicks, int color) {
        // These calls get no entity patch and so cannot see the held item or stage. They always
        // use the ungrown box.
        resting().drawInternal(poseStack, vertexConsumer, armature, joint, prevPose, currentPose, partialTicks, color);
    }

    @Override
    public Collider deepCopy() {
        // All tables are rebuilt from the six template values, so copies share no arrays.
        return new ColossusCollider(vertexX, vertexY, vertexZ, centerX, centerY, centerZ);
    }

    @Override
    public boolean isCollide(Entity opponent) {
        return resting().isCollide(opponent);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public RenderType getRenderType() {
        return resting().getRenderType();
    }
}
