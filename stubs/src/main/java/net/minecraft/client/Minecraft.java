// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.20.1): the integrated game (world, tick loop, frame).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.UUID;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.*;

public class Minecraft {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public Screen f_91080_;
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    private ServerLevel serverLevel;
    private ServerPlayer serverPlayer;
    private ClientPacketListener connection;
    private MultiBufferSource.Counting lastFrame;
    private GuiGraphics lastGui;

    public static Minecraft m_91087_() { return INSTANCE; }
    public EntityRenderDispatcher m_91290_() { return dispatcher; }
    public ClientPacketListener m_91403_() { return connection; }

    /** Host: one line on the logger "host". */
    public static void log(String format, Object... args) { LOG.info(format, args); }
    /** Host: a particle's type id for the log. */
    public static String particleName(ParticleOptions o) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(o.m_6012_());
        return id != null ? id.toString() : ParticleTypes.NAMES.getOrDefault(o.m_6012_(), String.valueOf(o.m_6012_()));
    }

    /** Host: both levels, the player (ServerPlayer + LocalPlayer, same UUID and id) at 0,0,0. */
    public void startWorld() {
        if (serverLevel != null) return;
        Level.setGameTime(0);
        serverLevel = new ServerLevel();
        f_91073_ = new ClientLevel(serverLevel);
        UUID id = UUID.randomUUID();
        serverPlayer = new ServerPlayer(serverLevel, id);
        serverLevel.m_6907_().add(serverPlayer);
        f_91074_ = new LocalPlayer(f_91073_, id, serverPlayer.m_19879_());
        for (Entity p : new Entity[]{serverPlayer, f_91074_}) { p.m_6853_(true); p.m_20334_(0, -0.0784, 0); }
        connection = new ClientPacketListener();
        log("world started: player at {} facing +Z", f_91074_.m_20182_());
    }
    public ServerLevel serverLevel() { return serverLevel; }
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /** Host: one game tick: client, the client's moves to the server, server entities. */
    public void runTick() {
        dispatcher.f_114358_.setup(f_91074_, f_91066_.m_92176_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91074_.m_8119_();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Client and server players exchange state by direct calls here, not by network packets as
        // in Minecraft. The server copy follows the local player before entities tick, and the
        // local player's m_21153_ value is then taken from the server copy.
        serverPlayer.syncFrom(f_91074_);
        serverLevel.tickEntities();
        f_91074_.m_21153_(serverPlayer.m_21223_());
        Level.setGameTime(serverLevel.m_46467_() + 1);
    }

    /** Host: a target mob that many blocks ahead of the player, facing it. */
    public Mob spawnTarget(double distance) {
        Mob mob = new Mob(EntityType.f_20501_, serverLevel);
        float yaw = f_91074_.m_146908_();
        Vec3 ahead = f_91074_.m_20182_().m_82549_(Vec3.m_82498_(0, yaw).m_82490_(distance));
        mob.m_6034_(ahead.f_82479_, ahead.f_82480_, ahead.f_82481_);
        mob.m_146922_(yaw + 180);
        mob.m_6853_(ahead.f_82480_ == 0);
        mob.m_20334_(0, -0.0784, 0);
        serverLevel.m_7967_(mob);
        return mob;
    }

    /** Host: one render frame (entities, particles, gui) into counting buffers; returns a summary. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String frame() {
        dispatcher.f_114358_.setup(f_91074_, f_91066_.m_92176_());
        MultiBufferSource.Counting buffers = new MultiBufferSource.Counting();
        int entities = 0;
        for (Entity e : f_91073_.entities()) {
            EntityRenderer r = dispatcher.m_114382_(e);
            if (r == null) continue;
            PoseStack pose = new PoseStack();
            Vec3 at = e.m_20318_(1.0F).m_82546_(dispatcher.f_114358_.m_90583_());
            pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
            // Every entity renders at the fixed full-bright light value rather than the light at
            // its position.
            r.m_7392_(e, e.m_146908_(), 1.0F, pose, buffers, 0xF000F0);
            entities++;
        }
        int drawnVertices = buffers.vertices();
        int particles = f_91061_.render(buffers, dispatcher.f_114358_, 1.0F);
        GuiGraphics gui = new GuiGraphics();
        new ForgeGui(this).m_280421_(gui, 1.0F);
        lastFrame = buffers;
        lastGui = gui;
        String s = String.format("frame: %d entities drawn (%d quads), %d particles, %d gui blits",
                entities, drawnVertices / 4, particles, gui.blits().size());
        log(s);
        return s;
    }
    public MultiBufferSource.Counting lastFrame() { return lastFrame; }
    public GuiGraphics lastGui() { return lastGui; }
}
