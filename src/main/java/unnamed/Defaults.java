/*
 * Exposes one shared DefaultImpl instance as the constant DEFAULT.
 */
package unnamed;

public interface Defaults {
    public static final DefaultImpl DEFAULT = new DefaultImpl();
}
