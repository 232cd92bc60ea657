package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the signed-in account in the "secure" preferences (cleared on sign-out). */
public final class AccountStore {
    private AccountStore() {
    }

    public static Account load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("secure", 0);
        String server = prefs.getString("server", null);
        String user = prefs.getString("user", null);
        String pass = prefs.getString("pass", null);
        if (server == null || server.isEmpty() || user == null || user.isEmpty() || pass == null) {
            return null;
        }
        return new Account(server, user, pass);
    }

    public static void save(Context context, Account account) {
        context.getSharedPreferences("secure", 0).edit()
                .putString("server", account.baseUrl)
                .putString("user", account.username)
                .putString("pass", account.password)
                .apply();
    }
}
