// Replacement for the androidx core view helper's reflected View field (the minimum width field,
// looked up once; null where the platform hides it).
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewFields {
    public static final Field reflectedField = lookUp();

    private ViewFields() {
    }

    private static Field lookUp() {
        try {
            Field field = View.class.getDeclaredField("mMinWidth");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
