// Stand-in for net.minecraft.network.syncher.EntityDataSerializers (Minecraft 1.20.1).
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Empty serializers, while vanilla's read and write values.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
}
