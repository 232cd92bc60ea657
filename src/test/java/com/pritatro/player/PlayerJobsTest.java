package com.pritatro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.CatchUpActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.StbGuideActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import unnamed.LiveState;
import unnamed.MediaItem;
import unnamed.NativePlaybackEngine;

/** The live player, multi-screen, the STB guide and catch-up, each from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerJobsTest {

    @BeforeClass
    public static void servers() {
        Screen.servers();
    }

    @Before
    public void newStart() {
        Screen.newProcess();
    }

    /** The next activity the given one started, created and (unless it finished at once) resumed. */
    static Activity next(Activity a) throws Exception {
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        if (!c.get().isFinishing()) c.start().postCreate(null).resume().visible();
        return c.get();
    }

    /** With the STB skin: accepts the terms, signs in as demo/demo, returns the STB guide. */
    static StbGuideActivity signIn() throws Exception {
        return signIn("demo", "demo");
    }

    static StbGuideActivity signIn(String user, String password) throws Exception {
        LiveState.prefs.edit().putString("skin", "stb").apply();
        Screen.settle(500);
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a = next(a);
        ((TermsActivity) a).acceptButton.performClick();
        LoginActivity login = (LoginActivity) next(a);
        login.server.setText(Screen.servers().panelUrl);
        login.user.setText(user);
        login.pass.setText(password);
        login.login.performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) Screen.settle(100);
        a = next(login);
        if (a.isFinishing()) a = next(a);
        Screen.settle(1500);
        return (StbGuideActivity) a;
    }

    /** The player, opened on the STB guide's first channel. */
    static PlayerActivity player() throws Exception {
        return player(signIn());
    }

    static PlayerActivity player(StbGuideActivity guide) throws Exception {
        guide.channelList.performItemClick(null, 0, 0);
        PlayerActivity player = (PlayerActivity) next(guide);
        Screen.settle(1500);
        return player;
    }

    /** Presses and releases a key. */
    static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Screen.settle(300);
    }

    static String shown(Activity a) {
        return String.join(" | ", Screen.texts(a));
    }

    /** Lets ms pass on the main looper's clock, with time for the servers' answers. */
    static void pass(long ms) {
        for (long t = 0; t < ms; t += 250) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Screen.settle(60);
        }
    }

    @Test
    public void livePlayer() throws Exception {
        LiveState.prefs.edit().putString("stream_format", "ts").apply();
        PlayerActivity p = player();
        pass(2000);
        assertTrue(p.engine.getUrl(), p.engine.getUrl().endsWith("/live/demo/demo/101.ts"));
        assertEquals("HD 1080p", p.qualityBadge.getText().toString());
        Screen.screenshot(p, "player");
        // The quality badge sits clear of the top-right touch buttons.
        android.graphics.Rect badge = new android.graphics.Rect(), buttons = new android.graphics.Rect();
        p.qualityBadge.getHitRect(badge);
        p.findViewById(R.id.touchTopRight).getHitRect(buttons);
        assertTrue(badge + " " + buttons, !buttons.isEmpty() && !android.graphics.Rect.intersects(badge, buttons));
        key(p, KeyEvent.KEYCODE_INFO);
        assertTrue(shown(p).contains("1920 × 1080") && shown(p).contains("MPEG-2"));
        key(p, KeyEvent.KEYCODE_INFO);
        key(p, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(shown(p).contains("News Two"));
        key(p, KeyEvent.KEYCODE_3);
        key(p, KeyEvent.KEYCODE_ENTER);
        assertTrue(shown(p).contains("Sports Live"));
        key(p, KeyEvent.KEYCODE_LAST_CHANNEL);
        assertTrue(shown(p).contains("News Two"));
        key(p, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shown(p).contains("News One"));
        // Five digits at most: a sixth starts a new number, committed after a pause.
        for (int code : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_4}) {
            key(p, code);
        }
        assertEquals(p.getString(R.string.channel_entry, "4"), p.numberEntryView.getText().toString());
        // Channel 4's stream is offline: the player says so and keeps retrying.
        pass(2500);
        assertTrue(shown(p).contains("Sports Extra"));
        assertEquals(p.getString(R.string.reconnecting), p.statusView.getText().toString());
        pass(10000);
        assertTrue(p.statusView.getText().toString().startsWith(p.getString(R.string.waiting_channel)));
    }

    @Test
    public void nativeEngineFromTheSetting() throws Exception {
        LiveState.prefs.edit().putString("player_engine", "native").apply();
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3600000, 0);
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                Screen.servers().panelUrl + "/live/demo/demo/101.m3u8"), info);
        PlayerActivity p = player();
        pass(1000);
        assertTrue(p.engine instanceof NativePlaybackEngine);
        assertEquals(View.GONE, p.spinner.getVisibility());
        key(p, KeyEvent.KEYCODE_INFO);
        assertEquals(p.getString(R.string.info_native), p.infoBody.getText().toString());
    }

    @Test
    public void tracksAndStillWatching() throws Exception {
        // A password with "#": the stream's segments are fetched under its escaped form.
        PlayerActivity p = player(signIn("hash", "pass#word"));
        pass(2000);
        // The stream's two audio languages and its subtitles, then "off".
        key(p, KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        assertEquals(4, items.getCount());
        assertEquals("♪  spa", items.getItemAtPosition(1));
        assertEquals("T  eng", items.getItemAtPosition(2));
        Shadows.shadowOf(dialog).clickOnItem(1);
        pass(1000);
        assertEquals("spa", p.engine.getTracks().audioFormat.language);
        // After the idle time the prompt asks; OK answers it, no answer leaves the player.
        ShadowLooper.idleMainLooper(4, TimeUnit.HOURS);
        assertTrue(shown(p).contains(p.getString(R.string.still_question)));
        key(p, KeyEvent.KEYCODE_ENTER);
        assertTrue(!shown(p).contains(p.getString(R.string.still_question)) && !p.isFinishing());
        ShadowLooper.idleMainLooper(4, TimeUnit.HOURS);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(p.isFinishing());
    }

    @Test
    public void catchUpList() throws Exception {
        LiveState.prefs.edit().putString("catchup_source", "api").apply();
        PlayerActivity p = player();
        p.findViewById(R.id.touchCatchup).performClick();
        Activity c = next(p);
        pass(4000);
        // The channel's programmes from the panel's table, newest first; a past one plays.
        assertTrue(shown(c).contains("    Weather Today"));
        ((CatchUpActivity) c).rows.getChildAt(1).performClick();
        assertTrue(next(c) instanceof VodPlayerActivity);
        assertTrue(VodPlayerActivity.pendingItem.url.matches(".*/timeshift/demo/demo/30/[-0-9:]+/101\\.m3u8"));
        // The panel's programmes follow the clock, so the row's title is read, not assumed.
        assertTrue(shown(c).contains("    " + VodPlayerActivity.pendingItem.title));
    }

    @Test
    public void speedTest() throws Exception {
        PlayerActivity p = player();
        p.findViewById(R.id.touchSpeed).performClick();
        // The rate is timed on the emulated clock, so the clock moves on while the segments load.
        TextView status = p.findViewById(R.id.speedStatus);
        long end = System.currentTimeMillis() + 30000;
        while (status.getText().toString().equals(p.getString(R.string.speed_running)) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        }
        TextView value = p.findViewById(R.id.speedValue);
        assertTrue(shown(p), Double.parseDouble(value.getText().toString()) > 0);
        assertEquals("localhost", status.getText().toString());
    }

    @Test
    public void multiScreen() throws Exception {
        PlayerActivity p = player();
        p.findViewById(R.id.touchMulti).performClick();
        MultiScreenActivity m = (MultiScreenActivity) next(p);
        pass(2000);
        assertEquals(2, m.screens.size());
        // demo may use 4 connections: the count goes up to 4.
        key(m, KeyEvent.KEYCODE_MENU);
        AlertDialog counts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, counts.getListView().getCount());
        Shadows.shadowOf(counts).clickOnItem(2);
        pass(3000);
        assertEquals(4, m.screens.size());
        key(m, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1 ? 1f : 0f, m.screens.get(i).player.volume, 0f);
        }
        // The fourth tile's channel is offline: it says so and reconnects.
        assertEquals("4  Sports Extra  ·  " + m.getString(R.string.multi_reconnecting),
                m.screens.get(3).label.getText().toString());
        assertEquals("3  Sports Live", m.screens.get(2).label.getText().toString());
        // A tile with no picture stays dark behind its label.
        android.graphics.Bitmap shot = android.graphics.BitmapFactory.decodeFile(Screen.screenshot(m, "multiscreen").getPath());
        View tile = m.screens.get(0).texture;
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        assertEquals(0xFF000000, shot.getPixel(at[0] + tile.getWidth() / 2, at[1] + tile.getHeight() * 3 / 4));
    }

    @Test
    public void catchUp() throws Exception {
        // The box's own MPEG-2 decoder (the recordings are MPEG-2).
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.box.mpeg2.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/mpeg2", 1920, 1080))
                        .setColorFormats(new int[]{21}).build()).build());
        StbGuideActivity guide = signIn();
        guide.focusableViews.get(2).performClick();
        Activity c = next(guide);
        pass(3000);
        Screen.screenshot(c, "catchup");
        // The programme on air is selected; right goes one back, to a recorded one.
        key(c, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shown(c), shown(c).startsWith("Weather Today"));
        key(c, KeyEvent.KEYCODE_ENTER);
        Activity vod = next(c);
        assertTrue(vod instanceof VodPlayerActivity);
        MediaItem item = VodPlayerActivity.pendingItem;
        pass(3000);
        // MPEG-2 with no FFmpeg library: its renderer declines, the platform's decoder plays it.
        for (int i = 0; i < 3 && !shown(vod).contains("Picture:"); i++) key(vod, KeyEvent.KEYCODE_INFO);
        assertTrue(shown(vod).contains("Video: MPEG-2  ·  " + vod.getString(R.string.vstat_hw)));
        assertTrue(item.url, item.url.matches(".*/timeshift/demo/demo/30/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.m3u8"));
        // The recording (4 s) plays to its end: with nothing after it, the player closes.
        pass(2000);
        assertTrue(vod.isFinishing());
    }

    @Test
    public void stbGuide() throws Exception {
        StbGuideActivity g = signIn();
        pass(1500);
        // The list with now and next, and the first channel in the preview.
        assertTrue(shown(g).contains("News One  ↺ | Morning News"));
        assertTrue(shown(g).contains("World Report"));
        assertTrue(g.playerEngine.getUrl(), g.playerEngine.getUrl().endsWith("/live/demo/demo/101.m3u8"));
        // Number zapping: 3 selects Sports Live, which the preview then plays.
        key(g, KeyEvent.KEYCODE_3);
        pass(2500);
        assertTrue(shown(g).contains("3  Sports Live"));
        assertTrue(g.playerEngine.getUrl().endsWith("/103.m3u8"));
        // Two digits make one entry in the breadcrumb.
        key(g, KeyEvent.KEYCODE_1);
        key(g, KeyEvent.KEYCODE_2);
        String crumb = g.breadcrumb.getText().toString();
        assertTrue(crumb, crumb.endsWith("By number   ▸  Channel 12"));
        pass(2000);
        // Favourite, sort by name, groups panel.
        key(g, KeyEvent.KEYCODE_PROG_YELLOW);
        assertTrue(LiveState.isFavorite(103));
        key(g, KeyEvent.KEYCODE_PROG_GREEN);
        assertEquals("Night Club", ((unnamed.ChannelInfo) g.channels.get(2)).name);
        key(g, KeyEvent.KEYCODE_PROG_RED);
        assertEquals(View.VISIBLE, g.sidePanel.getVisibility());
        assertTrue(shown(g).contains("Sports"));
        Screen.screenshot(g, "stb");
    }
}
