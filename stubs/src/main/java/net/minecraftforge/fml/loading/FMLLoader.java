// Stand-in for net.minecraftforge.fml.loading.FMLLoader (Forge): boots Mixin, then loads the mods into an integrated client.
package net.minecraftforge.fml.loading;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.data.reloader.ItemCapabilityReloadListener;
import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.main.EpicFightMod;
import yesman.epicfight.world.capabilities.item.WeaponTypeReloadListener;

/**
 * This is not Forge's loader: it installs a Byte Buddy agent, boots Mixin itself and weaves
 * classes as they load. It then constructs the mods, posts their registry and setup events and
 * starts a world, all in one synchronized launch call.
 */
public class FMLLoader {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private static final String CONFIG = "er_animations.mixins.json";
    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>()), MIXINS = new ArrayList<>();
    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();
    public static final Instrumentation INSTRUMENTATION = ByteBuddyAgent.install();
    private static IMixinTransformer transformer;
    private static boolean launched;

    /** Agent + Mixin; must run before any class a mixin targets loads. */
    public static synchronized void bootMixins() {
        if (transformer != null) return;
        try {
            MixinBootstrap.init();
            Mixins.addConfiguration(CONFIG);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = HostMixinService.transformerFactory.createTransformer();
            JsonObject config = JsonParser.parseReader(new InputStreamReader(FMLLoader.class.getResourceAsStream("/" + CONFIG))).getAsJsonObject();
            for (String list : List.of("mixins", "client"))
                config.getAsJsonArray(list).forEach(m -> MIXINS.add(config.get("package").getAsString() + "." + m.getAsString()));
            weave("net.minecraftforge.fml.loading.FMLLoader", FMLLoader.class.getResourceAsStream("FMLLoader.class").readAllBytes()); // config errors surface now
        } catch (Exception e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
        checkWeaving();
        INSTRUMENTATION.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                String n = name == null ? "" : name.replace('/', '.');
                return redefined != null || loader == null || !n.matches("(net\\.minecraft|com\\.mojang|yesman|com\\.er)\\..*") ? null : weave(n, bytes);
            }
        });
        LOG.info("mixin booted: {} with config {}, {} mixins", MixinBootstrap.VERSION, CONFIG, MIXINS.size());
    }

    private static byte[] weave(String name, byte[] bytes) {
        try {
            return transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable t) {
            ERRORS.add(name + ": " + t);
            LOG.error("mixin transformation of {} failed", name, t);
            return null;
        }
    }

    /** Fails loudly if the transformer threw (the JVM would load the class unwoven and say nothing). */
    private static void checkWeaving() {
        if (!ERRORS.isEmpty()) throw new IllegalStateException("mixin weaving failed: " + ERRORS);
    }

    /** Host: woven class -> names of the mixins applied to it. */
    public static Map<String, List<String>> woven() {
        Map<String, List<String>> woven = new TreeMap<>();
        for (String mixin : MIXINS) for (IMixinInfo info : Mixins.getMixinsForClass(mixin)) // a mixin's own entry once applied
            for (String t : info.getTargetClasses()) woven.computeIfAbsent(t.replace('/', '.'), k -> new ArrayList<>()).add(info.getName());
        return woven;
    }

    /** Loads Epic Fight and the mods of META-INF/mods.toml into an integrated client and starts the world. */
    public static synchronized void launch() {
        if (launched) return;
        launched = true;
        bootMixins();
        ForgeRegistries.ITEMS.getRegistryName(); // the Forge registries come first
        try {
            FMLJavaModLoadingContext epicFight = new FMLJavaModLoadingContext("epicfight").activate();
            MODS.add(epicFight);
            EpicFightMod.init(MinecraftForge.EVENT_BUS, epicFight.getModEventBus());
            loadMods(FMLLoader.class.getResource("/META-INF/mods.toml"));
            for (String mixin : MIXINS) // load every target now, so that weaving errors surface at launch
                for (AnnotationNode a : new HostMixinService().getClassNode(mixin).invisibleAnnotations)
                    if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                        for (Object t : (List<?>) values(a).get("value")) Class.forName(((Type) t).getClassName(), false, FMLLoader.class.getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException("mod loading failed", e);
        }
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) postToMods(new RegisterEvent(registry));
        // Setup, registration and render events are posted one after another on one thread, each
        // to every mod bus in load order, whereas Forge dispatches common and client setup to mods
        // in parallel.
        for (Event e : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent(), new RegisterKeyMappingsEvent(),
                new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_), new RegisterGuiOverlaysEvent(),
                new EntityRenderersEvent.RegisterRenderers(), new AnimationManager.AnimationRegistryEvent(), new SkillBuildEvent()))
            postToMods(e);
        WeaponTypeReloadListener.registerDefaultWeaponTypes();
        ItemCapabilityReloadListener.loadAll();
        Minecraft.m_91087_().startWorld();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        checkWeaving();
        LOG.info("loaded mods {}; mixins applied: {}", MODS.stream().map(FMLJavaModLoadingContext::modId).toList(), woven());
    }

    private static void postToMods(Event event) {
        for (FMLJavaModLoadingContext mod : MODS) mod.activate().getModEventBus().post(event);
    }

    /** Constructs each [[mods]] entry's @Mod class and registers its @Mod.EventBusSubscriber classes (read from class bytes). */
    private static void loadMods(URL toml) throws Exception {
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Map<String, String> mods = new HashMap<>();
        Map<String, Map<String, Object>> subscribers = new TreeMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
                    String name = node.name.replace('/', '.');
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.put(values(a).get("value").toString(), name);
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.put(name, values(a));
                }
            }
        }
        // A regex reads only a modId that directly follows a [[mods]] header and ignores every
        // other field, whereas Forge parses the whole TOML file.
        Matcher m = Pattern.compile("\\[\\[mods]]\\s+modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        while (m.find()) {
            String modId = m.group(1);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId).activate();
            MODS.add(context);
            Class.forName(mods.get(modId)).getConstructor().newInstance();
            LOG.info("constructed mod {} ({})", modId, mods.get(modId));
            for (Map.Entry<String, Map<String, Object>> sub : subscribers.entrySet()) {
                Map<String, Object> v = sub.getValue();
                if (((List<?>) v.getOrDefault("value", List.of("CLIENT", "DEDICATED_SERVER"))).contains(FMLEnvironment.dist.name()))
                    ("MOD".equals(v.get("bus")) ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(sub.getKey()));
            }
        }
    }

    /** An annotation's values, enums as their constant names. */
    private static Map<String, Object> values(AnnotationNode a) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
            Object v = a.values.get(i + 1);
            if (v instanceof String[] e) v = e[1];
            if (v instanceof List<?> list) v = list.stream().map(o -> o instanceof String[] e ? e[1] : o).toList();
            values.put((String) a.values.get(i), v);
        }
        return values;
    }
}
