/*
 * Packs five small view callbacks into one Mapper: the kind byte chosen at construction decides,
 * inside apply2, how target, extra and the incoming value are cast and used. Kind 0 shows or hides
 * a guide preview by playback state, 1 lays out a multi-screen grid, 2 moves text into a label, 3
 * passes a channel and two views to AppUtils.bindSubtitles, and any other kind switches the app
 * language and restarts at login. Each branch returns Unit.value, and a kind paired with
 * mismatched argument types fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.GuideActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.PlayerActivity;
import com.pritatro.player.ui.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ViewUpdater implements Mapper {
    public final byte kind;
    public final KeyEvent.Callback target;
    public final Object extra;

	public ViewUpdater(KeyEvent.Callback view, Object player, byte i) {
	    this.kind = i;
        this.target = view;
        extra = player;
    }

	@Override
	public Object apply2(Object ob) {
        byte kind = this.kind;

        Unit unit = Unit.value;
        Object extra = this.extra;

        Object target = this.target;
        switch (kind) {
            case 0:
                GuideActivity guideActivity = (GuideActivity) target;
                View view = (View) extra;
                PlaybackState state = (PlaybackState) ob;

                // Fails fast on a null state before any view changes.
                state.getClass();

                // The error state hides the player view and then still goes through the ordinal
                // switch below.
                if (state == PlaybackState.ERROR) {
                    View playerView = (View) guideActivity.playerViewHolder.getView();
                    playerView.setVisibility(View.GONE);
                }
                // Branches on enum ordinals, so reordering PlaybackState changes the outcome: 3
                // shows the unavailable message, 1 and 4 hide both views, and every other state
                // hides the message and shows the view.
                switch (state.ordinal()) {
                    case 3: {
                        view.setVisibility(View.GONE);
                        TextView status = guideActivity.previewStatus;
                        if (status == null) {
                            // A missing previewStatus is reported through
                            // AppUtils.throwUninitialized, and the throw after it ends the branch
                            // either way.
                            AppUtils.throwUninitialized("previewStatus");
                            throw null;
                        } else status.setText(R.string.channel_unavailable);
                        View previewStatus = guideActivity.previewStatus;
                        if (previewStatus == null) {
                            AppUtils.throwUninitialized("previewStatus");
                            throw null;
                        } else previewStatus.setVisibility(View.VISIBLE);
                        return unit;
                    }
                    case 1:
                    case 4: {
                        View previewStatus = guideActivity.previewStatus;
                        if (previewStatus == null) {
                            AppUtils.throwUninitialized("previewStatus");
                            throw null;
                        } else previewStatus.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        return unit;
                    }
                    default:
                        break;
                }
                View previewStatus = guideActivity.previewStatus;
                if (previewStatus == null) {
                    AppUtils.throwUninitialized("previewStatus");
                    throw null;
                } else previewStatus.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                return unit;
            case 1:
                MultiScreenActivity multiScreenActivity = (MultiScreenActivity) target;
                List<Integer> layouts = (List<Integer>) extra;
                int index = (Integer) ob;
                // The incoming value indexes the layout list; an index outside it throws before
                // any layout happens.
                multiScreenActivity.layoutScreens(layouts.get(index));
                return unit;
            case 2:
                TextView subtitleView = (TextView) target;
                EditText inputView = (EditText) extra;
                String text = (String) ob;
                text.getClass();
                subtitleView.setText(text);
                // Clears the input field once the label shows the text.
                inputView.setText("");
                return unit;
            case 3:
                TextView titleView = (TextView) target;
                ImageView subtitlesIndicator = (ImageView) extra;
                ChannelSorter channel = (ChannelSorter) ob;
                int MAX_CHANNEL_DIGITS = PlayerActivity.MAX_CHANNEL_DIGITS;
                channel.getClass();
                titleView.getClass();
                subtitlesIndicator.getClass();
                AppUtils.bindSubtitles(channel, titleView, subtitlesIndicator, true);
                return unit;

            default:
                // Applies the chosen language, resets cached state and restarts at the login screen.
                SettingsActivity settings = (SettingsActivity) target;
                List<String> languages = (List<String>) extra;
                int selected = (Integer) ob;
                int NO_VALUE = SettingsActivity.NO_VALUE;
                List<String> knownLocales = LocaleWrapper.locales;
                // Order matters: the language is set before the locale is applied, the time format
                // is refreshed under the new locale, caches are cleared, and only then is login
                // started.
                LocaleWrapper.setLanguage(settings, languages.get(selected));
                Context appContext = settings.getApplicationContext();
                appContext.getClass();
                LocaleWrapper.applyLocale(appContext);
                SimpleDateFormat dateFormat = TimeFormat.dateFormat;
                appContext = settings.getApplicationContext();
                appContext.getClass();
                TimeFormat.refresh(appContext);
                ContentRepository.clearCaches();
                // NEW_TASK with CLEAR_TASK drops the existing activity stack, so the restart at
                // login builds every screen again under the new language; finish closes settings
                // too.
                settings.startActivity(new Intent(settings, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                settings.finish();
                return unit;
        }
    }
}
