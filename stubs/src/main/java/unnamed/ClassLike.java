package unnamed;

/**
 * Replacement for the Kotlin standard library's kotlin.reflect.KClass as ClassReference implements
 * it: a reference to a Java class.
 */
public interface ClassLike {
}
