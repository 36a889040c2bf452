package com.er.client.wake;

import com.er.client.MoveClass;
import com.er.wake.WakeFamilies;
import com.er.wake.WakeSpec;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wake and trail settings read once from the families resource: trail smoothing and ribbon wait,
 * alpha/life tiers per {@link MoveClass} for glow and streak trails, the families' sprite sheets
 * and the emitter parts of each wake key.
 */
public final class WakeConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("er/wake");
    private static final Gson GSON = new Gson();

    /**
     * Filled on first use by data() and then kept. If the resource is missing or unreadable it
     * stays an empty object, and every get() returns null.
     */
    private static JsonObject root;
    /**
     * These caches fill on first use and are never cleared, so each entry reflects the resource as
     * first read.
     */
    private static final Map<Boolean, WakeSpec.Tiers> TIERS = new ConcurrentHashMap<>();
    private static final Map<String, WakeSpec.Family> FAMILIES = new ConcurrentHashMap<>();
    private static final Map<String, List<WakeSpec.Part>> PARTS = new ConcurrentHashMap<>();

    private WakeConfig() {}

    /** How far each new trail edge is pulled towards its neighbours (0 none … 1 full). */
    public static float trailSmooth() {
        return get("_trail", "smooth").getAsFloat();
    }

    /** Seconds into a trail's window during which the ribbon waits (its new edges are dropped). */
    public static float ribbonWait() {
        return get("_trail", "wait").getAsFloat();
    }

    /** Trail lifetime in ticks for the glow or streak texture and the move class. */
    public static int trailLife(boolean glow, MoveClass cls) {
        int[] life = tiers(glow).life();
        // Move classes past the end of the tier array take its last entry. For example, with 3
        // entries an ordinal of 4 reads index 2.
        return life[Math.min(cls.ordinal(), life.length - 1)];
    }

    /** Trail transparency for the glow or streak texture and the move class (1 opaque … 0 invisible). */
    public static float trailAlpha(boolean glow, MoveClass cls) {
        float[] alpha = tiers(glow).alpha();
        return alpha[Math.min(cls.ordinal(), alpha.length - 1)];
    }

    private static WakeSpec.Tiers tiers(boolean glow) {
        return TIERS.computeIfAbsent(glow, g -> GSON.fromJson(get("_tiers", g ? "glow" : "streak"), WakeSpec.Tiers.class));
    }

    /** A family's sprite sheet. */
    public static WakeSpec.Family family(String id) {
        return FAMILIES.computeIfAbsent(id, k -> {
            // Copied so that adding "id" leaves the parsed resource tree untouched for later
            // reads.
            JsonObject o = get(k).getAsJsonObject().deepCopy();
            o.addProperty("id", k);
            return GSON.fromJson(o, WakeSpec.Family.class);
        });
    }

    /** The emitters of a wake key (unknown keys use "default"), scaled for the move class and
     *  thrown when the wake was sent by a slash. */
    public static List<WakeSpec.Part> parts(String key, MoveClass cls, boolean thrown) {
        // Without a "_moves" entry for the class, parts stay unscaled. The scale triple is read as
        // two doubles and an int. "_thrown" is only read when thrown is set.
        JsonArray scale = (JsonArray) get("_moves", cls.name()), throwing = (JsonArray) get("_thrown");
        List<WakeSpec.Part> out = new ArrayList<>();
        // An unknown key caches the "default" list under its own name.
        for (WakeSpec.Part p : PARTS.computeIfAbsent(key, WakeConfig::readParts)) {
            if (scale != null) p = p.scaled(scale.get(0).getAsDouble(), scale.get(1).getAsDouble(), scale.get(2).getAsInt());
            if (thrown) p = p.thrown(throwing.get(0).getAsDouble(), throwing.get(1).getAsDouble());
            out.add(p);
        }
        return out;
    }

    /** Each part of the key over the shared "_part" defaults. */
    private static List<WakeSpec.Part> readParts(String key) {
        JsonElement list = get("_wakes", key) != null ? get("_wakes", key) : get("_wakes", "default");
        List<WakeSpec.Part> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            // Each part starts from a fresh copy of "_part", so one part's fields never leak into
            // the defaults or into the next part. Fields of the same name override the default.
            JsonObject p = get("_part").getAsJsonObject().deepCopy();
            e.getAsJsonObject().entrySet().forEach(f -> p.add(f.getKey(), f.getValue()));
            out.add(GSON.fromJson(p, WakeSpec.Part.class));
        }
        return out;
    }

    /** The value at the path in the resource, or null. */
    private static JsonElement get(String... path) {
        JsonElement e = data();
        // The walk yields null as soon as a step is missing or is not an object.
        for (String k : path) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
        return e;
    }

    /**
     * Synchronized so that concurrent first calls parse once. root is set before reading, so a
     * failed or absent read is not retried.
     */
    private static synchronized JsonObject data() {
        if (root == null) {
            root = new JsonObject();
            try (InputStream in = WakeConfig.class.getResourceAsStream(WakeFamilies.RESOURCE)) {
                if (in != null) root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception ex) {
                LOGGER.error("wake: could not read {} - wake settings fall back to defaults", WakeFamilies.RESOURCE, ex);
            }
        }
        return root;
    }
}
