/*
 * Builds WindowInsets through reflection for older platform levels. The constructor first copies
 * the static CONSUMED instance, then falls back to the Rect constructor with an empty rectangle,
 * and leaves the insets null when both fail. Each reflective lookup is cached in a static field
 * with a loaded flag, so it is tried at most once per process. Setters change the held insets or
 * store base insets, and build wraps the result and applies those base insets as stable insets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class LegacyWindowInsets extends InsetsBase {
    public static Field consumedField;
    public static boolean consumedFieldLoaded;
    public static Constructor rectConstructor;
    public static boolean rectConstructorLoaded;
    public Insets baseInsets;
    public WindowInsets insets;

    public LegacyWindowInsets() {
        WindowInsets windowInsets;
        // The flag is set even when the lookup fails, so a missing field is not looked up again.
        if (!consumedFieldLoaded) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException ignored) {
            }
            consumedFieldLoaded = true;
        }
        Field field = consumedField;
        if (field != null) {
            try {
                WindowInsets consumed = (WindowInsets) field.get(null);
                if (consumed != null) {
                    // Copies the shared constant so later replacements never change it.
                    windowInsets = new WindowInsets(consumed);
                    this.insets = windowInsets;
                    return;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (!rectConstructorLoaded) {
            try {
                rectConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException ignored) {
            }
            rectConstructorLoaded = true;
        }
        Constructor constructor = rectConstructor;
        // Stays null if the constructor lookup or call fails; setSystemWindowInsets then ignores
        // its calls.
        windowInsets = null;
        if (constructor != null) {
            try {
                windowInsets = (WindowInsets) constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException ignored) {
            }
        }
        this.insets = windowInsets;
    }

    @Override // unnamed.InsetsBase
    public InsetsCompat build() {
        // Pending values are applied before wrapping so they are part of the built insets.
        applyPending();
        InsetsCompat compat = InsetsCompat.wrap(this.insets, null);
        InsetsBuilder insetsBuilder = compat.impl;
        insetsBuilder.setOverrides(null);
        // baseInsets is still null here if setBaseInsets was never called.
        insetsBuilder.setStableInsets(this.baseInsets);
        return compat;
    }

    @Override // unnamed.InsetsBase
    public void setBaseInsets(Insets insets) {
        this.baseInsets = insets;
    }

    @Override // unnamed.InsetsBase
    public void setSystemWindowInsets(Insets insets) {
        WindowInsets windowInsets = this.insets;
        if (windowInsets != null) {
            this.insets = windowInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
