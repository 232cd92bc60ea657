package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Callback whose kind picks the account call: 1 returns the data from verifyAccount, while 0 and
 * any other value return getAccountInfo.
 */
public final class ValueSupplier implements Callback {
    public final byte kind;
    public final ApiClient owner;

    public ValueSupplier(ApiClient xtreamApi, byte b) {
        this.kind = b;
        this.owner = xtreamApi;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        ApiClient xtreamApi = this.owner;
        switch (b) {
            case 0:
                return xtreamApi.getAccountInfo();
            case 1:
                {
                    int i = MultiScreenActivity.DEFAULT_INDEX;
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
