package com.er.wake;

/** Data records describing wake particles. */
public final class WakeSpec {

    private WakeSpec() {} // records only

    // ---- families - sprite sheets ---------------------------------------

    /** One particle family: frame count, frames used, fade start frame and fullbright flag. */
    public record Family(String id, int frames, int use, int fadeFrom, boolean fullbright) {}

    // ---- parts - per-emitter settings ------------------------------------

    /** One emitter's settings. */
    public record Part(
            String family, double rate, double size, double sizeVar, int lifeMin, int lifeMax,
            double carry, double drag,
            double riseMin, double riseMax,
            double drift, double gravity, double sway, double lift, double wind, double ignition,
            boolean tipBiased, double band, int delay, float alpha) {

        /** A copy with rate and size multiplied and both lifetimes extended. */
        public Part scaled(double rateMul, double sizeMul, int lifeAdd) {
            // Only rate, size and both lifetimes change. lifeAdd goes on both ends so the gap is
            // kept: lifeMin 10, lifeMax 20, lifeAdd 5 gives 15 to 25. sizeVar, delay and alpha are
            // not scaled.
            return new Part(family, rate * rateMul, size * sizeMul, sizeVar,
                    lifeMin + lifeAdd, lifeMax + lifeAdd, carry, drag,
                    riseMin, riseMax, drift, gravity, sway, lift, wind, ignition,
                    tipBiased, band, delay, alpha);
        }

        /**
         * The same particle thrown: new carry and drag, not tip-biased, full band.
         */
        public Part thrown(double carry, double drag) {
            // Everything except carry and drag is kept. tipBiased is forced off and band set to
            // 1.0 whatever the original held.
            return new Part(family, rate, size, sizeVar, lifeMin, lifeMax, carry, drag,
                    riseMin, riseMax, drift, gravity, sway, lift, wind, ignition,
                    false, 1.0, delay, alpha);
        }
    }

    /** Alpha and life values per tier. */
    public record Tiers(float[] alpha, int[] life) {}
}
