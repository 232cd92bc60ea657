package unnamed;

import com.pritatro.player.support.BlockedActivity;

/** Background work for the blocked screen: kind 0 asks the gate again about the stored account. */
public final class AccountLoadTask implements Callback {
    public final BlockedActivity activity;
    public final Account account;
    public final byte kind;

    public AccountLoadTask(BlockedActivity activity, Account account, byte kind) {
        this.activity = activity;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return GateManager.verifyGate(activity, account.username, account.password);
    }
}
