// Stand-in for net.minecraftforge.api.distmarker.OnlyIn (Forge); a marker only, nothing is stripped.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
