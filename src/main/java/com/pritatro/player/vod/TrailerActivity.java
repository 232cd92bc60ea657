/*
 * Plays a trailer in a full-screen WebView that hosts the YouTube IFrame Player API page. The id
 * from the intent is validated first, and the activity finishes if it is missing or malformed.
 * Remote-control keys are turned into calls to the page's toggle() and seek() functions. The page
 * reports errors and the end of playback back through the "App" JavaScript interface. The WebView
 * is created in onCreate, and the other lifecycle and key methods drive it.
 */
package com.pritatro.player.vod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActivityThemeHelper;
import unnamed.AppUtils;
import unnamed.CollectionLimitsKt;
import unnamed.CollectionUtils;
import unnamed.CountChecksKt;
import unnamed.DeviceUtils;
import unnamed.LocaleWrapper;
import unnamed.PlayerBridge;
import unnamed.SharedClickListener;
import unnamed.SignFormatKt;
import unnamed.StringUtils;

public final class TrailerActivity extends Activity {
    /**
     * Stays null when onCreate rejects the id and finishes.
     */
    public WebView web;
    /**
     * Holds only an id that passed the 11-character pattern check; it is spliced into the page
     * script.
     */
    public String id;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        // A missing extra skips straight to finish(), as does a value that fails the pattern.
        String raw = getIntent().getStringExtra("id");
        String ok = null;
        if (raw != null) {
            // Accepts exactly 11 characters from letters, digits, underscore and hyphen, so no
            // quote or markup can reach the embedded script.
            Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]{11}$");
            if (pattern.matcher(raw).matches()) {
                ok = raw;
            }
            if (ok != null) {
                id = ok;

                web = new WebView(this);
                web.setBackgroundColor(0xFF000000);
                web.getSettings().setJavaScriptEnabled(true);
                // Lets the page's autoplay and playVideo() start without a tap.
                web.getSettings().setMediaPlaybackRequiresUserGesture(false);
                web.getSettings().setDomStorageEnabled(true);
                web.setWebChromeClient(new WebChromeClient());
                web.setWebViewClient(new WebViewClient());
                // The page calls App.failed with the player error code and App.ended when the
                // state becomes 0 (ended).
                web.addJavascriptInterface(new PlayerBridge(this), "App");
                // Keeping the WebView unfocusable leaves key presses to this activity's onKeyDown.
                web.setFocusable(false);

                FrameLayout layout = new FrameLayout(this);
                layout.setBackgroundColor(0xFF000000);
                // -1 is MATCH_PARENT, so the WebView fills the frame.
                FrameLayout.LayoutParams fitParams = new FrameLayout.LayoutParams(-1, -1);
                layout.addView(web, fitParams);

                // Only tablets get an on-screen back button.
                if (DeviceUtils.isTablet(this)) {
                    float density = layout.getResources().getDisplayMetrics().density;

                    ImageView backButton = new ImageView(this);
                    backButton.setImageResource(R.drawable.ic_back);
                    backButton.setBackground(getDrawable(R.drawable.touch_button_bg));
                    // Sizes are in dp scaled by density; at density 2.0 this gives 16px padding, a
                    // 72px button and 32px margins.
                    backButton.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
                    backButton.setContentDescription(getString(R.string.cd_back));
                    backButton.setOnClickListener(new SharedClickListener(this, (byte) 8));

                    int buttonSize = (int) (36 * density);
                    FrameLayout.LayoutParams marginParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
                    // top | start
                    marginParams.gravity = 8388659;
                    marginParams.setMargins((int) (16 * density), (int) (16 * density), (int) (16 * density), (int) (16 * density));

                    layout.addView(backButton, marginParams);
                }

                setContentView(layout);

                String videoId = id;
                // The video id is inserted into the videoId option. The player's origin option
                // matches the base URL used when loading, and toggle() and seek(d) are the hooks
                // onKeyDown calls.
                String html = SignFormatKt.concat("\n            <!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n            <style>html,body{margin:0;height:100%;background:#000;overflow:hidden}#p{position:absolute;inset:0;width:100%;height:100%}</style>\n            </head><body><div id=\"p\"></div>\n            <script src=\"https://www.youtube.com/iframe_api\"></script>\n            <script>\n              var player;\n              function onYouTubeIframeAPIReady(){\n                player = new YT.Player('p',{videoId:'", videoId, "',\n                  playerVars:{origin:'https://player.example',autoplay:1,controls:1,rel:0,modestbranding:1,playsinline:1,fs:0,iv_load_policy:3,vq:'hd1080'},\n                  events:{\n                    onReady:function(e){ try{e.target.setPlaybackQuality('hd1080');}catch(x){} e.target.playVideo(); },\n                    onError:function(e){ App.failed(e.data); },\n                    onStateChange:function(e){ if(e.data===0){ App.ended(); } }\n                  }});\n              }\n              function toggle(){ if(!player) return; if(player.getPlayerState()===1) player.pauseVideo(); else player.playVideo(); }\n              function seek(d){ if(!player) return; player.seekTo(Math.max(0, player.getCurrentTime()+d), true); }\n            </script></body></html>\n        ");

                // Strip the common indentation from the page markup.
                List<String> allLines = StringUtils.lines(html);
                List<String> contentLines = new ArrayList<>();
                for (String line : allLines) {
                    if (!StringUtils.isBlank(line)) {
                        contentLines.add(line);
                    }
                }
                // Each indent is the index of the first non-whitespace character, or the whole
                // length for a line with none.
                List<Integer> indents = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(contentLines));
                for (String line : contentLines) {
                    int length = line.length();
                    int indent = -1;
                    for (int index = 0; index < length; index++) {
                        if (!ActivityThemeHelper.isWhitespace(line.charAt(index))) {
                            indent = index;
                            break;
                        }
                    }
                    if (indent == -1) {
                        indent = line.length();
                    }
                    indents.add(indent);
                }
                Integer smallest = null;
                for (Integer indent : indents) {
                    if (smallest == null || smallest.compareTo(indent) > 0) {
                        smallest = indent;
                    }
                }
                // For example, if content lines are indented by 12 and 14 spaces, 12 are removed
                // from every line and the extra 2 are kept.
                int minIndent = smallest != null ? smallest : 0;
                int capacity = html.length();
                int lastIndex = allLines.size() - 1;
                List<String> trimmedLines = new ArrayList<>();
                int index = 0;
                for (String line : allLines) {
                    if (index < 0) {
                        CountChecksKt.throwIndexOverflow();
                        throw null;
                    }
                    String trimmed;
                    // Only a blank first or last line is dropped, here the empty line after the
                    // opening newline and the trailing spaces line. A blank line in the middle is
                    // kept, cut by at most its own length.
                    if ((index != 0 && index != lastIndex) || !StringUtils.isBlank(line)) {
                        if (minIndent < 0) {
                            AppUtils.failNegativeCount("Requested character count ", minIndent, " is less than zero.");
                            return;
                        }
                        trimmed = line.substring(Math.min(minIndent, line.length()));
                    } else {
                        trimmed = null;
                    }
                    if (trimmed != null) {
                        trimmedLines.add(trimmed);
                    }
                    index++;
                }
                // Presized to the original markup length, which the trimmed result cannot exceed.
                StringBuilder stringBuilder = new StringBuilder(capacity);
                CollectionUtils.appendAll(trimmedLines, stringBuilder);

                // Loading with an https base URL gives the page a real origin instead of a data
                // origin, which the embedded player and origin option rely on.
                web.loadDataWithBaseURL("https://player.example/", stringBuilder.toString(), "text/html", "utf-8", null);
                return;
            }
        }
        // Reached when the id is absent or invalid.
        finish();
    }

    @Override
    public final void onDestroy() {
        if (web != null) {
            // Releases the WebView before the activity is torn down.
            web.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int key, KeyEvent e) {
        // Enter, D-pad centre and media play/pause toggle playback. Rewind and D-pad left seek
        // back 10 seconds. Fast-forward and D-pad right seek forward 10 seconds. Any other key
        // goes to the default handling.
        if (key != 66 && key != 23 && key != 85) {
            if (key != 89 && key != 21) {
                if (key != 90 && key != 22) {
                    return super.onKeyDown(key, e);
                }
                // seek() clamps at 0 and is a no-op until the player exists.
                web.evaluateJavascript("seek(10)", null);
                return true;
            }
            web.evaluateJavascript("seek(-10)", null);
            return true;
        }
        web.evaluateJavascript("toggle()", null);
        return true;
    }

    @Override
    public final void onPause() {
        // The player guard avoids a script error if the player has not been created yet.
        web.evaluateJavascript("if(player)player.pauseVideo()", null);
        super.onPause();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs each time focus comes back, since dialogs or system overlays can bring the
            // system bars back.
            ActivityThemeHelper.hideSystemUi(this);
        }
    }
}
