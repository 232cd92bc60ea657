package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Merges app helpers with library helpers: the Runnable that the shipped build made from app tasks
 * and from a media3 task; kind picks the case.
 */
public final class DeferredTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DeferredTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // App log: appends one line to the log file (on the log writer thread).
                AppLog.writeLogLine((java.io.File) first, (String) second);
                return;
            case 10:
                checkGate((Context) first, (Account) second);
                return;
            case 13:
                // Login screen, late start-up: fetch the legal documents again if any is missing.
                for (String id : LegalDocuments.ids) {
                    if (!new java.io.File(((Context) first).getFilesDir(), "legal_" + id + ".json").exists()) {
                        new ActionRunnable(first, (byte) 0).run();
                        return;
                    }
                }
                return;
            case 14:
                ((com.pritatro.player.ui.LoginActivity) first).focusField((android.widget.EditText) second);
                return;
            case 15:
                ((android.view.inputmethod.InputMethodManager) first).showSoftInput((android.view.View) second, 0);
                return;
            case 16:
                // Login field validation once typing pauses; in-place fixes wait for focus to leave.
                ((LoginFieldValidator) first).validateField((android.widget.EditText) second, false);
                return;
            case 5:
                // Categories screen: focus the row scrolled to, once it is laid out.
                focusRow(((com.pritatro.player.ui.CategoriesActivity) first).recycler, ((MutableIndex) second).value);
                return;
            case 12:
                // International channels screen: the same for its list.
                focusRow(((com.pritatro.player.ui.IntlActivity) first).recycler, ((MutableIndex) second).value);
                return;
            case 21:
                ((SettingsRow) second).requireView().requestFocus();
                return;
            case 18:
                watchNetworkType((StateNotifier) first, (Context) second);
                return;
            default:
                return;
        }
    }

    /** App: focuses the item view at the position when the list holds one. */
    private static void focusRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView != null) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * App: asks the gate about the signed-in account in the background. A block that appears is
     * enforced at once: the screen in front is replaced by the blocked screen.
     */
    private static void checkGate(Context context, Account account) {
        GateResult result = GateManager.verifyGate(context, account.username, account.password);
        if (result == null || result.needsLogin) {
            return;
        }
        java.lang.ref.Reference ref = GateManager.activityRef;
        android.app.Activity front = ref != null ? (android.app.Activity) ref.get() : null;
        if (front != null && !(front instanceof com.pritatro.player.support.BlockedActivity)) {
            front.runOnUiThread(() -> {
                front.startActivity(new Intent(front, com.pritatro.player.support.BlockedActivity.class));
                front.finish();
            });
        }
    }

    /**
     * media3 NetworkTypeObserver start-up: follows connectivity broadcasts and reports each network
     * type to the notifier (the first broadcast arrives right after registering).
     */
    private static void watchNetworkType(StateNotifier notifier, Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                notifier.setState(networkType(receiverContext));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** media3 network types: 0 unknown, 1 offline, 2 Wi-Fi, 4 3G, 5 4G, 6 other cellular, 7 Ethernet, 8 other. */
    private static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo info;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return info.getSubtype() == 13 ? 5 : 6;
            default:
                return 8;
        }
    }
}
