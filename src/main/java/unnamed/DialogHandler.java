/*
 * A one-method callback that takes a string key, a dialog and a view updater and answers with a
 * Boolean.
 */
package unnamed;

import android.app.Dialog;

public interface DialogHandler {
    Boolean handle(String key, Dialog dialog, ViewUpdater updater);
}
