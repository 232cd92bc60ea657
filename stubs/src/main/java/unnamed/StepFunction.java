package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.jvm.functions.Function1 as the next-value
 * function of generateSequence: apply(previous) gives the next value, or null to stop.
 */
public interface StepFunction extends Mapper {
}
