package unnamed;

import android.net.Uri;

/** The old app's account export: a content provider with one row (server, user, password, language). */
public final class HandoffProvider {
    public static final String OLD_PACKAGE = "com.it4duty.tvplayer.b";
    public static final Uri CONTENT_URI = Uri.parse("content://" + OLD_PACKAGE + ".handoff/account");

    private HandoffProvider() {
    }
}
