package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Callback whose kind picks the account call: 1 returns the data from verifyAccount, while 0 and
 * any other value return getAccountInfo.
 */
public final class ValueSupplier implements Callback {
    public final byte kind;
    public final XtreamApi owner;

    public ValueSupplier(XtreamApi xtreamApi, byte b) {
        this.kind = b;
        this.owner = xtreamApi;
    }

    @Override
    public final Object run() {
        byte b = this.kind;
        XtreamApi xtreamApi = this.owner;
        switch (b) {
            case 0:
                return xtreamApi.getAccountInfo();
            case 1:
                {
                    int i = MultiScreenActivity.NO_VALUE;
                    return xtreamApi.verifyAccount().data;
                }
            default:
                {
                    int i = SettingsActivity.NO_VALUE;
                    return xtreamApi.getAccountInfo();
                }
        }
    }
}
