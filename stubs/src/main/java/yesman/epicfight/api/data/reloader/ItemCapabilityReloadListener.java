// Stand-in for Epic Fight's ItemCapabilityReloadListener: items mapped to weapon types by data files.
package yesman.epicfight.api.data.reloader;

import java.io.*;
import java.util.*;
import java.util.function.*;
import org.slf4j.*;
import com.google.gson.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.*;
import yesman.epicfight.world.capabilities.item.*;

public class ItemCapabilityReloadListener {
    private static final Logger LOG = LoggerFactory.getLogger("host");
    private static final Map<Item, CapabilityItem> CAPABILITIES = new HashMap<>();

    /** Host: the capability an item was given, EMPTY for none. */
    public static CapabilityItem get(ItemStack stack) { return stack.m_41619_() ? CapabilityItem.EMPTY : CAPABILITIES.getOrDefault(stack.m_41720_(), CapabilityItem.EMPTY); }

    /** Host: every registered item with a data/<ns>/capabilities/weapons/<path>.json {"type": "<ns:type>"} on the classpath gets that type. */
    public static void loadAll() {
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            String file = "data/" + id.m_135827_() + "/capabilities/weapons/" + id.m_135815_() + ".json";
            try (InputStream in = ItemCapabilityReloadListener.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) continue;
                ResourceLocation type = new ResourceLocation(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().get("type").getAsString());
                Function<Item, CapabilityItem.Builder> preset = WeaponTypeReloadListener.get(type);
                Item item = ForgeRegistries.ITEMS.getValue(id);
                CAPABILITIES.put(item, preset.apply(item).build());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        LOG.info("item capabilities: {} items mapped to weapon types", CAPABILITIES.size());
    }
}
