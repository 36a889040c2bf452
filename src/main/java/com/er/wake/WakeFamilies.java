package com.er.wake;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The wake particle family ids, read once from the families.json resource
 * bundled in the jar.
 */
public final class WakeFamilies {

    private static final Logger LOGGER = LoggerFactory.getLogger("er/wake");

    public static final String RESOURCE = "/assets/er_animations/wake/families.json";

    private static List<String> ids;

    private WakeFamilies() {}

    /**
     * Family ids - the registry names of the particle types. Empty, and logged,
     * if the resource is missing or will not parse.
     */
    public static synchronized List<String> ids() {
        // Filled on the first call only. A failed read stores the empty list, which is not null,
        // so it is never retried. The method is synchronized so racing first calls parse the file
        // once.
        if (ids == null) {
            ids = read();
        }

        return ids;
    }

    private static List<String> read() {
        List<String> out = new ArrayList<>();

        try (InputStream in = WakeFamilies.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                LOGGER.error("wake: {} is missing from the jar - no wake particle types registered", RESOURCE);
                return Collections.emptyList();
            }

            // The root must be a JSON object. Any parse or shape error falls to the catch, and
            // that drops ids already collected, not just the bad entry.
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();

            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                String id = e.getKey();

                // Keys starting with "_" and entries whose value is not an object are never
                // families. They are skipped silently.
                if (id.startsWith("_") || !e.getValue().isJsonObject()) {
                    continue;
                }

                // family id is used as a registry name - skip anything that could not be one
                if (!id.matches("[a-z0-9_.-]+")) {
                    LOGGER.error("wake: family id '{}' is not a valid registry name (a-z 0-9 _ . -) - skipped", id);
                    continue;
                }

                out.add(id);
            }
        } catch (Exception ex) {
            LOGGER.error("wake: could not read {} - no wake particle types registered", RESOURCE, ex);
            return Collections.emptyList();
        }

        LOGGER.info("wake: {} particle families: {}", out.size(), out);
        // Callers get a read-only list, so the cached ids cannot be changed through it.
        return Collections.unmodifiableList(out);
    }
}
