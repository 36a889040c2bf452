// Stand-in for Epic Fight's ValueModifier: adders, multipliers and setters folded by a calculator.
package yesman.epicfight.api.utils.math;

public class ValueModifier {
    private final float adder, multiplier, setter;

    private ValueModifier(float adder, float multiplier, float setter) { this.adder = adder; this.multiplier = multiplier; this.setter = setter; }

    public static ValueModifier adder(float v) { return new ValueModifier(v, 1.0F, Float.NaN); }

    public static ValueModifier multiplier(float v) { return new ValueModifier(0.0F, v, Float.NaN); }

    public static ValueModifier setter(float v) { return new ValueModifier(0.0F, 1.0F, v); }

    public static ResultCalculator calculator() { return new ResultCalculator(); }

    public static class ResultCalculator {
        private float add = 0.0F, mul = 1.0F, set = Float.NaN;

        public ResultCalculator attach(ValueModifier m) {
            add += m.adder;
            mul *= m.multiplier;
            if (!Float.isNaN(m.setter)) set = m.setter;
            return this;
        }

        public float getResult(float base) { return Float.isNaN(set) ? (base + add) * mul : set; }
    }
}
