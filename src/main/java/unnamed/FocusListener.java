package unnamed;

import android.view.View;
import android.widget.EditText;

import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;

/**
 * Focus changes: 0 repaints a category row and 1 an international row (their colours follow
 * focus); 2 validates a login field, with in-place fixes, when focus leaves it.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public FocusListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                ((CategoriesActivity) owner).bindRow((CategoryHolder) target);
                return;
            case 1:
                ((IntlActivity) owner).bindItem((ItemHolder) target);
                return;
            default:
                if (!hasFocus) {
                    LoginFieldValidator validator = (LoginFieldValidator) owner;
                    EditText field = (EditText) target;
                    field.removeCallbacks(validator.pendingRunnable(field));
                    validator.validateField(field, true);
                }
        }
    }
}
