/*
 * A click listener holding the dialog it closes; kind is stored but not consulted on click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's Done button (kind 0): closes the dialog. */
public final class DismissClick implements View.OnClickListener {
    public final Dialog dialog;
    public final byte kind;

    public DismissClick(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // dismiss() also fires any dismiss listener set on the dialog.
        dialog.dismiss();
    }
}
