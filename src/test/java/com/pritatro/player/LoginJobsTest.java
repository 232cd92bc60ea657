/*
 * Robolectric tests that drive the app from its launcher through the terms screen, the sign-in
 * form, the import of an old app's account, the blocked screen and the move screen, against the
 * stub servers. Each test starts from Screen.newProcess. launch starts LoginActivity, and follow
 * builds whatever screen an activity handed over to, so a test reads as a chain of screens. click
 * and find locate visible texts, while signIn and shows pump the main looper while the app waits
 * on the network. restart reruns App.onCreate to model a new process that keeps only its disk
 * state.
 */
package com.pritatro.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatro.player.legacy.MoveActivity;
import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.LoginActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;
import unnamed.AccountStore;
import unnamed.GateManager;
import unnamed.LiveState;

/** The start, terms, login, old-app import, blocked and move jobs, each from App and the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    @BeforeClass
    public static void servers() {
        // Brings the stub servers up before any test, and each test reaches the panel through
        // Screen.servers().panelUrl.
        Screen.servers();
    }

    @Before
    public void newProcess() {
        // Runs before every test, so each one begins from Screen.newProcess's state rather than
        // from the screens of the previous test.
        Screen.newProcess();
    }

    /** The screen the activity handed over to (built and shown), or the activity itself. */
    static Activity follow(Activity from) throws Exception {
        Intent next = null;
        // Drains every queued start and keeps only the last one, since an activity may ask for
        // several starts before it hands over.
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) next = i;
        // With no start, or an intent without a component such as a plain VIEW, the activity
        // stayed put and the caller gets it back.
        if (next == null || next.getComponent() == null) return from;
        // setup() runs create, start, postCreate, resume and visible with the intent passed along,
        // so its extras reach the new screen.
        Activity to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        Screen.settle(200);
        return to;
    }

    /** A start of the launcher. */
    static Activity launch() throws Exception {
        // Drains starts still queued from earlier steps, so the follow below sees only what this
        // launcher start asks for.
        while (Shadows.shadowOf(App.instance).getNextStartedActivity() != null) {
            // starts asked for before this start
        }
        // LoginActivity is the launcher, and follow returns the terms, the guide or the form
        // itself, depending on what it starts.
        return follow(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + Screen.texts(activity), view != null);
        view.performClick();
        Screen.settle(200);
    }

    static View find(View view, String text) {
        // Hidden branches are skipped, so a text in a gone or invisible view counts as absent; the
        // first exact match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Accepts the terms on the first start: the login form follows. */
    static LoginActivity acceptTerms() throws Exception {
        Activity terms = launch();
        click(terms, "Accept");
        // The cast fails the test if anything other than the login form follows Accept.
        return (LoginActivity) follow(terms);
    }

    /** Fills the form, signs in and waits for the answer; returns the status line. */
    static String signIn(LoginActivity login, String server, String user, String pass) {
        login.server.setText(server);
        login.user.setText(user);
        login.pass.setText(pass);
        login.login.performClick();
        // loginPending stays true while the request is out, so this polls for up to 100 rounds of
        // Screen.settle(100) and then reads the status whatever its state.
        for (int i = 0; i < 100 && login.loginPending; i++) Screen.settle(100);
        return login.status.getText().toString();
    }

    /** Lets the typing pause pass; whether the text then shows within 10 s (the gate's check of the server). */
    static boolean shows(Activity activity, String text) {
        // Advances the looper clock by 700 ms in one step, so the delayed field check fires before
        // polling begins.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && !Screen.texts(activity).contains(text); i++) Screen.settle(100);
        return Screen.texts(activity).contains(text);
    }

    /** A new start of the process: App again, with only what it keeps on disk. */
    static Activity restart() throws Exception {
        // Drops the in-memory client, which a new process would not have, before App.onCreate runs
        // again.
        LiveState.client = null;
        App.instance.onCreate();
        return launch();
    }

    @Test
    public void termsAreAcceptedOnceAndAgainForANewVersion() throws Exception {
        Activity terms = launch();
        assertTrue(terms instanceof TermsActivity);
        assertTrue(Screen.texts(terms).containsAll(java.util.List.of("Terms of use", "Privacy policy",
                "Version 2026-01 · 1 January 2026")));
        // Back on the terms screen finishes it rather than moving on to the form.
        terms.onBackPressed();
        assertTrue("back leaves the app", terms.isFinishing());
        LoginActivity login = acceptTerms();
        assertTrue(Screen.texts(login).contains("Sign in"));
        assertTrue("a later start skips the terms", restart() instanceof LoginActivity);
        // The privacy policy had another version when it was accepted.
        App.instance.getSharedPreferences("legal", 0).edit().putString("privacy", "2025-06").commit();
        // A stored privacy version that differs from the current one brings the terms back on the
        // next start.
        assertTrue(launch() instanceof TermsActivity);
    }

    @Test
    public void signInChecksTheFormAndTheAccount() throws Exception {
        LoginActivity login = acceptTerms();
        String panel = Screen.servers().panelUrl;
        assertEquals("Please fill in the server, user and password", signIn(login, "", "", ""));
        // A space inside the server fails the local checks, so the form refuses to send.
        assertEquals("Please fix the marked fields first", signIn(login, "local host", "demo", "demo"));
        assertTrue(Screen.texts(login).contains("The server address cannot contain spaces"));
        // Port 99999 exceeds 65535, the highest TCP port.
        signIn(login, "localhost:99999", "demo", "demo");
        assertTrue(Screen.texts(login).contains("The port number is not valid"));
        // A dotted quad with a part above 255 is no address; a bracketed IPv6 address with a port is.
        login.server.setText("300.1.1.1");
        assertTrue(Screen.texts(login).toString(), shows(login, "The server address is not valid"));
        login.server.setText("[::1]:1");
        // [::1]:1 passes the format checks and gets as far as the reachability check, which finds
        // nothing listening on port 1.
        assertTrue(Screen.texts(login).toString(), shows(login, "Nothing answers at this address"));
        login.server.setText("localhost:1");
        assertTrue(Screen.texts(login).toString(), shows(login, "Nothing answers at this address"));
        login.name.setText("  Living room ");
        // The spaces around the server and the name are trimmed. The space inside the password is
        // kept and only flagged, so the panel rejects demo with "Demo x" as HTTP 401.
        assertEquals("HTTP 401", signIn(login, " " + panel + " ", "demo", "Demo x"));
        assertEquals(panel, login.server.getText().toString());
        assertEquals("Living room", login.name.getText().toString());
        assertTrue(Screen.texts(login).containsAll(java.util.List.of("Spaces at the start and end were removed",
                "This field contains a space")));
        assertEquals("Expired", signIn(login, panel, "old", "old"));
        assertEquals("Disabled", signIn(login, panel, "off", "off"));
        // None of the refused accounts (bad password, expired or disabled) is stored.
        assertNull(AccountStore.load(login));
        assertFalse(login.isFinishing());
        signIn(login, panel, "demo", "demo");
        assertTrue(follow(login) instanceof GuideActivity);
        // The guide opening after a restart shows that the account reached disk.
        assertTrue("the account is kept", restart() instanceof GuideActivity);
    }

    /** The old app's account export, as that app serves it (the other app's part, on the test's side). */
    public static class OldApp extends ContentProvider {
        /**
         * A static count of queries, read at the end to prove the import asked only once.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queries++;
            // Serves a single row pointing at the stub panel with demo/demo, so the imported
            // account can sign in.
            MatrixCursor cursor = new MatrixCursor(new String[]{"server", "user", "password", "language"});
            cursor.addRow(new Object[]{Screen.servers().panelUrl, "demo", "demo", "en"});
            return cursor;
        }

        /**
         * Only query is used, and the other operations return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theOldAppsAccountComesOverOnce() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.it4duty.tvplayer.b";
        // Registers the old app's package so that the package manager reports it as installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        ProviderInfo info = new ProviderInfo();
        // Registers OldApp under the authority of HandoffProvider.CONTENT_URI, so the app's query
        // reaches it.
        info.authority = unnamed.HandoffProvider.CONTENT_URI.getAuthority();
        Robolectric.buildContentProvider(OldApp.class).create(info);
        Activity terms = launch();
        click(terms, "Accept");
        // Two hand-overs lie between the accepted terms and the login form that shows the offer.
        Activity offer = follow(follow(terms));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof LoginActivity);
        assertEquals("Old app found", Shadows.shadowOf(dialog).getTitle().toString());
        // Accepting the offer imports the account and signs in, so the guide follows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.settle(200);
        assertTrue(follow(offer) instanceof GuideActivity);
        assertEquals("demo", AccountStore.load(offer).username);
        LiveState.clearAccount();
        // After the account is cleared, a new launch must land on the form without querying again,
        // which leaves the count at 1.
        assertTrue("tried only once", launch() instanceof LoginActivity);
        assertEquals(1, OldApp.queries);
    }

    /** A start while the gate blocks: the guide opens, the gate's answer replaces it by the blocked screen. */
    static Activity blockedStart() throws Exception {
        Activity guide = restart();
        assertTrue(guide + " " + Screen.texts(guide), guide instanceof GuideActivity);
        // Waits up to 50 rounds for the gate's answer to finish the guide, then follows it to the
        // screen it started.
        for (int i = 0; i < 50 && !guide.isFinishing(); i++) Screen.settle(100);
        return follow(guide);
    }

    @Test
    public void aBlockedDeviceOrServerShowsTheBlockedScreen() throws Exception {
        LoginActivity login = acceptTerms();
        signIn(login, Screen.servers().panelUrl, "demo", "demo");
        String device = GateManager.deviceId(login);
        // The gate knows this device by GateManager.deviceId, so putting that id on the stub's
        // block list blocks the next start.
        StubServers.blockedDevices.add(device);
        Activity blocked = blockedStart();
        assertTrue(blocked instanceof BlockedActivity);
        assertTrue(Screen.texts(blocked).contains("This device has been blocked."));
        assertFalse("no account change for a device", Screen.texts(blocked).contains("Use another account"));
        click(blocked, "Check again");
        Screen.settle(1000);
        // While the block holds, Check again leaves the blocked screen open.
        assertFalse(blocked.isFinishing());
        StubServers.blockedDevices.remove(device);
        click(blocked, "Check again");
        for (int i = 0; i < 50 && !blocked.isFinishing(); i++) Screen.settle(100);
        // Once the device is unblocked, two hand-overs lead back to the guide.
        assertTrue("unblocked: on to the guide", follow(follow(blocked)) instanceof GuideActivity);
        Screen.settle(1500);

        // Blocking localhost blocks the stub panel's host, so the next start shows the server
        // message.
        StubServers.blockedServers.add("localhost");
        blocked = blockedStart();
        assertTrue(Screen.texts(blocked).contains("This server is not allowed in the app."));
        click(blocked, "Use another account");
        LoginActivity form = (LoginActivity) follow(blocked);
        assertTrue(Screen.texts(form).contains("Sign in"));
        // The gate's verdict on the server typed shows on its field and holds the sign-in back.
        form.server.setText(Screen.servers().panelUrl);
        assertTrue(Screen.texts(form).toString(), shows(form, "This server is not allowed in the app."));
        // The gate's verdict on the field holds the sign-in back with the same message as a local
        // format error.
        assertEquals("Please fix the marked fields first", signIn(form, Screen.servers().panelUrl, "demo", "demo"));
        // Another account on an allowed server: the old server's block is not left behind.
        StubServers.blockedServers.remove("localhost");
        // With the server allowed again, a fresh launch signs in and reaches the guide, and the
        // guide is not finished by a leftover block.
        LoginActivity again = (LoginActivity) launch();
        signIn(again, Screen.servers().panelUrl, "demo", "demo");
        Activity guide = follow(again);
        assertTrue(guide instanceof GuideActivity && !guide.isFinishing());
    }

    @Test
    public void theMoveScreenOpensTheNewAppOrDownloadsItForTheInstaller() throws Exception {
        // In the test the new app is the app under test, so it is installed: the screen opens it.
        MoveActivity installed = Robolectric.buildActivity(MoveActivity.class).setup().get();
        click(installed, "Open");
        Intent open = Shadows.shadowOf(installed).getNextStartedActivity();
        // Because the package is installed, Open starts its launcher, LoginActivity.
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MoveActivity> screen = Robolectric.buildActivity(MoveActivity.class).create();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Keeps the package info with its activities and providers so the package can be installed
        // again in full, update provider included.
        PackageInfo self = packages.getPackageInfo("com.pritatro.player", PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS);
        // The package is removed between create and start, so the screen finds nothing installed
        // and offers Install.
        Shadows.shadowOf(packages).deletePackage("com.pritatro.player");
        MoveActivity move = screen.start().resume().visible().get();
        Shadows.shadowOf(packages).installPackage(self);
        assertTrue(Screen.texts(move).toString(), Screen.texts(move).contains("Install"));
        click(move, "Install");
        Intent install = null;
        // Polls for up to 100 rounds while the APK downloads, until the installer intent is
        // started.
        for (int i = 0; i < 100 && install == null; i++) {
            Screen.settle(100);
            install = Shadows.shadowOf(move).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer receives the APK through the provider's content URI rather than a file
        // path.
        assertEquals("content://com.pritatro.player.updates/update.apk", install.getData().toString());
        File release = new File(StubServers.DATA, "updates.example/apps/player.json");
        // The url in the stub release file names the APK, and its path locates the same file under
        // the stub data folder.
        String apk = new URL(new JSONObject(Files.readString(release.toPath())).getString("url")).getPath();
        // Read as the installer would (the test leaves the stream open: closing it needs JDK access Robolectric lacks here).
        assertArrayEquals(Files.readAllBytes(new File(StubServers.DATA, "updates.example" + apk).toPath()),
                move.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }
}
