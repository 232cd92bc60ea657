package com.pritatro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.PlayerActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdultContentFilter;
import unnamed.LiveState;

/** The live guide's jobs, each from the start: terms accepted, signed in to the panel as demo/demo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveGuideTest {
    @BeforeClass
    public static void servers() {
        Screen.servers();
    }

    @Before
    public void newProcess() {
        Screen.newProcess();
    }

    /** Runs the main looper, its clock keeping pace (the app's timers and rate window). */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The activity the given one started last, created; null when none. */
    static Activity next(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Creates the activity and, unless it finished in onCreate (as Android does), resumes it. */
    static Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).create();
        return c.get().isFinishing() ? c.get() : c.start().postCreate(null).resume().visible().get();
    }

    /** The program's start: terms accepted, the login form sent when shown; the guide it opens. */
    static GuideActivity start() throws Exception {
        settle(500);
        Activity a = launch(LoginActivity.class, null);
        if (a.isFinishing()) a = next(a);
        if (a instanceof TermsActivity) {
            ((TermsActivity) a).acceptButton.performClick();
            a = next(a);
        }
        if (a instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) a;
            login.server.setText(Screen.servers().panelUrl);
            login.user.setText("demo");
            login.pass.setText("demo");
            login.login.performClick();
            for (int i = 0; i < 40 && !login.isFinishing(); i++) settle(250);
        }
        GuideActivity guide = (GuideActivity) (a instanceof GuideActivity ? a : next(a));
        show(guide);
        return guide;
    }

    /** Draws the screen a few times (the grid asks for its data while drawing); its texts. */
    static List<String> show(Activity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            settle(1000);
            Screen.screenshot(activity, "live-" + activity.getClass().getSimpleName());
        }
        return Screen.texts(activity);
    }

    static void key(Activity activity, int code) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle(200);
    }

    static void longPressEnter(Activity activity) throws Exception {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        settle(300);
    }

    static String info(GuideActivity guide) {
        return guide.titleView.getText() + " | " + guide.metaView.getText();
    }

    /** Opens the category panel (Left at now), picks the row starting with name; the rows. */
    static List<String> pickCategory(GuideActivity guide, String name) throws Exception {
        key(guide, KeyEvent.KEYCODE_DPAD_LEFT);
        ListView list = guide.categoryList;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(String.valueOf(list.getAdapter().getItem(i)));
        int row = name == null ? -1 : rows.indexOf(rows.stream().filter(r -> r.startsWith(name)).findFirst().orElse(""));
        if (row >= 0) list.performItemClick(null, row, row);
        settle(300);
        return rows;
    }

    /** Clicks the (last) view showing text, or the clickable one holding it. */
    static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text, null);
        assertNotNull(text + " not on " + Screen.texts(activity), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(500);
    }

    /** The last view showing text, or with a type the first of that type. */
    static View find(View view, String text, Class<?> type) {
        View found = type != null ? (type.isInstance(view) ? view : null)
                : view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && (type == null || found == null); i++) {
            View inner = find(((ViewGroup) view).getChildAt(i), text, type);
            if (inner != null) found = inner;
        }
        return found;
    }

    static Activity settings(GuideActivity guide) throws Exception {
        guide.settingsButton.performClick();
        Activity settings = next(guide);
        show(settings);
        return settings;
    }

    /** Types a PIN into the PIN dialog, presses OK; the dialog's texts after (none once closed). */
    static List<String> pin(String digits) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((EditText) find(dialog.getWindow().getDecorView(), null, EditText.class)).setText(digits);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        List<String> out = new ArrayList<>();
        if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void guideShowsChannelsNowNextAndOpensThePlayer() throws Exception {
        GuideActivity guide = start();
        assertTrue(show(guide).contains("Morning News"));
        assertTrue(info(guide), info(guide).endsWith("Ch 1 · News One"));
        // The badge shows the account's connections in use out of its limit.
        assertEquals("0/4", ((TextView) guide.findViewById(R.id.connBadge)).getText().toString());
        // Moving the focus updates the preview's info.
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(info(guide), info(guide).startsWith("Headlines | ") && info(guide).endsWith("Ch 2 · News Two"));
        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(info(guide), info(guide).startsWith("Debate Night | "));
        key(guide, KeyEvent.KEYCODE_DPAD_LEFT);
        // Enter previews the channel, Enter again opens the player at it.
        key(guide, KeyEvent.KEYCODE_ENTER);
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
        key(guide, KeyEvent.KEYCODE_ENTER);
        Intent player = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(102, player.getIntExtra("stream", -1));

        // The cable skin (set as the guide style row does) has its own layout.
        LiveState.prefs.edit().putString("skin", "cable").apply();
        GuideActivity cable = (GuideActivity) launch(GuideActivity.class, null);
        assertTrue(show(cable).contains("Headlines"));
        assertNotNull(cable.findViewById(R.id.moviesBtn));
        assertNull(cable.findViewById(R.id.tabGuide));
    }

    @Test
    public void favouritesSurviveARestart() throws Exception {
        GuideActivity guide = start();
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        longPressEnter(guide);
        assertEquals("News Two added to favourites", ShadowToast.getTextOfLatestToast());
        pickCategory(guide, guide.getString(R.string.favorites));
        assertTrue(info(guide), info(guide).endsWith("Ch 2 · News Two"));
        assertEquals(1, guide.guideView.channels.size());

        // A restart: the app starts again, the launcher finds the account and opens the guide.
        guide.finish();
        RuntimeEnvironment.getApplication().onCreate();
        GuideActivity again = start();
        assertTrue(info(again), info(again).endsWith("Ch 2 · News Two"));
        assertEquals("Channels: Favourites", again.channelsButton.getText().toString());
        longPressEnter(again);
        assertEquals("News Two removed from favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(again.guideView.channels.isEmpty());
    }

    @Test
    public void hiddenCategoriesLeaveTheGuide() throws Exception {
        GuideActivity guide = start();
        Activity settings = settings(guide);
        click(settings, "Visible categories");
        Activity cats = next(settings);
        show(cats);
        click(cats, "News");
        assertTrue(Screen.texts(cats).toString(), Screen.texts(cats).containsAll(List.of("1 hidden", "Hidden")));
        List<String> rows = pickCategory(guide, null);
        assertFalse(rows.toString(), rows.contains("News"));
        assertTrue(rows.toString(), rows.contains("Sports"));
        guide.onBackPressed();
        click(cats, "News");
        assertTrue(pickCategory(guide, null).contains("News"));
    }

    @Test
    public void lockedCategoriesAskForThePin() throws Exception {
        GuideActivity guide = start();
        Activity settings = settings(guide);
        // No PIN yet: the locked-categories row first creates one (four digits).
        click(settings, "Locked categories");
        assertTrue(pin("12").contains("Four digits."));
        assertTrue(pin("1234").isEmpty());
        Activity locked = next(settings);
        show(locked);
        click(locked, "News");
        assertTrue(Screen.texts(locked).contains("2 locked"));
        // Only the salted hash is kept.
        assertFalse(AdultContentFilter.prefs.getAll().containsValue("1234"));

        // With a PIN set, the locked-categories screen asks for it first.
        locked.finish();
        click(settings, "Locked categories");
        assertTrue(pin("9999").contains("Wrong PIN"));
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
        assertTrue(pin("1234").isEmpty());
        assertNotNull(next(settings));

        // A locked category asks for the PIN before its channels show.
        pickCategory(guide, "News");
        assertTrue(pin("0000").contains("Wrong PIN"));
        assertTrue(pin("1234").isEmpty());
        show(guide);
        assertEquals(2, guide.guideView.channels.size());
        assertTrue(info(guide), info(guide).endsWith("Ch 1 · News One"));
        assertEquals("Channels: News", guide.channelsButton.getText().toString());
        // Five wrong tries lock entry for 30 s, the right PIN included.
        pickCategory(guide, "Sports");
        pickCategory(guide, "News");
        for (int i = 1; i < 5; i++) assertTrue(pin("0000").contains("Wrong PIN"));
        assertTrue(pin("0000").contains("Too many tries. Wait 30 s"));
        assertTrue(pin("1234").toString().contains("Too many tries."));
        assertTrue(info(guide), info(guide).endsWith("Sports Live"));
    }

    @Test
    public void numberEntryFindsTheChannel() throws Exception {
        GuideActivity guide = start();
        key(guide, KeyEvent.KEYCODE_4);
        assertTrue(Screen.texts(guide).contains("Channel 4"));
        settle(1800);
        assertFalse(Screen.texts(guide).contains("Channel 4"));
        assertTrue(info(guide), info(guide).endsWith("Ch 4 · Sports Extra"));
        // A number outside the chosen category brings back all channels to find it.
        pickCategory(guide, "Sports");
        key(guide, KeyEvent.KEYCODE_1);
        settle(1800);
        assertTrue(info(guide), info(guide).endsWith("Ch 1 · News One"));
        assertEquals("Channels: All channels", guide.channelsButton.getText().toString());

        // Search: the stb skin's guide finds a channel by name.
        LiveState.prefs.edit().putString("skin", "stb").apply();
        Activity stb = next(launch(GuideActivity.class, null));
        show(stb);
        key(stb, KeyEvent.KEYCODE_SEARCH);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), null, EditText.class)).setText("extra");
        settle(500);
        ListView results = (ListView) find(dialog.getWindow().getDecorView(), null, ListView.class);
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(String.valueOf(results.getAdapter().getItem(0)).contains("Sports Extra"));
        results.performItemClick(null, 0, 0);
        assertTrue(show(stb).stream().anyMatch(t -> t.startsWith("4  Sports Extra   ·   ")));
    }

    @Test
    public void internationalChannelsJoinTheGuide() throws Exception {
        GuideActivity guide = start();
        // The gate opens with the app config's "panel", fetched while the settings show: the next visit offers it.
        Activity first = settings(guide);
        assertFalse(Screen.texts(first).contains(first.getString(R.string.intl_title)));
        first.finish();
        Activity settings = settings(guide);
        click(settings, settings.getString(R.string.intl_title));
        Activity intl = next(settings);
        show(intl);
        click(intl, intl.getString(R.string.intl_switch));
        List<String> offered = show(intl);
        assertTrue(offered.toString(), offered.contains("Spain") && offered.contains("Pluto TV"));
        assertFalse(offered.contains("China") || offered.contains("Russia"));
        click(intl, "United States");
        settle(3000);
        assertTrue(pickCategory(guide, "UNITED STATES INT").contains("UNITED STATES INT"));
        show(guide);
        // Its channels that answer, numbered from 9001: the offline one is left out.
        assertEquals("News US | Channel 9001", info(guide));
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Weather US | Channel 9002", info(guide));
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Weather US | Channel 9002", info(guide));
    }
}
