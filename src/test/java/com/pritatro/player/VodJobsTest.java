/*
 * Robolectric tests that drive the films and series screens the way a user reaches them, against
 * the servers that Screen.servers starts once for the class. Robolectric only records the intent
 * an activity starts, so nextController and next build the recorded activity themselves, and each
 * step of the walk from one screen to the next depends on that. browseController chains these
 * steps from the launcher through the terms, sign-in and guide to a BrowseActivity, and every test
 * starts from there. Static state in LiveState and ContentRepository carries over between tests,
 * so signedOut clears it before each one. Some tests put details into
 * ContentRepository.detailCache before clicking a poster, so the details screen shows exactly
 * those details.
 */
package com.pritatro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.vod.BrowseActivity;
import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.TrailerActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ContentRepository;
import unnamed.EmptyLists;
import unnamed.Episode;
import unnamed.LiveState;
import unnamed.MovieDetails;
import unnamed.RowViewHolder;
import unnamed.Season;

/** Films and series, each job from the program's start (terms accepted, signed in as demo/demo). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class VodJobsTest {

    @BeforeClass
    public static void servers() {
        Screen.servers();
    }

    @Before
    public void signedOut() {
        // The account is cleared only when a client exists. The two static collections are cleared
        // because they outlive a test: an entry such as the MOVIE:204 details that filmDetails
        // puts in the cache would otherwise reach the next test.
        if (LiveState.client != null) LiveState.clearAccount();
        Screen.newProcess();
        ContentRepository.preloadQueue.clear();
        ContentRepository.detailCache.clear();
    }

    /**
     * If the activity started nothing, next is null and this throws a NullPointerException. The
     * recorded intent itself is handed to the new activity so that its extras arrive. The
     * controller is returned so that a test can later pause, stop or resume that activity.
     */
    static ActivityController<? extends Activity> nextController(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    static Activity next(Activity from) throws Exception {
        return nextController(from).get();
    }

    static BrowseActivity browse(int tab) throws Exception {
        return (BrowseActivity) browseController(tab).get();
    }

    /** Accepts the terms, signs in as demo/demo and opens films or series from the guide's tab. */
    static ActivityController<? extends Activity> browseController(int tab) throws Exception {
        // Signing out again lets one test browse twice: detailsOfAFilmAndASeries opens films and
        // then series, each time from the launcher.
        if (LiveState.client != null) LiveState.clearAccount();
        Screen.settle(500);
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a first start the launcher finishes and starts the terms screen. Accepting the terms
        // starts sign-in again, which the cast below relies on. When the terms are already
        // accepted, the launcher itself is the sign-in screen.
        if (a.isFinishing()) {
            TermsActivity terms = (TermsActivity) next(a);
            terms.acceptButton.performClick();
            a = next(terms);
        }
        LoginActivity login = (LoginActivity) a;
        login.server.setText(Screen.servers().panelUrl);
        login.user.setText("demo");
        login.pass.setText("demo");
        login.login.performClick();
        // The sign-in screen finishing is the sign of success. The loop allows up to 80 rounds of
        // Screen.settle(250) for the panel to answer before the assertion reports the texts on the
        // screen.
        for (int i = 0; i < 80 && !login.isFinishing(); i++) Screen.settle(250);
        assertTrue("not signed in: " + Screen.texts(login), login.isFinishing());
        // The activity that sign-in starts is the guide, and the clicked tab (R.id.tabMovies or
        // R.id.tabSeries) starts the browse screen.
        Activity guide = next(login);
        Screen.settle(500);
        guide.findViewById(tab).performClick();
        ActivityController<? extends Activity> c = nextController(guide);
        BrowseActivity b = (BrowseActivity) c.get();
        // The loop waits up to 40 rounds for b.loaded. The extra settle after it gives the rows
        // and posters time to bind before a test reads them.
        for (int i = 0; i < 40 && !b.loaded; i++) Screen.settle(250);
        Screen.settle(1000);
        return c;
    }

    static void key(Activity a, int code) {
        // A full press is a down event followed by an up event, so a handler that reacts to either
        // one sees the key.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * row is the position in the outer rowsView and col is the position in that row's own list.
     * The stub RecyclerView returns null for a holder until its list has been laid out, so callers
     * settle first.
     */
    static View poster(BrowseActivity b, int row, int col) {
        RecyclerView list = ((RowViewHolder) b.rowsView.findViewHolderForAdapterPosition(row)).list;
        return list.findViewHolderForAdapterPosition(col).itemView;
    }

    @Test
    public void browseShowsRowsPostersAndHero() throws Exception {
        BrowseActivity b = browse(R.id.tabMovies);
        List<String> texts = Screen.texts(b);
        assertTrue(texts.toString(), texts.containsAll(List.of("Recently added", "Action", "Comedy", "Mountain Chase", "Series")));
        View first = poster(b, 0, 0);
        // Focusing a poster, not clicking it, is what moves the hero above the rows to that
        // poster.
        first.requestFocusFromTouch();
        Screen.settle(1000);
        // The poster comes from the panel (decoding it needs the JVM's java.io opened to Robolectric).
        Drawable image = ((ImageView) first.findViewById(R.id.poster)).getDrawable();
        assertTrue(image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null);
        // "Recently added" is newest first (the panel's added times are in neither name nor list order).
        assertEquals("Office Party", b.heroTitle.getText().toString());
        assertEquals("★ 7.1   ·   2018", b.heroMeta.getText().toString());
        // Moving focus one poster to the right must switch the hero from Office Party to Mountain
        // Chase.
        first.focusSearch(View.FOCUS_RIGHT).requestFocus();
        Screen.settle(500);
        assertEquals("Mountain Chase", b.heroTitle.getText().toString());
        Screen.screenshot(b, "vod_browse");
        // The side buttons' placeholders are images (each with its word), not shapes.
        assertTrue(((ImageView) b.findViewById(R.id.railSearch)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void searchFindsTitlesAsTyped() throws Exception {
        BrowseActivity b = browse(R.id.tabMovies);
        b.findViewById(R.id.railSearch).performClick();
        // After only "m" the rows are still shown. After "mou" the results replace them, and "Fast
        // Road" is not among them.
        b.searchBox.setText("m");
        Screen.settle(300);
        assertTrue(Screen.texts(b).contains("Recently added"));
        b.searchBox.setText("mou");
        Screen.settle(300);
        List<String> texts = Screen.texts(b);
        Screen.screenshot(b, "vod_search");
        assertTrue(texts.toString(), texts.containsAll(List.of("Search results", "Mountain Chase")));
        assertTrue(texts.toString(), !texts.contains("Fast Road"));
        // Results come newest first, as in Recently added.
        b.searchBox.setText("as");
        Screen.settle(300);
        texts = Screen.texts(b);
        // "as" occurs in both "Mountain Chase" and "Fast Road", so both are found. Their order
        // here checks the newest-first rule.
        assertTrue(texts.toString(), texts.indexOf("Fast Road") >= 0 && texts.indexOf("Mountain Chase") < texts.indexOf("Fast Road"));
        // After a query that finds nothing, clearing the field brings the rows back.
        b.searchBox.setText("zzz");
        Screen.settle(300);
        assertTrue(Screen.texts(b).contains("No results"));
        b.searchBox.setText("");
        Screen.settle(300);
        assertTrue(Screen.texts(b).toString(), Screen.texts(b).contains("Recently added"));
    }

    @Test
    public void detailsOfAFilmAndASeries() throws Exception {
        BrowseActivity b = browse(R.id.tabMovies);
        // Position (0, 0) is the first poster of "Recently added", which is Office Party in
        // browseShowsRowsPostersAndHero.
        poster(b, 0, 0).performClick();
        DetailActivity d = (DetailActivity) next(b);
        Screen.settle(1500);
        // The texts and the series flag are only printed for reading in the test output. Only the
        // title is asserted.
        System.out.println("Film details: " + Screen.texts(d) + " loaded=" + (d.series != null));
        Screen.screenshot(d, "vod_detail");
        assertEquals("Office Party", ((TextView) d.findViewById(R.id.title)).getText().toString());
        BrowseActivity s = browse(R.id.tabSeries);
        poster(s, 0, 0).performClick();
        DetailActivity sd = (DetailActivity) next(s);
        Screen.settle(1500);
        System.out.println("Series details: " + Screen.texts(sd) + " loaded=" + (sd.series != null));
        Screen.screenshot(sd, "vod_series");
        assertEquals("City Lights", ((TextView) sd.findViewById(R.id.title)).getText().toString());
    }

    /**
     * The panel's details can't be parsed (ContentRepository's escape pattern is hidden as ""), so
     * the film's details as the panel sends them are put in the repository's cache first.
     */
    static ActivityController<? extends Activity> filmDetails(String trailer) throws Exception {
        BrowseActivity b = browse(R.id.tabMovies);
        // The key is the kind and the id 204. The same id appears again in the stream URL and in
        // the saved key "MOVIE_204" that playAFilmSaveItsPositionAndPause checks.
        ContentRepository.detailCache.put("MOVIE:204", new MovieDetails("Office Party (2018)",
                "A film about office party.", "2018", "Comedy", "01:30:00", "7.1", "Ann Actor, Bob Actor",
                "Dee Rector", null, null, "m3u8", EmptyLists.INSTANCE, trailer));
        poster(b, 0, 0).performClick();
        ActivityController<? extends Activity> c = nextController(b);
        Screen.settle(500);
        return c;
    }

    @Test
    public void playAFilmSaveItsPositionAndPause() throws Exception {
        ActivityController<? extends Activity> dc = filmDetails(null);
        DetailActivity d = (DetailActivity) dc.get();
        assertTrue(Screen.texts(d).contains("A film about office party."));
        d.playBtn.performClick();
        ActivityController<? extends Activity> c = nextController(d);
        VodPlayerActivity p = (VodPlayerActivity) c.get();
        Screen.settle(1500);
        // The URL ends with the user, the password, the id 204 and the "m3u8" extension given in
        // the cached details.
        assertTrue(VodPlayerActivity.buildStreamUrl(p.currentItem).endsWith("/movie/demo/demo/204.m3u8"));
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Idling 1.1 s after the two presses lets the pending seek take effect. The bar assertion
        // further down finds the player at 60 s.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Screen.settle(300);
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        Screen.settle(300);
        // After DPAD_CENTER pauses the player, the main looper is idled 5.1 s more before the
        // screen is read.
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        List<String> paused = Screen.texts(p);
        Screen.screenshot(p, "vod_paused");
        assertTrue(paused.toString(), paused.containsAll(List.of("Paused", "A film about office party.")));
        // The bar stands at 1:00 of 1:30:00.
        assertEquals(60.0 / 5400, (double) p.seek.getProgress() / p.seek.getMax(), 0.002);
        // On a touch screen the loading text reads beside the « ▶ » buttons.
        View transport = p.findViewById(R.id.touchTransport);
        // Both views are made visible by hand so that their hit rectangles can be compared,
        // whatever the television qualifiers would show on their own.
        transport.setVisibility(View.VISIBLE);
        p.status.setVisibility(View.VISIBLE);
        Screen.screenshot(p, "vod_loading");
        Rect buttons = new Rect(), loading = new Rect();
        transport.getHitRect(buttons);
        p.status.getHitRect(loading);
        assertFalse(buttons + " " + loading, Rect.intersects(buttons, loading));
        // A seek step not yet committed when the player stops is where it starts again (the first
        // key closes the controls).
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        // seekTarget holds the uncommitted position, so it is read before the player stops.
        Long target = p.seekTarget;
        // Stopping must move the uncommitted target into resumePosition and clear seekTarget, as
        // the next two assertions require.
        c.pause().stop();
        assertEquals(target.longValue(), p.resumePosition);
        assertNull(p.seekTarget);
        String saved = ContentRepository.prefs.getString("MOVIE_204", "");
        // The saved value starts with the position in milliseconds, "60" and three more digits
        // (60000 to 60999), then the duration 5400000 ms (90 minutes), and later the title and the
        // id.
        assertTrue(saved, saved.matches("60\\d{3}\\|5400000\\|.*\\|Office Party \\(2018\\)\\|204\\|.*"));
        // Pausing and resuming the details screen brings it back to the front, as when the player
        // closes.
        dc.pause().resume();
        // The saved value's fields are split at a hidden "" delimiter: the button stays "Play".
        System.out.println("Details again: " + Screen.texts(d));
    }

    @Test
    public void trailerChecksTheIdAndLoadsThePlayerPage() throws Exception {
        DetailActivity d = (DetailActivity) filmDetails("dQw4w9WgXcQ").get();
        d.findViewById(R.id.trailerBtn).performClick();
        TrailerActivity t = (TrailerActivity) next(d);
        // The player page is loaded as data with a base URL. The trailer id must appear in it as
        // the quoted videoId value.
        String page = Shadows.shadowOf(t.web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("videoId:'dQw4w9WgXcQ'"));
        // An id that contains a quote and script characters must make TrailerActivity finish
        // instead of showing a page.
        TrailerActivity bad = Robolectric.buildActivity(TrailerActivity.class,
                new Intent().putExtra("id", "x');alert(1)//")).setup().get();
        assertTrue(bad.isFinishing());
    }

    @Test
    public void seasonsEpisodesAndTheNextEpisode() throws Exception {
        ActivityController<? extends Activity> bc = browseController(R.id.tabSeries);
        BrowseActivity b = (BrowseActivity) bc.get();
        List<Episode> one = List.of(
                new Episode(30101, 1, 1, "Episode 1", "Season 1, episode 1.", null, 2700, "m3u8"),
                new Episode(30102, 1, 2, "Episode 2", "Season 1, episode 2.", null, 2700, "m3u8"));
        List<Episode> two = List.of(new Episode(30201, 2, 1, "Episode 1", "Season 2, episode 1.", null, 2700, "m3u8"));
        // Two seasons with three episodes in all. The fraction on the poster checked at the end of
        // the test rests on this total.
        ContentRepository.detailCache.put("SERIES:301", new MovieDetails("City Lights", "A drama in the city.",
                "2022", "Drama", null, "8", "Cy Actor", "Di Rector", null, null, "",
                List.of(new Season("Season 1", one), new Season("Season 2", two)), null));
        poster(b, 0, 0).performClick();
        DetailActivity d = (DetailActivity) next(b);
        Screen.settle(500);
        List<String> texts = Screen.texts(d);
        Screen.screenshot(d, "vod_seasons");
        // Episode rows read as the number, a dot, two spaces and then the title.
        assertTrue(texts.toString(), texts.containsAll(List.of("Season 1", "Season 2", "1.  Episode 1", "2.  Episode 2")));
        d.episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<? extends Activity> c = nextController(d);
        VodPlayerActivity p = (VodPlayerActivity) c.get();
        Screen.settle(1000);
        // The loop advances the main looper one second at a time, up to 20 times, until the player
        // leaves episode 30101 for the next one.
        for (int i = 0; i < 20 && p.currentItem.itemId == 30101; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Screen.settle(200);
        }
        assertEquals(30102, p.currentItem.itemId);
        // The toast names the season and episode as "T1:E2" followed by two spaces and the title.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("T1:E2  Episode 2"));
        // The player is destroyed and the browse screen resumed, so that the poster's watched bar
        // is bound again.
        c.pause().stop().destroy();
        bc.pause().resume();
        Screen.settle(500);
        ProgressBar bar = poster(b, 0, 0).findViewById(R.id.watchedBar);
        // One of the three episodes watched: the series' poster shows a third of its bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(333, bar.getProgress());
    }
}
