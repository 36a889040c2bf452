// Stand-in for Epic Fight's EpicFightKeyMappings: the keys its holdable skills answer to.
package yesman.epicfight.client.input;

import net.minecraft.client.KeyMapping;

public class EpicFightKeyMappings {
    public static final KeyMapping GUARD = new KeyMapping("key.epicfight.guard", null, null, 0, "key.epicfight.combat");
    public static final KeyMapping WEAPON_INNATE_SKILL = new KeyMapping("key.epicfight.weapon_innate_skill", null, null, 0, "key.epicfight.combat");
}
