// Stand-in for net.minecraftforge.fml.loading.FMLLoader (Forge): boots Mixin, then loads the mods into an integrated client.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Constructor;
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

public class FMLLoader {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private static final String CONFIG = "er_animations.mixins.json";
    private static final String[] WOVEN_PACKAGES = {"net.minecraft.", "com.mojang.", "yesman.", "com.er."};
    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, List<String>> WOVEN = Collections.synchronizedMap(new TreeMap<>());
    private static final List<String> MIXINS = new ArrayList<>(), TARGETS = new ArrayList<>();
    private static final List<FMLJavaModLoadingContext> MODS = new ArrayList<>();
    private static Instrumentation instrumentation;
    private static IMixinTransformer transformer;
    private static boolean launched;
    private static Throwable failure;

    public static synchronized Instrumentation instrumentation() {
        if (instrumentation == null) instrumentation = ByteBuddyAgent.install();
        return instrumentation;
    }

    /** Agent + Mixin; must run before any class a mixin targets loads. */
    public static synchronized void bootMixins() {
        if (transformer != null) return;
        try (InputStream in = FMLLoader.class.getResourceAsStream("FMLLoader.class")) {
            MixinBootstrap.init();
            Mixins.addConfiguration(CONFIG);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = HostMixinService.transformerFactory.createTransformer();
            readConfig();
            // one class through the transformer now, so that config errors surface at boot
            weave("net.minecraftforge.fml.loading.FMLLoader", in.readAllBytes());
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
        checkWeaving();
        for (Class<?> loaded : instrumentation().getAllLoadedClasses()) {
            if (TARGETS.contains(loaded.getName())) throw new IllegalStateException(loaded.getName() + " loaded before Mixin booted: it stays unwoven");
        }
        instrumentation().addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (redefined != null || loader == null || name == null) return null;
                String dotted = name.replace('/', '.');
                for (String p : WOVEN_PACKAGES) if (dotted.startsWith(p)) return weave(dotted, bytes);
                return null;
            }
        });
        LOG.info("mixin booted: {} with config {}, {} mixins", MixinBootstrap.VERSION, CONFIG, MIXINS.size());
    }

    /** The mixins of the config and the classes they target (from their @Mixin annotations). */
    private static void readConfig() throws IOException, ClassNotFoundException {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(FMLLoader.class.getResourceAsStream("/" + CONFIG))).getAsJsonObject();
        for (String list : List.of("mixins", "client"))
            config.getAsJsonArray(list).forEach(m -> MIXINS.add(config.get("package").getAsString() + "." + m.getAsString()));
        for (String mixin : MIXINS) {
            for (AnnotationNode a : new HostMixinService().getClassNode(mixin).invisibleAnnotations) {
                Map<String, Object> values = values(a);
                if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                for (Object t : (List<?>) values.getOrDefault("value", values.getOrDefault("targets", List.of())))
                    TARGETS.add(t instanceof Type type ? type.getClassName() : t.toString().replace('/', '.'));
            }
        }
    }

    private static byte[] weave(String name, byte[] bytes) {
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            List<String> mixins = new ArrayList<>();
            for (String mixin : MIXINS) {
                for (IMixinInfo info : Mixins.getMixinsForClass(mixin))
                    if (info.getTargetClasses().contains(name.replace('.', '/'))) mixins.add(info.getName());
            }
            if (!mixins.isEmpty()) {
                WOVEN.put(name, mixins);
                LOG.info("mixins applied to {}: {}", name, mixins);
            }
            return out;
        } catch (Throwable t) {
            ERRORS.add(name + ": " + t);
            LOG.error("mixin transformation of {} failed", name, t);
            return null;
        }
    }

    /** Fails loudly if the transformer threw (the JVM would load the class unwoven and say nothing). */
    public static void checkWeaving() {
        if (!ERRORS.isEmpty()) throw new IllegalStateException("mixin weaving failed: " + ERRORS);
    }

    /** Host: woven class -> names of the mixins applied to it. */
    public static Map<String, List<String>> woven() { return Map.copyOf(WOVEN); }

    /** Loads Epic Fight and the mods of META-INF/mods.toml into an integrated client and starts the world. */
    public static synchronized void launch() {
        if (failure != null) throw new IllegalStateException("the launch failed before", failure);
        if (launched) return;
        launched = true;
        try {
            load();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static void load() {
        bootMixins();
        ForgeRegistries.ITEMS.getRegistryName(); // the Forge registries come first
        try {
            FMLJavaModLoadingContext epicFight = new FMLJavaModLoadingContext("epicfight").activate();
            MODS.add(epicFight);
            EpicFightMod.init(MinecraftForge.EVENT_BUS, epicFight.getModEventBus());
            for (URL toml : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) loadMods(toml);
            for (String target : TARGETS) Class.forName(target, false, FMLLoader.class.getClassLoader());
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            postToMods(new RegisterEvent(registry));
            LOG.info("registry {}: {} entries", registry.getRegistryName(), registry.getKeys().size());
        }
        postToMods(new FMLCommonSetupEvent());
        postToMods(new FMLClientSetupEvent());
        postToMods(new RegisterKeyMappingsEvent());
        postToMods(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
        postToMods(new RegisterGuiOverlaysEvent());
        postToMods(new EntityRenderersEvent.RegisterRenderers());
        postToMods(new AnimationManager.AnimationRegistryEvent());
        postToMods(new SkillBuildEvent());
        WeaponTypeReloadListener.registerDefaultWeaponTypes();
        ItemCapabilityReloadListener.loadAll();
        Minecraft.m_91087_().startWorld();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(Minecraft.m_91087_().f_91074_));
        checkWeaving();
        LOG.info("loaded mods {}; mixins applied: {}", MODS.stream().map(FMLJavaModLoadingContext::modId).toList(), WOVEN);
    }

    private static void postToMods(Event event) {
        for (FMLJavaModLoadingContext mod : MODS) mod.activate().getModEventBus().post(event);
    }

    /** Constructs each [[mods]] entry's @Mod class and registers its @Mod.EventBusSubscriber classes (read from class bytes). */
    private static void loadMods(URL toml) throws IOException, ReflectiveOperationException, java.net.URISyntaxException {
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Map<String, Map<String, Object>> mods = new HashMap<>(), subscribers = new TreeMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
                    String name = node.name.replace('/', '.');
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod;")) mods.put(values(a).get("value").toString(), Map.of("class", name));
                    if (a.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.put(name, values(a));
                }
            }
        }
        for (String section : new String(toml.openStream().readAllBytes()).split("\\[\\[")) {
            Matcher m = Pattern.compile("^mods]]\\s+modId\\s*=\\s*\"([^\"]+)\"").matcher(section);
            if (!m.find()) continue;
            String modId = m.group(1);
            if (!mods.containsKey(modId)) throw new IllegalStateException("no @Mod(\"" + modId + "\") class under " + root);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId).activate();
            MODS.add(context);
            Constructor<?> ctor = Class.forName(mods.get(modId).get("class").toString()).getConstructors()[0];
            if (ctor.getParameterCount() == 0) ctor.newInstance();
            else ctor.newInstance(context);
            LOG.info("constructed mod {} ({})", modId, ctor.getDeclaringClass().getName());
            subscribers.forEach((name, sub) -> {
                if (!sub.getOrDefault("modid", modId).equals(modId)
                        || !((List<?>) sub.getOrDefault("value", List.of("CLIENT", "DEDICATED_SERVER"))).contains(FMLEnvironment.dist.name())) return;
                boolean modBus = "MOD".equals(sub.get("bus"));
                try {
                    (modBus ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                LOG.info("subscribed {} to the {} bus", name, modBus ? "mod" : "forge");
            });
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
