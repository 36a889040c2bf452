// Stand-in for Epic Fight's SkillBuildEvent: mod-bus event whose workers build skills.
package yesman.epicfight.api.forgeevent;

import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.*;
import yesman.epicfight.skill.*;

public class SkillBuildEvent extends Event {
    public ModRegistryWorker createRegistryWorker(String modid) { return new ModRegistryWorker(modid); }

    public static class ModRegistryWorker {
        private final String modid;

        ModRegistryWorker(String modid) { this.modid = modid; }

        public <T extends Skill, B extends SkillBuilder<T>> T build(String name, Function<B, T> constructor, B builder) {
            builder.setRegistryName(new ResourceLocation(modid, name));
            return constructor.apply(builder);
        }
    }
}
