// Stand-in for Epic Fight's ValueModifier: multipliers folded by a calculator.
package yesman.epicfight.api.utils.math;

public class ValueModifier {
    private final float multiplier;

    private ValueModifier(float multiplier) { this.multiplier = multiplier; }

    public static ValueModifier multiplier(float v) { return new ValueModifier(v); }

    public static ResultCalculator calculator() { return new ResultCalculator(); }

    public static class ResultCalculator {
        private float mul = 1.0F;

        public ResultCalculator attach(ValueModifier m) { mul *= m.multiplier; return this; }

        public float getResult(float base) { return base * mul; }
    }
}
