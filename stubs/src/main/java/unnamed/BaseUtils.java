package unnamed;

/**
 * Replacement for the base class of the Kotlin standard library's CollectionsKt facade
 * (CollectionsKt__...): holds no state; CollectionUtils2 adds the helpers.
 */
public abstract class BaseUtils {
}
