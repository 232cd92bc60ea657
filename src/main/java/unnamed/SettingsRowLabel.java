/*
 * Backs the rows of the settings screen with one callback type: a row-type byte fixed at
 * construction chooses, in getLabel, either the text a row shows or the action it runs. Text
 * branches build a String from shared state held by other types, such as LiveState,
 * AdultContentFilter and SslSettings. Action branches start screens, show dialogs, prompt for a
 * PIN, write preferences or start background work, then return UnitValue.INSTANCE. Some actions
 * build further instances of this class, of types 27 and 28, and hand them to PIN prompts as
 * callbacks. Every branch reads or writes fields of the SettingsActivity held here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pritatro.player.R;
import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.support.SupportActivity;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.ui.LockedCategoriesActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SettingsRowLabel implements StreamCallback {
    public final byte rowType;
    public final SettingsActivity activity;

    // Either performs the action of a settings row or returns its current label, depending on rowType.
    @Override
    public final Object getLabel() {
        // Branches returning UnitValue.INSTANCE are actions; the others return the row's String,
        // except case 4 and the default, which return fields of the screen.
        switch(this.rowType) {
            case 0:
                // Sign-out takes two presses: the first only sets isActive and posts a
                // DelayedAction to run 4000 ms later, and a press while isActive is set clears the
                // account.
                if (!this.activity.isActive) {
                    this.activity.isActive = true;
                    this.activity.handler.postDelayed((Runnable)(new DelayedAction(this.activity, (byte)3)), 4000L);
                } else {
                    LiveState.clearAccount();
                    // After the account is cleared, the login screen is started and this screen
                    // finishes, so the user ends up at sign-in.
                    this.activity.startActivity((new Intent((Context)this.activity, LoginActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    this.activity.finish();
                }

                return UnitValue.INSTANCE;
            case 1:
                this.activity.startActivity(new Intent((Context)this.activity, TermsActivity.class));
                return UnitValue.INSTANCE;
            case 2:
                String text;
                SettingsActivity screen = this.activity;
                AccountInfo info = this.activity.appState;
                // Without account info, accountPending chooses the unavailable text over the
                // loading text.
                if (info == null) {
                    text = screen.getString(this.activity.accountPending ? R.string.acct_unavailable : R.string.acct_loading);
                } else {
                    Long expiry = info.expiresAt;
                    // An expiry of zero or less counts as none, so the row shows the unlimited
                    // form with only the status.
                    Long expMs = expiry != null && expiry > 0L ? expiry : null;
                    String statusText = screen.localizeStatus(info.status);
                    if (expMs == null) {
                        text = screen.getString(R.string.acct_row_unlimited, statusText);
                    } else {
                        text = screen.getString(R.string.acct_row_expires, statusText, SettingsActivity.formatDate(expMs));
                    }
                }

                return text;
            case 3:
                SettingsActivity activity = this.activity;
                AccountInfo account = activity.appState;
                // Without account info no dialog is shown; the branch only asks the screen to
                // fetch the account.
                if (account == null) {
                    activity.refreshAccount();
                } else {
                    int maxConnections = account.maxConnections;
                    Collection allowedFmts = account.allowedFormats;
                    ArrayList lines = new ArrayList<>();
                    // A saved account name is listed first when it is not blank; a missing
                    // preference reads as empty and is skipped.
                    String savedUsername = activity.getSharedPreferences("app", 0).getString("account_name", "");
                    if (savedUsername == null) {
                        savedUsername = "";
                    }

                    String displayName = StringUtils.isBlank(savedUsername) ? null : savedUsername;
                    if (displayName != null) {
                        SettingsActivity.appendLine(lines, activity, R.string.acct_name, displayName);
                    }

                    String username = account.username;
                    if (username != null) {
                        String shownUser = StringUtils.isBlank(username) ? null : username;
                        if (shownUser != null) {
                            SettingsActivity.appendLine(lines, activity, R.string.acct_user, shownUser);
                        }
                    }

                    String statusText = activity.localizeStatus(account.status);
                    SettingsActivity.appendLine(lines, activity, R.string.acct_status, statusText);
                    Long expMs = account.expiresAt;
                    // As in the row label, an expiry of zero or less is treated as never expiring.
                    if (expMs == null || expMs <= 0) {
                        expMs = null;
                    }

                    String expiresText;
                    if (expMs == null) {
                        expiresText = activity.getString(R.string.acct_never);
                        SettingsActivity.appendLine(lines, activity, R.string.acct_expires, expiresText);
                    } else {
                        long nowSecs;
                        // The labelled block picks the current time in seconds: a positive server
                        // time wins over the device clock, which is converted from milliseconds.
                        resolveNow: {
                            Long serverTime = account.serverTime;
                            if (serverTime != null) {
                                if (serverTime <= 0) {
                                    serverTime = null;
                                }

                                if (serverTime != null) {
                                    nowSecs = serverTime;
                                    break resolveNow;
                                }
                            }

                            nowSecs = System.currentTimeMillis() / 1000L;
                        }

                        // Integer division truncates, e.g. 200000 seconds left gives 2 days; the
                        // count is only used when the expiry still lies ahead of now.
                        int daysLeft = (int) ((expMs - nowSecs) / 86400L);
                        if (expMs > nowSecs) {
                            expiresText = activity.getString(R.string.acct_days_left, SettingsActivity.formatDate(expMs), daysLeft);
                        } else {
                            expiresText = activity.getString(R.string.acct_expired_on, SettingsActivity.formatDate(expMs));
                        }

                        SettingsActivity.appendLine(lines, activity, R.string.acct_expires, expiresText);
                    }

                    Number activeConnections = account.activeConnections;
                    String connText;
                    // Exact active/max text is used when the active count is known; otherwise only
                    // the limit is shown.
                    if (activeConnections != null) {
                        String connExact = activity.getString(R.string.acct_connections_value, activeConnections.intValue(), maxConnections);
                        if (connExact != null) {
                            connText = connExact;
                        } else {
                            connText = activity.getString(R.string.acct_connections_max, maxConnections);
                        }
                    } else {
                        connText = activity.getString(R.string.acct_connections_max, maxConnections);
                    }

                    SettingsActivity.appendLine(lines, activity, R.string.acct_connections, connText);
                    boolean isTrial = account.trial;
                    String trialText = activity.getString(isTrial ? R.string.yes : R.string.no);
                    SettingsActivity.appendLine(lines, activity, R.string.acct_trial, trialText);
                    Number createdAt = account.createdAt;
                    // A created time of zero or less is left out of the dialog.
                    if (createdAt != null) {
                        if (createdAt.longValue() <= 0L) {
                            createdAt = null;
                        }

                        if (createdAt != null) {
                            String createdText = SettingsActivity.formatDate(createdAt.longValue());
                            SettingsActivity.appendLine(lines, activity, R.string.acct_created, createdText);
                        }
                    }

                    // Allowed formats are joined with commas, and the line is omitted when the
                    // list is empty.
                    if (!allowedFmts.isEmpty()) {
                        String formatsText = CollectionUtils.joinToString(allowedFmts, ", ", null, null, 62);
                        SettingsActivity.appendLine(lines, activity, R.string.acct_formats, formatsText);
                    }

                    ApiClient client = LiveState.client;
                    if (client != null) {
                        Account credentials = client.credentials;
                        if (credentials != null) {
                            String baseUrl = credentials.baseUrl;
                            // Only the host of the server address is shown; if no host can be
                            // parsed, the full address is used.
                            String host = Uri.parse(baseUrl).getHost();
                            if (host == null) {
                                host = baseUrl;
                            }

                            SettingsActivity.appendLine(lines, activity, R.string.acct_server, host);
                        }
                    }

                    String message = account.message;
                    if (message != null) {
                        String shownMessage = StringUtils.isBlank(message) ? null : message;
                        if (shownMessage != null) {
                            SettingsActivity.appendLine(lines, activity, R.string.acct_message, shownMessage);
                        }
                    }

                    // Lines are joined one per row into the dialog body; the account is fetched
                    // again after showing, even though data was already present.
                    String body = CollectionUtils.joinToString(lines, "\n", null, null, 62);
                    AlertBuilder alertBuilder = new AlertBuilder((Context)activity);
                    alertBuilder.setTitle(R.string.set_account);
                    alertBuilder.message = body;
                    alertBuilder.setPositiveButton(android.R.string.ok, new SettingsTask((byte)18));
                    alertBuilder.show();
                    activity.refreshAccount();
                }

                return UnitValue.INSTANCE;
            case 4:
                // Returns the screen's helpKey as this row's value.
                return this.activity.helpKey;
            case 5:
                screen = this.activity;
                // The confirmation dialog appears only while the screen's loaded flag is false;
                // sending is handed to SettingsCallback type 3.
                if (!screen.loaded) {
                    AlertBuilder alertBuilder = new AlertBuilder((Context)screen);
                    alertBuilder.setTitle(R.string.diag_confirm_title);
                    alertBuilder.message = screen.getString(R.string.diag_confirm_msg);
                    alertBuilder.setNegativeButton(R.string.diag_cancel, new SettingsTask((byte)19));
                    alertBuilder.setPositiveButton(R.string.diag_send, new SettingsCallback(screen, (byte)3));

                    alertBuilder.show();
                }

                return UnitValue.INSTANCE;
            case 6:
                ActivityLauncher supportState = SupportSession.state;
                screen = this.activity;
                // Reads the shared support session state: connected and waiting states show their
                // code, and any other state gives an empty label.
                if (supportState instanceof ConnectedState) {
                    text = screen.getString(R.string.support_row_connected, ((ConnectedState)supportState).code);
                    return text;
                }

                if (supportState instanceof DisconnectedState) {
                    text = screen.getString(R.string.support_row_waiting, ((DisconnectedState)supportState).code);
                    return text;
                }

                return "";
            case 7:
                screen = this.activity;
                screen.startActivity(new Intent((Context)screen, SupportActivity.class));
                return UnitValue.INSTANCE;
            case 8:
                boolean hasPin = AdultContentFilter.hasHash();
                screen = this.activity;
                // Whether a PIN hash is stored decides between the on and off text.
                text = screen.getString(hasPin ? R.string.pin_on : R.string.pin_off);
                return text;
            case 9:
                boolean pinEnabled = AdultContentFilter.hasHash();
                screen = this.activity;
                // With no PIN yet the user is asked to create one; otherwise the current PIN is
                // asked for under the change title.
                if (!pinEnabled) {
                    Prefs.promptNewPin((Activity)screen, (StreamCallback)(new SettingsCallback(screen, (byte)0)));
                } else {
                    Prefs.promptPin((Activity)screen, R.string.pin_title_change, (StreamCallback)(new SettingsCallback(screen, (byte)1)));
                }

                return UnitValue.INSTANCE;
            case 10:
                screen = this.activity;
                String mode = LiveState.getPlayerEngine();
                // Any engine value other than native is labelled as the media3 engine.
                text = screen.getString(mode.equals("native") ? R.string.engine_native : R.string.engine_media3);
                return text;
            case 11:
                // The locked-category count is shown only while a PIN exists; otherwise the label
                // is empty.
                if (!AdultContentFilter.hasHash()) {
                    return "";
                }

                List lockedEntries = AdultContentFilter.buildAllItems();
                int lockedCount = 0;

                if (!lockedEntries.isEmpty()) {
                    Iterator iterator = lockedEntries.iterator();

                    while(iterator.hasNext()) {
                        Pair2 entry = (Pair2)iterator.next();
                        // Counts the entries whose name and category are listed; the check throws
                        // if the counter wraps past Integer.MAX_VALUE into a negative number.
                        if (AdultContentFilter.isListed((String)entry.first, (Category)entry.second) && ++lockedCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                screen = this.activity;
                text = screen.getString(R.string.pin_cats_count, lockedCount);
                return text;
            case 12:
                // Row type 27 opens the locked-categories screen and serves as the PIN callback;
                // without a PIN, new-PIN setup is prompted first with that action wrapped in an
                // ActionTask2.
                SettingsRowLabel lockedCategoriesAction = new SettingsRowLabel(this.activity, (byte)27, false);
                if (!AdultContentFilter.hasHash()) {
                    Prefs.promptNewPin((Activity)this.activity, (StreamCallback)(new ActionTask2(this.activity, lockedCategoriesAction, (byte)9)));
                } else {
                    Prefs.promptPin((Activity)this.activity, R.string.pin_title_cats, lockedCategoriesAction);
                }

                return UnitValue.INSTANCE;
            case 13:
                screen = this.activity;
                // Removing the PIN first asks for the current PIN, with row type 28, which does
                // the removal, as the callback.
                Prefs.promptPin((Activity)screen, R.string.pin_title_off, (StreamCallback)(new SettingsRowLabel(screen, (byte)28)));
                return UnitValue.INSTANCE;
            case 14:
                int hiddenCount = HiddenStateStore.hidden.size();
                screen = this.activity;
                // Zero hidden categories gets its own all-shown text instead of a count.
                if (hiddenCount == 0) {
                    text = screen.getString(R.string.cats_all_shown);
                } else {
                    text = screen.getString(R.string.cats_count, hiddenCount);
                }

                return text;
            case 15:
                screen = this.activity;
                mode = LiveState.getStreamFormat();
                // Only m3u8 is labelled HLS; any other format value shows the TS label.
                text = screen.getString(mode.equals("m3u8") ? R.string.format_hls : R.string.format_ts);
                return text;
            case 16:
                screen = this.activity;
                screen.startActivity(new Intent((Context)screen, CategoriesActivity.class));
                return UnitValue.INSTANCE;
            case 17:
                screen = this.activity;
                // When the feature is off, fixed text is shown; otherwise a plural string is
                // chosen by the number of selected entries.
                if (!GuideRepository.isEnabled()) {
                    text = screen.getString(R.string.intl_off);
                    return text;
                } else {
                    int selectedCount = GuideRepository.getSelected().size();
                    String quantityText = screen.getResources().getQuantityString(R.plurals.intl_count, selectedCount, selectedCount);
                    return quantityText;
                }
            case 18:
                screen = this.activity;
                screen.startActivity(new Intent((Context)screen, IntlActivity.class));
                return UnitValue.INSTANCE;
            case 19:
                screen = this.activity;
                int boost = LiveState.getAudioBoost();
                // The sign picks the string and the magnitude is passed, e.g. -3 uses boost_down
                // with 3.
                if (boost == 0) {
                    text = screen.getString(R.string.boost_normal);
                } else if (boost > 0) {
                    text = screen.getString(R.string.boost_up, boost);
                } else {
                    text = screen.getString(R.string.boost_down, -boost);
                }

                return text;
            case 20:
                screen = this.activity;
                // While a switch is running, the row shows switching text instead of the mode.
                if (screen.busy) {
                    text = screen.getString(R.string.ssl_switching);
                    return text;
                } else {
                    mode = SslSettings.getSslMode((Context)screen);
                    String modeName = screen.getString(mode.equals("on") ? R.string.ssl_on : (mode.equals("off") ? R.string.ssl_off : R.string.ssl_auto));
                    ApiClient client = LiveState.client;
                    Account credentials;
                    boolean secure = client != null && (credentials = client.credentials) != null && StringPrefixes.startsWith(credentials.baseUrl, "https://", true);
                    text = screen.getString(R.string.ssl_value, modeName, screen.getString(secure ? R.string.ssl_now_on : R.string.ssl_now_off));
                    return text;
                }
            case 21:
                screen = this.activity;
                // A press while busy is ignored, so only one switch runs at a time.
                if (screen.busy) {
                    return UnitValue.INSTANCE;
                }

                List modes = SslSettings.validModes;
                String current = SslSettings.getSslMode((Context)screen);
                // Moves to the next mode with wrap-around, e.g. with three modes index 2 goes to
                // 0; a mode not in the list has index -1 and goes to the first mode.
                String nextMode = (String)modes.get((modes.indexOf(current) + 1) % modes.size());
                Account savedAccount = AccountStore.load((Context)screen);
                // Without a saved account nothing changes and busy stays unset.
                if (savedAccount == null) {
                    return UnitValue.INSTANCE;
                }

                // A stored ssl_http_base address is preferred over the saved account's base URL as
                // the starting address for the switch.
                String baseHttp = screen.getSharedPreferences("app", 0).getString("ssl_http_base", null);
                if (baseHttp == null) {
                    baseHttp = savedAccount.baseUrl;
                }

                // busy is set and the row refreshed before the async work starts, so the row shows
                // the switching text while the task runs with SslSwitchCallback paired to it.
                screen.busy = true;
                SettingsRow sslRow = screen.sslRow;
                sslRow.refresh();
                Context appCtx = screen.getApplicationContext();
                SslSwitchTask task = new SslSwitchTask(appCtx, baseHttp, savedAccount, nextMode, (byte)2);
                SslSwitchCallback callback = new SslSwitchCallback(screen, appCtx, nextMode);
                MainThread.runAsync(task, callback);
                return UnitValue.INSTANCE;
            case 22:
                screen = this.activity;
                mode = LiveState.getCatchupSource();
                // Only guide is labelled as the guide source; any other value shows the API label.
                text = screen.getString(mode.equals("guide") ? R.string.catchup_src_guide : R.string.catchup_src_api);
                return text;
            case 23:
                screen = this.activity;
                int ms = LiveState.getStartBufferMs();
                // Buffer bands: up to 500 ms is fastest, below 1500 fast, exactly 1500 normal and
                // above that stable; e.g. 1200 ms gives 1.2 with the fast label.
                String durLabel = screen.getString(ms <= 500 ? R.string.buffer_fastest : (ms < 1500 ? R.string.buffer_fast : (ms == 1500 ? R.string.buffer_normal : R.string.buffer_stable)));
                Locale locale = Locale.getDefault();
                Object[] args = new Object[]{ms / 1000.0F};
                // Seconds use one decimal in the default locale, so some locales show a comma as
                // separator.
                String seconds = String.format(locale, "%.1f", Arrays.copyOf(args, args.length));
                String bufferText = screen.getString(R.string.buffer_value, seconds, durLabel);
                return bufferText;
            case 24:
                screen = this.activity;
                mode = LiveState.getSkin();
                text = screen.getString(mode.equals("cable") ? R.string.skin_cable : (mode.equals("stb") ? R.string.skin_stb : R.string.skin_satellite));
                return text;
            case 25:
                Activity skinActivity = this.activity;
                String cur = LiveState.getSkin();
                // Cycles satellite to cable to stb and back to satellite; any unknown skin value
                // moves to satellite.
                mode = cur.equals("satellite") ? "cable" : (cur.equals("cable") ? "stb" : "satellite");
                SharedPreferences skinPrefs = LiveState.prefs;

                skinPrefs.edit().putString("skin", mode).apply();
                // The preference is written with apply, then the screen is recreated so it
                // rebuilds with the new value.
                skinActivity.recreate();
                return UnitValue.INSTANCE;
            case 26:
                screen = this.activity;
                return DeviceUtils.check(screen);
            case 27:
                screen = this.activity;
                screen.startActivity(new Intent((Context)screen, LockedCategoriesActivity.class));
                return UnitValue.INSTANCE;
            case 28:
                screen = this.activity;
                SharedPreferences pinPrefs = AdultContentFilter.prefs;

                // Clearing removes every value in the PIN preferences; then dirty is reset and
                // listeners are told of the change.
                pinPrefs.edit().clear().apply();
                AdultContentFilter.dirty = false;
                AdultContentFilter.notifyListeners();
                String removedText = screen.getString(R.string.pin_removed);
                // The toast is posted through the main thread handler rather than shown directly.
                MainThread.handler.post((Runnable)(new ToastRunnable((Context)screen, removedText, true, (byte)0)));
                // The focus_pin extra is put on the current intent before recreate so the rebuilt
                // screen can read it.
                screen.getIntent().putExtra("focus_pin", true);
                screen.recreate();
                return UnitValue.INSTANCE;
            default:
                // Any other row type returns the screen's updateStatus.
                return this.activity.updateStatus;
        }
    }

    /**
     * Row types 0 to 28 select a branch of getLabel; other values fall to the default branch.
     */
    public SettingsRowLabel(SettingsActivity activity, byte rowType) {
        this.rowType = rowType;
        SharedPreferences prefs = AdultContentFilter.prefs;
        this.activity = activity;
    }

    public SettingsRowLabel(SettingsActivity activity, byte rowType, boolean noInit) {
        this.rowType = rowType;
        this.activity = activity;
    }
}
