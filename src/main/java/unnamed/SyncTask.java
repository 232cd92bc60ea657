package unnamed;

import android.content.Context;

/** Kind 6 gathers the diagnostics sent to support: device details, current settings, summary. */
public final class SyncTask implements Callback {
    public final Context context;
    public final byte kind;

    public SyncTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new DeviceInfo(SettingsHelper.buildDeviceInfo(context), SettingsHelper.buildSettingsValues(context),
                SettingsHelper.buildDeviceSummary(context));
    }
}
