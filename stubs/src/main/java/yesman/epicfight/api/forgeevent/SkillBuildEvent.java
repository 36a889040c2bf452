// Stand-in for Epic Fight's SkillBuildEvent: mod-bus event whose workers build and register skills.
package yesman.epicfight.api.forgeevent;

import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.skill.*;

public class SkillBuildEvent extends Event {
    private static final Map<ResourceLocation, Skill> SKILLS = new LinkedHashMap<>();

    /** Host: every built skill by id. */
    public static Map<ResourceLocation, Skill> skills() { return SKILLS; }

    public ModRegistryWorker createRegistryWorker(String modid) { return new ModRegistryWorker(modid); }

    public static class ModRegistryWorker {
        private final String modid;

        ModRegistryWorker(String modid) { this.modid = modid; }

        public <T extends Skill, B extends SkillBuilder<T>> T build(String name, Function<B, T> constructor, B builder) {
            ResourceLocation id = new ResourceLocation(modid, name);
            builder.setRegistryName(id);
            T skill = constructor.apply(builder);
            SKILLS.put(id, skill);
            return skill;
        }
    }
}
