package unnamed;

import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.SettingsActivity;

/**
 * Callback whose kind picks the account call: 0 returns getAccountInfo, 1 the connections that
 * verifyAccount reports, 8 the value it holds, and any other kind the full account info.
 */
public final class ValueSupplier implements Callback {
    public final byte kind;
    public final Object owner;

    public ValueSupplier(Object xtreamApi, byte b) {
        this.kind = b;
        this.owner = xtreamApi;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        if (b == 8) {
            // Kind 8 is the seed of a generated sequence: the value it holds.
            return this.owner;
        }
        ApiClient xtreamApi = (ApiClient) this.owner;
        switch (b) {
            case 0:
                return xtreamApi.getAccountInfo();
            case 1:
                {
                    return xtreamApi.verifyAccount().maxConnections;
                }
            default:
                {
                    return xtreamApi.fetchWith("", new ConfigMapper((byte) 16));
                }
        }
    }
}
