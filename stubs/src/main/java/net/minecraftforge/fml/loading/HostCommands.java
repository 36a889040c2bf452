// Stand-in for the game client's input handling (Minecraft 1.20.1 | Forge | Epic Fight): what each typed command does.
package net.minecraftforge.fml.loading;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.events.engine.ControllEngine;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Kept apart from ExampleHost so that loading ExampleHost loads no game class before Mixin boots. */
final class HostCommands {
    private final Minecraft mc = Minecraft.m_91087_();

    /** One typed command; a bad command throws IllegalArgumentException. */
    @SuppressWarnings("unchecked")
    public String run(String line) {
        String[] args = line.trim().split("\\s+");
        LocalPlayer local = mc.f_91074_;
        ServerPlayer server = mc.serverPlayer();
        Options keys = mc.f_91066_;
        List<Player> both = List.of(local, server);
        return switch (args[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(id(arg(args, 1)));
                if (item == null) throw new IllegalArgumentException("no item " + args[1]);
                boolean off = args.length > 2 && args[2].equals("off");
                // Sets the new stack on the client player and the server player alike, whereas in
                // the game the server holds the item and the client learns of it through sync.
                both.forEach(p -> p.m_21008_(off ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, new ItemStack(item)));
                yield "gave " + ForgeRegistries.ITEMS.getKey(item) + " to the " + (off ? "off" : "main") + " hand";
            }
            case "tag" -> {
                both.forEach(p -> p.m_21205_().m_41784_().m_128359_(arg(args, 1), arg(args, 2)));
                yield "tagged main hand " + args[1] + "=" + args[2];
            }
            case "spawn" -> {
                Entity target = mc.spawnTarget(number(args, 1));
                yield "spawned " + target.hostName() + " #" + target.m_19879_() + " at " + pos(target);
            }
            case "look" -> {
                both.forEach(p -> { p.m_146922_((float) number(args, 1)); p.m_146926_((float) number(args, 2)); });
                yield "looking yaw " + local.m_146908_() + " pitch " + local.m_146909_();
            }
            case "walk" -> {
                double forward = number(args, 1), strafe = number(args, 2);
                // Movement keys are set down directly rather than by a keyboard, and they stay
                // down until the next walk command changes them; a zero releases both keys of that
                // axis.
                keys.f_92085_.m_7249_(forward > 0); keys.f_92087_.m_7249_(forward < 0);
                keys.f_92086_.m_7249_(strafe > 0); keys.f_92088_.m_7249_(strafe < 0);
                yield "walking forward " + forward + " strafe " + strafe;
            }
            case "sprint" -> {
                keys.f_92091_.m_7249_(on(args));
                local.m_6858_(on(args));
                yield "sprint " + args[1];
            }
            case "sneak" -> {
                keys.f_92090_.m_7249_(on(args));
                yield "sneak " + args[1];
            }
            case "jump" -> {
                // The jump key stays down for exactly one tick and is then released.
                keys.f_92089_.m_7249_(true);
                mc.runTick();
                keys.f_92089_.m_7249_(false);
                yield "jumped: y " + fmt(local.m_20186_()) + " vy " + fmt(local.m_20184_().f_82480_);
            }
            case "attack" -> { ControllEngine.attack(); yield "attack: " + animation(server); }
            case "hold" -> { ControllEngine.holdInnate(); yield "hold: " + animation(server); }
            case "release" -> { ControllEngine.releaseInnate(); yield "release: " + animation(server); }
            case "use" -> {
                both.forEach(p -> { if (on(args)) p.m_6672_(InteractionHand.OFF_HAND); else p.m_5810_(); });
                yield "using off hand: " + server.m_6117_();
            }
            case "guard" -> { ControllEngine.guard(on(args)); yield "guard " + args[1] + ": " + animation(server); }
            case "dodge" -> { ControllEngine.dodge(); yield "dodge: " + animation(server); }
            case "hurt" -> {
                LivingEntity attacker = target();
                boolean hit = server.m_6469_(server.m_269291_().m_269333_(attacker), (float) number(args, 1));
                yield (hit ? "hurt by " : "not hurt by ") + attacker.hostName() + ": health " + fmt(server.m_21223_()) + ", " + animation(server);
            }
            case "art" -> {
                try {
                    // Plays the named animation straight on the server player's patch, with no key
                    // input as in play.
                    patch(server).playAnimationSynchronized((AssetAccessor<? extends StaticAnimation>) Class.forName("com.er.gameasset.WeaponArtAnimations").getField(arg(args, 1)).get(null), 0.0F);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no weapon art " + args[1]);
                }
                yield "art " + args[1] + ": " + animation(server);
            }
            case "key" -> {
                KeyMapping key = RegisterKeyMappingsEvent.keys().stream()
                        .filter(k -> k.m_90860_().equals(args[1]) || k.m_90860_().endsWith("." + args[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key mapping " + arg(args, 1)));
                key.click();
                mc.runTick();
                yield "pressed " + key.m_90860_();
            }
            case "tick" -> {
                int n = args.length > 1 ? (int) number(args, 1) : 1;
                for (int i = 0; i < n; i++) mc.runTick();
                yield "ticked " + n + ": " + state(local, server);
            }
            case "frame" -> mc.frame();
            case "tab" -> {
                ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(new ResourceLocation("minecraft", "creative_mode_tab"));
                yield String.join(" | ", tabs.getKeys().stream().map(id -> id + ": "
                        + String.join(", ", tabs.getValue(id).displayItems().stream().map(HostCommands::item).toList())).toList());
            }
            case "state" -> state(local, server);
            case "quit" -> "bye";
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        };
    }

    private String state(LocalPlayer local, ServerPlayer server) {
        return "time " + server.m_9236_().m_46467_() + " pos " + pos(local) + " motion " + fmt(local.m_20184_().f_82479_) + " "
                + fmt(local.m_20184_().f_82480_) + " " + fmt(local.m_20184_().f_82481_) + (local.m_20096_() ? " on ground" : " airborne")
                + " health " + fmt(server.m_21223_()) + " main " + item(server.m_21205_()) + " off " + item(server.m_21206_()) + " animation " + animation(server);
    }

    private LivingEntity target() {
        for (Entity e : mc.serverLevel().m_6249_(null, mc.serverPlayer().m_20191_().m_82400_(32), e -> e instanceof LivingEntity && !(e instanceof Player)))
            return (LivingEntity) e;
        return mc.spawnTarget(2);
    }

    private static ServerPlayerPatch patch(ServerPlayer player) { return EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class); }
    private static String animation(ServerPlayer player) { return String.valueOf(patch(player).getAnimator().getPlayerFor(null).getAnimation()); }
    private static String item(ItemStack stack) { return stack.m_41619_() ? "empty" : String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())); }
    private static ResourceLocation id(String name) { return name.contains(":") ? new ResourceLocation(name) : new ResourceLocation("er_animations", name); }

    private static String arg(String[] args, int i) {
        if (args.length <= i) throw new IllegalArgumentException(args[0] + ": argument " + i + " missing");
        return args[i];
    }

    private static double number(String[] args, int i) { return Double.parseDouble(arg(args, i)); }
    private static boolean on(String[] args) { return arg(args, 1).equals("on"); }

    private static String pos(Entity e) { return fmt(e.m_20185_()) + " " + fmt(e.m_20186_()) + " " + fmt(e.m_20189_()); }
    private static String fmt(double v) { return String.format(Locale.ROOT, "%.3f", v); }
}
