package unnamed;

/**
 * This evaluator can be used to perform type interpolation between float values.
 */
public class NumberFloatEvaluator implements TypeEvaluator<Number> {

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        // Linear interpolation: fraction 0.25 between 10 and 20 yields 12.5.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
