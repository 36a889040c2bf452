// Stand-in for Epic Fight's TrailInfo: a weapon trail's joint, blade segment, times, colour and life.
package yesman.epicfight.api.client.animation.property;

import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.phys.*;

/** Unset fields: null positions/texture, negative colour, non-positive lifetime/interpolations. */
public record TrailInfo(String joint, Vec3 start, Vec3 end, InteractionHand hand, float startTime, float endTime,
                        float rCol, float gCol, float bCol, int interpolateCount, int trailLifetime, ResourceLocation texturePath) {
    public static final TrailInfo PREVIEWER_DEFAULT_TRAIL = builder().joint("Tool_R").startPos(new Vec3(0.0, 0.0, -0.2)).endPos(new Vec3(0.0, 0.0, -1.6))
            .time(0.0F, 1.0F).r(1.0F).g(1.0F).b(1.0F).lifetime(6).interpolations(4).itemSkinHand(InteractionHand.MAIN_HAND)
            .texture(new ResourceLocation("epicfight", "textures/particle/swing_trail.png")).create();

    public static Builder builder() { return new Builder(); }

    public Builder unpackAsBuilder() {
        return builder().joint(joint).startPos(start).endPos(end).itemSkinHand(hand).time(startTime, endTime)
                .r(rCol).g(gCol).b(bCol).interpolations(interpolateCount).lifetime(trailLifetime).texture(texturePath);
    }

    /** Host: this trail with its unset fields taken from the other. */
    public TrailInfo overwrite(TrailInfo o) {
        if (o == null) return this;
        boolean col = rCol >= 0.0F && gCol >= 0.0F && bCol >= 0.0F;
        return new TrailInfo(joint != null ? joint : o.joint, start != null ? start : o.start, end != null ? end : o.end, hand != null ? hand : o.hand,
                startTime, endTime, col ? rCol : o.rCol, col ? gCol : o.gCol, col ? bCol : o.bCol,
                interpolateCount > 0 ? interpolateCount : o.interpolateCount, trailLifetime > 0 ? trailLifetime : o.trailLifetime,
                texturePath != null ? texturePath : o.texturePath);
    }

    public static class Builder {
        private String joint;
        private Vec3 start, end;
        private InteractionHand hand;
        private float startTime, endTime, r = -1.0F, g = -1.0F, b = -1.0F;
        private int interpolations = -1, lifetime = -1;
        private ResourceLocation texture;

        public Builder joint(String joint) { this.joint = joint; return this; }
        public Builder startPos(Vec3 start) { this.start = start; return this; }
        public Builder endPos(Vec3 end) { this.end = end; return this; }
        public Builder itemSkinHand(InteractionHand hand) { this.hand = hand; return this; }
        public Builder time(float startTime, float endTime) { this.startTime = startTime; this.endTime = endTime; return this; }
        public Builder r(float r) { this.r = r; return this; }
        public Builder g(float g) { this.g = g; return this; }
        public Builder b(float b) { this.b = b; return this; }
        public Builder interpolations(int n) { this.interpolations = n; return this; }
        public Builder lifetime(int n) { this.lifetime = n; return this; }
        public Builder texture(ResourceLocation texture) { this.texture = texture; return this; }

        public TrailInfo create() { return new TrailInfo(joint, start, end, hand, startTime, endTime, r, g, b, interpolations, lifetime, texture); }
    }
}
