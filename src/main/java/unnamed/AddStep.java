package unnamed;

/** Next value of the catch-up probe sequence: the previous index plus the step. */
public final class AddStep implements StepFunction {
    public final int step;

    public AddStep(int step) {
        this.step = step;
    }

    @Override
    public Object apply2(Object previous) {
        return ((Number) previous).intValue() + step;
    }
}
