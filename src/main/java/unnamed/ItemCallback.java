package unnamed;

import android.content.SharedPreferences;

import com.pritatro.player.vod.VodPlayerActivity;

/**
 * On-demand player callbacks, by kind. 0: dp to pixels for the pause overlay. 1: the track
 * picker closed; a pick is remembered for this title (prefs "tracks", key ".a" for the audio
 * language) and the controls come back. 2: still watching, confirmed. 3: nobody answered, the
 * player closes.
 */
public final class ItemCallback implements Mapper, Callback {
    public final VodPlayerActivity activity;
    public final byte kind;

    public ItemCallback(VodPlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        VodPlayerActivity a = activity;
        switch (kind) {
            case 0:
                return Integer.valueOf(AppUtils.dpToPixels(a, ((Number) value).intValue()));
            case 1: {
                Player player = a.player;
                MediaItem item = a.currentItem;
                String key = item != null ? VodPlayerActivity.playKey(item) : null;
                if (Boolean.TRUE.equals(value) && player != null && key != null && player.audioFormat != null) {
                    SharedPreferences prefs = a.getSharedPreferences("tracks", 0);
                    prefs.edit().putString(key + ".a", LanguageUtils.describe(player.audioFormat)).apply();
                }
                if (!a.isFinishing()) {
                    a.showOverlay();
                }
                return UnitValue.INSTANCE;
            }
            case 2:
                a.showOverlay();
                return UnitValue.INSTANCE;
            default:
                a.finish();
                return UnitValue.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        return apply2(null);
    }
}
