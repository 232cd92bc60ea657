package unnamed;

import android.app.Dialog;

/** STB guide dialog close button; DispatchTask's case of the same kind (10) closes the dialog. */
public final class DialogTask implements Action {
    public final Dialog dialog;
    public final byte kind;

    public DialogTask(Dialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new DispatchTask(dialog, kind).call();
    }
}
