/*
 * Packs many one-argument functions into one Mapper, chosen by the kind fixed at construction.
 * apply2 casts its argument to the type the case expects, rejects null via getClass(), and returns
 * a value, or UnitResult for cases run only for their effect. The cases format stack frames, test
 * files, read channel state, and hand callbacks to the main thread or SupportSession. Others read
 * or write playback and account settings through LiveState, AccountStore and the "app"
 * SharedPreferences. Numeric settings are read out as strings, and their write cases parse them
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.MultiScreenActivity;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsFunction implements Mapper {
    public final byte kind;

    public SettingsFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object obj) {
        switch (this.kind) {
            case 0:
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                String className = stackTraceElement.getClassName();
                className.getClass();
                // The result is the text StringUtils.substringAfterLast returns for the class name
                // and '.', followed by .method:line.
                return StringUtils.substringAfterLast(className, '.') + "." + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            case 1:
                File file = (File) obj;
                file.getClass();
                // True only for regular files whose name ends in .tmp or .part; directories and
                // other names give false.
                return Boolean.valueOf(file.isFile() && (file.getName().endsWith(".tmp") || file.getName().endsWith(".part")));
            case 2:
                ((Channel) obj).getClass();
                // Cases 2 and 3 only null-check the channel and return fixed results, null and 0L.
                return null;
            case 3:
                ((Channel) obj).getClass();
                return 0L;
            case 4:
                Channel channel = (Channel) obj;
                channel.getClass();
                ConcurrentHashMap entries = Caches.entries;
                return Boolean.valueOf(Caches.isRecentlyChecked(channel.id));
            case 5:
                Callback callback = (Callback) obj;
                callback.getClass();
                // Posting returns at once; invoke runs later on the handler's thread, and its
                // result is dropped.
                MainThread.handler.post(callback::invoke);
                return UnitResult.INSTANCE;
            case 6:
                Callback callback2 = (Callback) obj;
                callback2.getClass();
                SupportSession.submit(callback2);
                return UnitResult.INSTANCE;
            case 7:
                Channel channel2 = (Channel) obj;
                channel2.getClass();
                Context liveContext = LiveState.appContext;
                // The result is negated, so true means the channel is not a favorite.
                return Boolean.valueOf(!LiveState.isFavorite(channel2.id));
            case 8:
                Channel channel3 = (Channel) obj;
                channel3.getClass();
                return channel3.name;
            case 9:
                Context context = (Context) obj;
                context.getClass();
                return LocaleWrapper.current(context);
            case 10:
                Context accountContext = (Context) obj;
                accountContext.getClass();
                // The stored account name is read only when AccountStore has an account; with no
                // account, or no stored name, the result is "".
                String str = AccountStore.load(accountContext) != null ? accountContext.getSharedPreferences("app", 0).getString("account_name", "") : null;
                return str == null ? "" : str;
            case 11:
                String streamFormat = (String) obj;
                streamFormat.getClass();
                Context liveContext2 = LiveState.appContext;
                SharedPreferences prefs = LiveState.prefs;
                if (prefs == null) {
                    AppUtils.throwUninitialized("prefs");
                    // If throwUninitialized returns, throw null raises NullPointerException, so
                    // nothing is written without prefs.
                    throw null;
                }
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                prefs.edit().putString("stream_format", streamFormat).apply();
                return UnitResult.INSTANCE;
            case 12:
                String accountName = (String) obj;
                accountName.getClass();
                Context appContext = LiveState.appContext;
                appContext.getClass();
                // The name goes through StringUtils.trim and then StringUtils.take with 60 before
                // saving. This case null-checks LiveState.appContext rather than prefs.
                appContext.getSharedPreferences("app", 0).edit().putString("account_name", StringUtils.take(StringUtils.trim(accountName).toString(), 60)).apply();
                return UnitResult.INSTANCE;
            case 13:
                Context sslContext = (Context) obj;
                sslContext.getClass();
                return SslSettings.getSslMode(sslContext);
            case 14:
                Context loginContext = (Context) obj;
                loginContext.getClass();
                Account login = AccountStore.load(loginContext);
                String primary = login != null ? login.baseUrl : null;
                // Returns an empty string rather than null when no account is stored; case 15 does
                // the same for the username.
                return primary != null ? primary : "";
            case 15:
                Context loginContext2 = (Context) obj;
                loginContext2.getClass();
                Account login2 = AccountStore.load(loginContext2);
                String secondary = login2 != null ? login2.username : null;
                return secondary != null ? secondary : "";
            case 16:
                Context loginContext3 = (Context) obj;
                loginContext3.getClass();
                // "1" flags a stored account, and "" flags its absence.
                return AccountStore.load(loginContext3) != null ? "1" : "";
            case 17:
                ((Context) obj).getClass();
                Context liveContext3 = LiveState.appContext;
                return LiveState.getPlayerEngine();
            case 18:
                String playerEngine = (String) obj;
                playerEngine.getClass();
                Context liveContext4 = LiveState.appContext;
                SharedPreferences prefs2 = LiveState.prefs;
                if (prefs2 == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs2.edit().putString("player_engine", playerEngine).apply();
                return UnitResult.INSTANCE;
            case 19:
                ((Context) obj).getClass();
                Context liveContext5 = LiveState.appContext;
                return LiveState.getStreamFormat();
            case 20:
                ((Context) obj).getClass();
                Context liveContext6 = LiveState.appContext;
                // Numbers are returned as strings; cases 21, 25 and 28 parse them back with
                // Integer.parseInt.
                return String.valueOf(LiveState.getStartBufferMs());
            case 21:
                String startBuffer = (String) obj;
                startBuffer.getClass();
                Context liveContext7 = LiveState.appContext;
                // Integer.parseInt throws NumberFormatException on text such as "abc", before
                // prefs is checked.
                int startBufferMs = Integer.parseInt(startBuffer);
                SharedPreferences prefs3 = LiveState.prefs;
                if (prefs3 == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs3.edit().putInt("start_buffer_ms", startBufferMs).apply();
                return UnitResult.INSTANCE;
            case 22:
                ((Context) obj).getClass();
                Context liveContext8 = LiveState.appContext;
                return LiveState.getVideoFit();
            case 23:
                String videoFit = (String) obj;
                videoFit.getClass();
                Context liveContext9 = LiveState.appContext;
                SharedPreferences prefs4 = LiveState.prefs;
                if (prefs4 == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs4.edit().putString("video_fit", videoFit).apply();
                return UnitResult.INSTANCE;
            case 24:
                ((Context) obj).getClass();
                Context liveContext10 = LiveState.appContext;
                return String.valueOf(LiveState.getSubtitleSize());
            case 25:
                String subtitle = (String) obj;
                subtitle.getClass();
                Context liveContext11 = LiveState.appContext;
                int subtitleSize = Integer.parseInt(subtitle);
                SharedPreferences prefs5 = LiveState.prefs;
                if (prefs5 == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs5.edit().putInt("subtitle_size", subtitleSize).apply();
                return UnitResult.INSTANCE;
            case 26:
                ((Context) obj).getClass();
                Context liveContext12 = LiveState.appContext;
                return String.valueOf(LiveState.getAudioBoost());
            case 27:
                String key = (String) obj;
                key.getClass();
                // True for keys beginning with "parental.", with false passed as the third
                // argument of StringOps.startsWith.
                return Boolean.valueOf(StringOps.startsWith(key, "parental.", false));
            case 28:
                String audioBoost = (String) obj;
                audioBoost.getClass();
                Context liveContext13 = LiveState.appContext;
                // Unlike the other writes, audio boost is stored through LiveState.setAudioBoost
                // rather than through prefs directly.
                LiveState.setAudioBoost(Integer.parseInt(audioBoost));
                return UnitResult.INSTANCE;
            // Every kind above 28, and any negative kind, ends here and returns
            // LiveState.getSkin().
            default:
                ((Context) obj).getClass();
                Context liveContext14 = LiveState.appContext;
                return LiveState.getSkin();
        }
    }
}
