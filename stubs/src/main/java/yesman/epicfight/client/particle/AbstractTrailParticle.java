// Stand-in for Epic Fight's AbstractTrailParticle: a ribbon of blade edges that age out, drawn as quads.
package yesman.epicfight.client.particle;

import java.util.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.*;
import net.minecraft.world.phys.*;
import yesman.epicfight.api.client.animation.property.*;
import yesman.epicfight.world.capabilities.entitypatch.*;

public abstract class AbstractTrailParticle extends TextureSheetParticle {
    protected final TrailInfo trailInfo;
    protected final EntityPatch<?> owner;
    protected final List<TrailEdge> trailEdges = new ArrayList<>();
    protected boolean shouldRemove;

    protected AbstractTrailParticle(ClientLevel level, EntityPatch<?> owner, TrailInfo trailInfo) {
        super(level, owner.getOriginal().m_20185_(), owner.getOriginal().m_20186_(), owner.getOriginal().m_20189_());
        this.owner = owner;
        this.trailInfo = trailInfo;
        this.f_107219_ = false;
        m_107253_(trailInfo.rCol(), trailInfo.gCol(), trailInfo.bCol());
    }

    /** Host: adds this tick's blade start/end points; false once the trail window has closed. */
    protected abstract boolean collectPositions(List<Vec3> startPositions, List<Vec3> endPositions);

    @Override
    public void m_5989_() {
        trailEdges.removeIf(e -> --e.lifetime < 0);
        if (shouldRemove) {
            if (trailEdges.isEmpty()) m_107274_();
            return;
        }
        m_107264_(owner.getOriginal().m_20185_(), owner.getOriginal().m_20186_(), owner.getOriginal().m_20189_());
        List<Vec3> starts = new ArrayList<>(), ends = new ArrayList<>();
        if (!collectPositions(starts, ends)) {
            shouldRemove = true;
            return;
        }
        if (!starts.isEmpty()) makeTrailEdges(starts, ends, trailEdges);
    }

    /**
     * Edges are stored exactly as sampled, one per position, without the curve smoothing that Epic
     * Fight adds between samples.
     */
    protected void makeTrailEdges(List<Vec3> startPositions, List<Vec3> endPositions, List<TrailEdge> dest) {
        for (int i = 0; i < startPositions.size(); i++) dest.add(new TrailEdge(startPositions.get(i), endPositions.get(i), trailInfo.trailLifetime()));
    }

    @Override public ParticleRenderType m_7556_() { return ParticleRenderType.f_107431_; }

    /**
     * This stub draws each pair of neighbouring edges as one flat-coloured quad with no texture
     * coordinates or fade, whereas Epic Fight maps the trail texture along the ribbon.
     */
    @Override
    public void m_5744_(VertexConsumer vc, Camera camera, float partial) {
        Vec3 cam = camera.m_90583_();
        for (int i = 1; i < trailEdges.size(); i++) {
            TrailEdge a = trailEdges.get(i - 1), b = trailEdges.get(i);
            for (Vec3 v : new Vec3[] {a.start, a.end, b.end, b.start})
                vc.m_5483_(v.f_82479_ - cam.f_82479_, v.f_82480_ - cam.f_82480_, v.f_82481_ - cam.f_82481_).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_5752_();
        }
    }

    public static class TrailEdge {
        public final Vec3 start, end;
        public int lifetime;

        public TrailEdge(Vec3 start, Vec3 end, int lifetime) { this.start = start; this.end = end; this.lifetime = lifetime; }
    }
}
