// Stand-in for Epic Fight's ClientConfig: the items that switch the player to battle mode.
package yesman.epicfight.config;

import java.util.*;
import net.minecraft.world.item.*;

public class ClientConfig {
    public static List<Item> combatPreferredItems = new ArrayList<>();
}
