// Stand-in for Epic Fight's AssetAccessor: a named handle to a loaded asset.
package yesman.epicfight.api.asset;

import java.util.function.*;
import net.minecraft.resources.*;

public interface AssetAccessor<O> extends Supplier<O> {
    O get();

    /** Host: only animation accessors carry an id here. */
    default ResourceLocation registryName() { return null; }
}
