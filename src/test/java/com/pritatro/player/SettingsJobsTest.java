/*
 * Robolectric tests that drive the settings screen, the update check, remote support and phone
 * sign-in through the real activities, against the stub servers. Each test starts at the login
 * activity, accepts the terms when that activity hands off to them, signs in with the form, and
 * opens settings with the guide's Menu key. Rows are then found by their label resource and
 * clicked. The static `shown` holds the controller of the activity built last, and `until` moves
 * the looper clock and real time together so background replies and the panel client's rate window
 * can progress.
 */
package com.pritatro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.support.SupportActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.SettingsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;
import unnamed.AccountStore;
import unnamed.GateManager;
import unnamed.LiveState;
import unnamed.SettingsRow;
import unnamed.SupportSession;
import unnamed.Throttle;

/** Settings, app config, updates, remote support and phone sign-in, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    private static String panelUrl;
    /**
     * Replaced by `next` and `loginForm`. After some row clicks the tests read the settings screen
     * again from here, because the reference they held before the click is no longer the one
     * shown.
     */
    private static ActivityController<? extends Activity> shown;

    @BeforeClass
    public static void servers() {
        panelUrl = Screen.servers().panelUrl;
    }

    @Before
    public void signedOut() {
        // Robolectric starts the clock anew for each test: so does the panel client's rate window.
        Throttle.recentTimes.clear();
        // Clears any support session an earlier test left, so `SupportSession.isRunning` and new
        // codes start fresh.
        SupportSession.reset();
        // A non-null client means an earlier test signed in, so every test starts signed out.
        if (LiveState.client != null) LiveState.clearAccount();
    }

    /** The activity the given one started last, built and shown. */
    static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // No started intent gives null rather than failing here. `getNextStartedActivity` also
        // removes the intent, so a second call sees the next one.
        if (intent == null) return null;
        // `setup()` takes the activity through create, start, resume and visible, so its views can
        // be clicked at once.
        shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        return shown.get();
    }

    /**
     * Consumes the started intent. The short class name is relative to the app package, as in
     * ".ui.CategoriesActivity".
     */
    static String started(Activity a) { return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getShortClassName(); }

    /** Lets time pass, the clock too (the panel client's rate limit reads it), until done or 20 s are up. */
    static void until(BooleanSupplier done) throws Exception {
        // At most 100 rounds of 200 ms, about 20 s. The loop does not fail on timeout; the
        // caller's asserts report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Looper time runs delayed posts and the rate limit's clock, and the real sleep gives
            // worker threads time to answer.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
    }

    static boolean starts(Activity a) {
        // Peeks rather than pops, so a later `next` can still build the started activity.
        return Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }

    /** Start, terms accepted: the login form. */
    static LoginActivity loginForm() throws Exception {
        Screen.settle(1500);
        shown = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity a = shown.get();
        // A login activity that finishes at once has started the terms screen. Accepting them
        // opens a fresh login form. When the terms were already accepted, the first activity is
        // itself the form.
        if (a.isFinishing()) {
            Activity terms = next(a);
            ((TermsActivity) terms).acceptButton.performClick();
            a = next(terms);
        }
        return (LoginActivity) a;
    }

    /** Start, terms accepted, signed in with demo/demo on the form: the guide. */
    static Activity signedIn() throws Exception {
        Activity a = loginForm();
        ((EditText) a.findViewById(R.id.server)).setText(panelUrl);
        ((EditText) a.findViewById(R.id.user)).setText("demo");
        ((EditText) a.findViewById(R.id.pass)).setText("demo");
        a.findViewById(R.id.login).performClick();
        return guideAfter(a);
    }

    /** The guide the login form opens; the finished form is then destroyed, as the system does. */
    static Activity guideAfter(Activity form) throws Exception {
        // Captured before `next` overwrites `shown`, so the form's own controller can still be
        // destroyed afterwards.
        ActivityController<? extends Activity> formController = shown;
        // Sign-in answers in the background, and the form starts the guide only once that answer
        // arrives.
        until(() -> starts(form));
        Activity guide = next(form);
        // On failure the message lists the form's visible texts, such as an error line.
        assertTrue("no guide: " + Screen.texts(form), guide instanceof GuideActivity && form.isFinishing());
        formController.pause().stop().destroy();
        return guide;
    }

    /** The guide's Menu key: the settings screen, its update check done. */
    static SettingsActivity settings(Activity guide) throws Exception {
        // Calls `onKeyDown` directly, so only the guide's own key handling runs.
        guide.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        SettingsActivity s = (SettingsActivity) next(guide);
        // The update row's value is final only once the check ends.
        until(() -> !s.updateChecking);
        return s;
    }

    static SettingsRow row(SettingsActivity s, int label) {
        // Linear search by label. Null means the row is not shown, which several tests assert.
        for (SettingsRow r : s.rows) if (r.labelRes == label) return r;
        return null;
    }

    static String value(SettingsActivity s, int label) { return row(s, label).valueView.getText().toString(); }

    /**
     * Each click moves the row one step and returns its new value after 300 ms of settling.
     */
    static String click(SettingsActivity s, int label) {
        row(s, label).view.performClick();
        Screen.settle(300);
        return value(s, label);
    }

    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    /** Types into the open PIN dialog and presses OK: the dialog's message, "" when it closed. */
    static String typePin(String pin) {
        AlertDialog d = dialog();
        // Assumes the PIN field holds focus when the dialog opens.
        EditText input = (EditText) d.getCurrentFocus();
        input.setText(pin);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.settle(300);
        // The text in the second child of the field's parent holds the dialog's message, for
        // example "Wrong PIN". A closed dialog means the PIN was accepted, and gives "".
        return d.isShowing() ? ((TextView) ((ViewGroup) input.getParent()).getChildAt(1)).getText().toString() : "";
    }

    /** The other side of a support session, through the relay. */
    static void relay(String action, String code, JSONObject changes) throws Exception {
        // `JSONObject.put` with a null value removes the key, so a join sends only the code.
        GateManager.request(action, new JSONObject().put("code", code).put("changes", changes));
    }

    @Test
    public void rowsChangeTheirSettings() throws Exception {
        SettingsActivity s = settings(signedIn());
        Screen.screenshot(s, "settings");
        assertEquals("MPEG-TS (ts)", click(s, R.string.set_format));
        // After the format change, the URL built for stream 1 ends in ".ts".
        assertTrue(LiveState.getStreamTitle(1).endsWith("/live/demo/demo/1.ts"));
        assertEquals("System player", click(s, R.string.set_engine));
        assertEquals("native", LiveState.getPlayerEngine());
        assertEquals("2.5 s · Stable", click(s, R.string.set_buffer));
        assertEquals(2500, LiveState.getStartBufferMs());
        assertEquals("Fit to screen", click(s, R.string.set_fit));
        assertEquals("fit", LiveState.getVideoFit());
        assertEquals("Server", click(s, R.string.set_catchup));
        assertEquals("api", LiveState.getCatchupSource());
        assertEquals("4", click(s, R.string.set_rows));
        assertEquals(4, LiveState.getGuideRows());
        click(s, R.string.set_boost);
        Dialog boost = ShadowDialog.getLatestDialog();
        // Right moves the boost up one step, and the released Enter confirms it, giving a boost of
        // 1.
        boost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        boost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screen.settle(300);
        assertEquals(1, LiveState.getAudioBoost());
        assertEquals("1 steps louder", value(s, R.string.set_boost));
        click(s, R.string.set_account);
        String account = String.valueOf(Shadows.shadowOf(dialog()).getMessage());
        assertTrue(account, account.contains("User:  demo") && account.contains("Server:  localhost"));
        // Counted first, so the later +1 proves exactly one report reached the server.
        int reports = StubServers.diagnostics.size();
        click(s, R.string.set_diag);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An effectively final copy for the lambda, since `s` is reassigned further down.
        SettingsActivity open = s;
        until(() -> value(open, R.string.set_diag).equals("✓"));
        assertEquals("✓", value(s, R.string.set_diag));
        assertEquals(reports + 1, StubServers.diagnostics.size());
        click(s, R.string.set_show_cats);
        assertEquals(".ui.CategoriesActivity", started(s));
        click(s, R.string.set_legal);
        assertEquals(".legal.TermsActivity", started(s));
        click(s, R.string.set_skin);
        // The skin change takes effect on a new settings screen, read from `shown`.
        s = (SettingsActivity) shown.get();
        assertEquals("Cable", value(s, R.string.set_skin));
        assertEquals("cable", LiveState.getSkin());
        click(s, R.string.refresh_list);
        // Refreshing the list finishes settings and leaves `LiveState.initialized` set.
        assertTrue(LiveState.initialized && s.isFinishing());
    }

    @Test
    public void parentalPinRows() throws Exception {
        SettingsActivity s = settings(signedIn());
        // Without a PIN there is no row to turn it off.
        assertNull(row(s, R.string.set_pin_off));
        click(s, R.string.set_pin);
        assertEquals("", typePin("1234"));
        s = (SettingsActivity) shown.get();
        assertEquals("On", value(s, R.string.set_pin));
        click(s, R.string.set_pin_cats);
        // A wrong PIN keeps the dialog open with its message. It is dismissed before the next try.
        assertEquals("Wrong PIN", typePin("0000"));
        dialog().dismiss();
        click(s, R.string.set_pin_cats);
        assertEquals("", typePin("1234"));
        assertEquals(".ui.LockedCategoriesActivity", started(s));
        click(s, R.string.set_pin);
        // Changing the PIN asks for the current one (1234), then opens a second dialog for the new
        // one (5678).
        assertEquals("", typePin("1234"));
        assertEquals("", typePin("5678"));
        s = (SettingsActivity) shown.get();
        click(s, R.string.set_pin_off);
        // Once changed, the old PIN is refused.
        assertEquals("Wrong PIN", typePin("1234"));
        dialog().dismiss();
        click(s, R.string.set_pin_off);
        assertEquals("", typePin("5678"));
        s = (SettingsActivity) shown.get();
        assertEquals("Off", value(s, R.string.set_pin));
        assertNull(row(s, R.string.set_pin_off));
    }

    @Test
    public void languageAndSignOut() throws Exception {
        SettingsActivity s = settings(signedIn());
        click(s, R.string.set_language);
        Shadows.shadowOf(dialog()).clickOnItem(1);
        // Two started activities lead from settings to a screen whose Menu key opens settings
        // again, now in Spanish.
        s = settings(next(next(s)));
        assertEquals("Ajustes", Screen.texts(s).get(0));
        assertEquals("Español", value(s, R.string.set_language));
        String name = value(s, R.string.sign_out);
        // The first sign-out click changes the row's text. Only the second click signs out.
        assertFalse(name.equals(click(s, R.string.sign_out)));
        click(s, R.string.sign_out);
        Activity login = next(s);
        assertTrue(login instanceof LoginActivity);
        // The account is gone from both the store and memory, and the form's user field is empty.
        assertNull(AccountStore.load(login));
        assertNull(LiveState.client);
        assertEquals("", ((EditText) login.findViewById(R.id.user)).getText().toString());
    }

    @Test
    public void appConfigOpensTheInternationalChannels() throws Exception {
        Activity guide = signedIn();
        SettingsActivity s = settings(guide);
        // The international row is missing from the first settings screen and appears once
        // settings is reopened.
        assertNull(row(s, R.string.intl_title));
        s.finish();
        s = settings(guide);
        assertEquals("Off", value(s, R.string.intl_title));
        click(s, R.string.intl_title);
        assertEquals(".ui.IntlActivity", started(s));
    }

    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        Activity guide = signedIn();
        SettingsActivity s = settings(guide);
        assertEquals("Update 1.1.0", value(s, R.string.set_update));
        assertTrue(((GuideActivity) guide).updateButton.isShown());
        click(s, R.string.set_update);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingsActivity open = s;
        until(() -> starts(open));
        Intent install = Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the app's content provider rather than a file path.
        assertEquals("content://com.pritatro.player.updates/update.apk", install.getDataString());
        // Read as the installer does (left open: closing it trips Robolectric on Java 17).
        byte[] apk = new FileInputStream(s.getContentResolver().openFileDescriptor(install.getData(), "r")
                .getFileDescriptor()).readAllBytes();
        // The bytes served through that provider equal the stub server's copy of the APK.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(StubServers.DATA,
                "updates.example/apps/player-1.1.0.apk").toPath()), apk));
        // The stub stops serving the update manifest, so the next check reports the current
        // version instead.
        StubServers.withdrawn.add("updates.example/apps/player.json");
        try {
            s.finish();
            s = settings(guide);
            assertEquals("Up to date · version 1.0.9", value(s, R.string.set_update));
            assertFalse(((GuideActivity) guide).updateButton.isShown());
        } finally {
            // Cleared in `finally` so later tests still see the manifest.
            StubServers.withdrawn.clear();
        }
    }

    @Test
    public void remoteSupportSession() throws Exception {
        SettingsActivity s = settings(signedIn());
        click(s, R.string.set_support);
        SupportActivity support = (SupportActivity) next(s);
        until(() -> support.qrContent != null);
        Screen.screenshot(support, "support");
        String code = support.codeView.getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(support.introView.getText().toString().contains("vendor.example/support/"));
        assertNotNull(support.qrView.getDrawable());
        // The countdown has only just started, so fewer than ten minutes remain.
        assertTrue(support.leftView.getText().toString().startsWith("Time left: 9:5"));
        // The other side joins and pushes two settings, one with a value the device refuses.
        relay("support_join", code, null);
        // "zoom" is refused, so the picture size stays "auto" while the stream format changes.
        relay("support_push", code, new JSONObject().put("stream_format", "ts").put("video_fit", "zoom"));
        until(() -> support.lastChangesView.getText().length() > 0);
        assertEquals("Support is connected", support.statusView.getText().toString());
        assertEquals("Changed: Stream format\nNot changed: Picture size", support.lastChangesView.getText().toString());
        assertEquals("ts", LiveState.getStreamFormat());
        assertEquals("auto", LiveState.getVideoFit());
        // Away from the screen the session goes on under a notification; back on it, the notification goes.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shown.pause().stop();
        // Drains earlier stopped-service records, so the check after resuming sees only one
        // recorded afterwards.
        while (app.getNextStoppedService() != null) {
        }
        shown.restart().resume();
        assertNotNull(app.getNextStoppedService());
        assertEquals("Support is connected", support.statusView.getText().toString());
        // Ending it here ends it on the relay; then a new code, and leaving the screen closes that one.
        support.actionView.performClick();
        // Ending the session locally must reach the relay's session table.
        until(() -> "ended".equals(StubServers.SESSIONS.get(code).optString("state")));
        assertEquals("Support session ended", support.statusView.getText().toString());
        assertEquals("ended", StubServers.SESSIONS.get(code).getString("state"));
        // The same action button, clicked again, starts a second session with a new code.
        support.actionView.performClick();
        until(() -> support.qrContent != null);
        String second = support.codeView.getText().toString();
        assertFalse(second.equals(code));
        support.closeView.performClick();
        // Closing the screen and destroying it must end the second session on the relay and
        // locally.
        shown.pause().stop().destroy();
        until(() -> "ended".equals(StubServers.SESSIONS.get(second).optString("state")));
        assertFalse(SupportSession.isRunning());
        assertEquals("ended", StubServers.SESSIONS.get(second).getString("state"));
    }

    @Test
    public void phoneSignIn() throws Exception {
        LoginActivity login = loginForm();
        // The six-digit code shows once the relay has answered.
        until(() -> ((TextView) login.findViewById(R.id.qrCode)).getText().toString().matches("\\d{6}"));
        String code = ((TextView) login.findViewById(R.id.qrCode)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertNotNull(((ImageView) login.findViewById(R.id.qrImage)).getDrawable());
        relay("support_join", code, null);
        // The phone side pushes the account keys, and the form signs in with them.
        relay("support_push", code, new JSONObject().put("account.server", panelUrl)
                .put("account.user", "demo").put("account.pass", "demo"));
        until(() -> ((TextView) login.findViewById(R.id.qrStatus)).getText().toString().startsWith("✓"));
        assertEquals("✓ Phone connected", ((TextView) login.findViewById(R.id.qrStatus)).getText().toString());
        // `shown` still holds this form's controller from `loginForm`, so `guideAfter` destroys
        // the right one.
        guideAfter(login);
        // The pushed account is saved, not only used once.
        assertEquals("demo", AccountStore.load(login).username);
    }
}
