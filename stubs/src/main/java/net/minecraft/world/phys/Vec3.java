// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft 1.20.1).
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public double m_7098_() { return f_82480_; }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 o) { return m_82520_(o.f_82479_, o.f_82480_, o.f_82481_); }
    public Vec3 m_82492_(double x, double y, double z) { return m_82520_(-x, -y, -z); }
    public Vec3 m_82546_(Vec3 o) { return m_82492_(o.f_82479_, o.f_82480_, o.f_82481_); }
    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }
    public double m_82526_(Vec3 o) { return f_82479_ * o.f_82479_ + f_82480_ * o.f_82480_ + f_82481_ * o.f_82481_; }
    public Vec3 m_82537_(Vec3 o) {
        return new Vec3(f_82480_ * o.f_82481_ - f_82481_ * o.f_82480_, f_82481_ * o.f_82479_ - f_82479_ * o.f_82481_,
                f_82479_ * o.f_82480_ - f_82480_ * o.f_82479_);
    }
    public double m_82556_() { return m_82526_(this); }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : m_82490_(1 / l); }
    public double m_82531_(double x, double y, double z) {
        double dx = f_82479_ - x, dy = f_82480_ - y, dz = f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_82557_(Vec3 o) { return m_82531_(o.f_82479_, o.f_82480_, o.f_82481_); }
    public double m_82554_(Vec3 o) { return Math.sqrt(m_82557_(o)); }
    /** The look direction for a pitch and yaw in degrees. */
    public static Vec3 m_82498_(float pitch, float yaw) {
        double pitchRad = Math.toRadians(pitch), yawRad = Math.toRadians(-yaw) - Math.PI;
        double c = -Math.cos(pitchRad);
        // This uses double-precision trigonometry, whereas Minecraft uses its float sine table, so
        // the low digits can differ.
        return new Vec3(Math.sin(yawRad) * c, -Math.sin(pitchRad), Math.cos(yawRad) * c);
    }
    /**
     * The output is rounded to three decimals, whereas Minecraft prints the full double values.
     */
    @Override public String toString() { return String.format(java.util.Locale.ROOT, "(%.3f, %.3f, %.3f)", f_82479_, f_82480_, f_82481_); }
}
