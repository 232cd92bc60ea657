/*
 * Holds three reflected Method references, set once in the constructor. It adds no behavior, and
 * since none is checked, any of them may be null.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodTriple {

    public final Method firstMethod;
    public final Method secondMethod;
    public final Method thirdMethod;

    public MethodTriple(Method firstMethod, Method secondMethod, Method thirdMethod) {
        this.firstMethod = firstMethod;
        this.secondMethod = secondMethod;
        this.thirdMethod = thirdMethod;
    }
}
