/*
 * Routes each asynchronous result back to the screen or object that asked for it. Each instance
 * pairs a target with a kind code, and apply3 casts the target, the first argument (the loaded
 * value) and the second argument (usually an error, sometimes a start index) to the types that
 * kind expects, then updates views or shared static state. Kinds 0 to 10 finish loads for the
 * blocked, catch-up guide, categories, detail, country, locked-categories, login, update-install
 * and multi-screen screens, plus the EPG cache and the live lists. Kinds 11 and 12 are search
 * helpers that return an (index, length) pair or null, and any other kind forwards to
 * ContentRepository.notifyLoaded. A kind paired with the wrong target type fails with a
 * ClassCastException at its first cast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatro.player.R;
import com.pritatro.player.legacy.MoveActivity;
import com.pritatro.player.support.BlockedActivity;
import com.pritatro.player.ui.CatchUpGuideActivity;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.ui.LockedCategoriesActivity;
import com.pritatro.player.ui.LoginActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.vod.DetailActivity;
import com.pritatro.player.vod.VodPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Two-argument callback shared by several screens; {@link #kind} selects which result is handled.
 */
public final class ResultHandler implements Combiner {
    /**
     * Chooses the branch of apply3. The value must match the type of target, because each branch
     * casts target without checking it; values outside 0 to 12 fall to the default branch.
     */
    public final byte kind;
    /**
     * Object the result is delivered to: an activity for most kinds, a File for kind 9, a Mapper
     * for kind 10, a char array for 11, a list of strings for 12 and a String for the default
     * branch.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing checks that kind and target agree.
     */
    public ResultHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles one result. In most kinds first is the loaded value or null on failure, and second
     * is the error or an extra argument. Every kind except 1, 11 and 12 returns
     * UnitValue.INSTANCE.
     */
    @Override
    public final Object apply3(Object first, Object second) {
        byte kind = this.kind;
        // Shared scratch slot: kinds 3, 7, 10, 11 and 12 store an intermediate result here. It
        // starts null, so a search that finds nothing leaves null.
        Object outcome = null;
        // Empty string used to clear a status text in kinds 0 and 7, and as the fallback cast and
        // director text in kind 3.
        String text = "";
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                GateResult gateResult = (GateResult) first;
                BlockedActivity blockedActivity = (BlockedActivity) target;
                // Reset before the finishing check, so the flag is cleared even when the screen is
                // closing and nothing else is updated.
                blockedActivity.loading = false;
                if (!blockedActivity.isFinishing()) {
                    // A null result is shown as the offline message, and the reason text is left
                    // as it was.
                    if (gateResult == null) {
                        TextView statusView = blockedActivity.statusView;
                        if (statusView == null) {
                            AppUtils.throwUninitialized("status");
                            // throwUninitialized is expected to throw. If it returns, throw null
                            // still stops here with a NullPointerException, so an unset view is
                            // never used; the same pair recurs for every required view below.
                            throw null;
                        }
                        statusView.setText(R.string.gate_offline);
                    } else {
                        // Login required: LoginActivity is started with NEW_TASK and CLEAR_TASK so
                        // the existing task is dropped, and this screen finishes as well.
                        if (gateResult.needsLogin) {
                            blockedActivity.startActivity(new Intent(blockedActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            blockedActivity.finish();
                        } else {
                            TextView statusText = blockedActivity.statusView;
                            if (statusText == null) {
                                AppUtils.throwUninitialized("status");
                                throw null;
                            }
                            // Clears the status line so only the reason is shown.
                            statusText.setText(text);
                            TextView reasonView = blockedActivity.reasonView;
                            if (reasonView == null) {
                                AppUtils.throwUninitialized("reason");
                                throw null;
                            }
                            String reason = gateResult.reason;
                            if (reason == null) {
                                reason = blockedActivity.getString(R.string.gate_blocked);
                                // getClass acts as a null check on the loaded resource string.
                                reason.getClass();
                            }
                            reasonView.setText(reason);
                        }
                    }
                }
                return unit;
            case 1:
                Channel channel = (Channel) first;
                CatchUpGuideActivity catchUpGuideActivity = (CatchUpGuideActivity) target;
                GuideWindow guideWindow = (GuideWindow) second;
                // The getClass calls reject a null channel or window with a NullPointerException
                // before the activity builds the text that is returned to the caller.
                channel.getClass();
                guideWindow.getClass();
                return catchUpGuideActivity.statusText(channel, guideWindow);
            case 2:
                UnitValue categoriesLoaded = (UnitValue) first;
                CategoriesActivity categoriesActivity = (CategoriesActivity) target;
                // A closing screen is not rebuilt.
                if (categoriesActivity.isFinishing()) {
                    return unit;
                }
                SharedPreferences filterPrefs = AdultContentFilter.prefs;
                // The sections are rebuilt from the filter first, and only then is applyFilter
                // called.
                categoriesActivity.allSections = AdultContentFilter.buildAllItems();
                categoriesActivity.applyFilter();
                // On layouts that are not wide, a follow-up action is posted to the recycler, so
                // it runs later on the UI thread instead of inside this callback.
                if (!categoriesActivity.isWide()) {
                    View recycler = categoriesActivity.recycler;
                    if (recycler != null) {
                        recycler.post(new ActionRunnable(categoriesActivity, (byte) 4));
                    } else {
                        AppUtils.throwUninitialized("recycler");
                        throw null;
                    }
                }
                return unit;
            case 3:
                MovieDetails movieDetails = (MovieDetails) first;
                DetailActivity detailActivity = (DetailActivity) target;
                // A null result or a closing screen leaves the detail page untouched.
                if (detailActivity.isFinishing() || movieDetails == null) {
                    return unit;
                }
                // The details are stored on the activity before any view is bound.
                detailActivity.series = movieDetails;
                View titleView = detailActivity.findViewById(R.id.title);
                String title = movieDetails.title;
                String director = movieDetails.director;
                String cast = movieDetails.cast;
                List seasons = movieDetails.seasons;
                ((TextView) titleView).setText(title);
                MovieInfo movieInfo = detailActivity.item;
                if (movieInfo == null) {
                    AppUtils.throwUninitialized("item");
                    throw null;
                }
                String watchedLabel = null;
                // For movies, the presence of the key m_<id> in the watched preferences marks the
                // movie as watched; only its presence is checked, not its value.
                if (movieInfo.provider == MediaType.MOVIE) {
                    Context repositoryContext = ContentRepository.appContext;
                    int movieId = movieInfo.id;
                    SharedPreferences watchedPrefs = ContentRepository.watchedPrefs;
                    if (watchedPrefs == null) {
                        AppUtils.throwUninitialized("watched");
                        throw null;
                    }
                    if (watchedPrefs.contains("m_" + movieId)) {
                        watchedLabel = detailActivity.getString(R.string.watched_movie);
                    }
                }
                TextView metaView = (TextView) detailActivity.findViewById(R.id.meta);
                String rating = movieDetails.rating;
                // The meta line joins the watched label, the rating, year, genre and duration with
                // a spaced middle dot. The star prefix is added only when a rating exists, so a
                // null rating never prints a lone star.
                metaView.setText(CollectionUtils.joinToString(ArrayUtils.listOfNotNull(new String[]{watchedLabel, rating != null ? "★ ".concat(rating) : null, movieDetails.year, movieDetails.genre, movieDetails.duration}), "   ·   ", null, null, 62));
                MovieInfo seriesInfo = detailActivity.item;
                if (seriesInfo == null) {
                    AppUtils.throwUninitialized("item");
                    throw null;
                }
                if (seriesInfo.provider == MediaType.SERIES) {
                    Context seriesContext = ContentRepository.appContext;
                    int seriesId = seriesInfo.id;
                    // Totals the episodes across all seasons; for example, seasons of 10 and 8
                    // episodes give 18.
                    Iterator seasonIterator = seasons.iterator();
                    int episodeCount = 0;
                    while (seasonIterator.hasNext()) {
                        episodeCount += ((Season) seasonIterator.next()).episodes.size();
                    }
                    SharedPreferences seriesWatched = ContentRepository.watchedPrefs;
                    if (seriesWatched == null) {
                        AppUtils.throwUninitialized("watched");
                        throw null;
                    }
                    // Store the episode total so progress can be shown against it.
                    if (seriesWatched.getInt("t_" + seriesId, 0) != episodeCount) {
                        // The total is written only when the stored t_<id> value differs, so
                        // reopening an unchanged series does not edit preferences. apply commits
                        // the change asynchronously.
                        SharedPreferences seriesWatchedEdit = ContentRepository.watchedPrefs;
                        if (seriesWatchedEdit == null) {
                            AppUtils.throwUninitialized("watched");
                            throw null;
                        }
                        seriesWatchedEdit.edit().putInt("t_" + seriesId, episodeCount).apply();
                    }
                }
                View trailerButton = detailActivity.findViewById(R.id.trailerBtn);
                // The trailer button is hidden rather than disabled when no trailer exists; the
                // listener is attached either way.
                trailerButton.setVisibility(movieDetails.trailer != null ? View.VISIBLE : View.GONE);
                trailerButton.setOnClickListener(new ClickListener3(movieDetails, detailActivity, (byte) 5));
                ((TextView) detailActivity.findViewById(R.id.plot)).setText(movieDetails.plot);
                TextView castView = (TextView) detailActivity.findViewById(R.id.cast);
                // A blank but non-null cast still gets its label text set; the view is simply
                // hidden.
                castView.setText(cast != null ? detailActivity.getString(R.string.cast_label, cast) : text);
                castView.setVisibility((cast == null || StringUtils.isBlank(cast)) ? View.GONE : View.VISIBLE);
                TextView directorView = (TextView) detailActivity.findViewById(R.id.director);
                // text stays empty unless a director exists and its formatted label is non-null,
                // and the row is hidden when the director is null or blank.
                if (director != null) {
                    String directorText = detailActivity.getString(R.string.director_label, director);
                    if (directorText != null) {
                        text = directorText;
                    }
                }
                directorView.setText(text);
                directorView.setVisibility((director == null || StringUtils.isBlank(director)) ? View.GONE : View.VISIBLE);
                File imageCacheDir = ImageLoader.cacheDir;
                View backdropView = detailActivity.findViewById(R.id.backdrop);
                backdropView.getClass();
                ImageView backdropImage = (ImageView) backdropView;
                // The backdrop falls back to the poster and then to the item's subtitle field, in
                // that order.
                String imageUrl = movieDetails.backdropUrl;
                if (imageUrl == null) {
                    imageUrl = movieDetails.posterUrl;
                    if (imageUrl == null) {
                        MovieInfo fallbackInfo = detailActivity.item;
                        if (fallbackInfo == null) {
                            AppUtils.throwUninitialized("item");
                            throw null;
                        }
                        imageUrl = fallbackInfo.subtitle;
                    }
                }
                // The image is requested at the screen width in pixels.
                ImageLoader.showImage(backdropImage, imageUrl, detailActivity.getResources().getDisplayMetrics().widthPixels);
                MovieInfo paneInfo = detailActivity.item;
                if (paneInfo == null) {
                    AppUtils.throwUninitialized("item");
                    throw null;
                }
                // The series pane is shown only for series that have at least one season.
                if (paneInfo.provider == MediaType.SERIES && !seasons.isEmpty()) {
                    View seriesPane = detailActivity.findViewById(R.id.seriesPane);
                    int seasonIndex = 0;
                    seriesPane.setVisibility(View.VISIBLE);
                    // Open on the first season that has an episode with saved progress.
                    Iterator seasonIt = seasons.iterator();
                    // seasonIndex counts every season passed, empty ones included, so it stays a
                    // valid list index. Breaking out of findStarted keeps the index of the season
                    // that holds the first episode with progress above zero. For example, an
                    // untouched season 0 and a season 1 with a watched episode give 1; if nothing
                    // matches, the loop ends with -1.
                    findStarted:
                    while (true) {
                        if (!seasonIt.hasNext()) {
                            seasonIndex = -1;
                            break;
                        }
                        List seasonEpisodes = ((Season) seasonIt.next()).episodes;
                        if (!seasonEpisodes.isEmpty()) {
                            Iterator episodeIt = seasonEpisodes.iterator();
                            while (episodeIt.hasNext()) {
                                Episode episode = (Episode) episodeIt.next();
                                Context progressContext = ContentRepository.appContext;
                                if (ContentRepository.getSeriesLastWatched(episode.id) > 0L) {
                                    break findStarted;
                                }
                            }
                        }
                        seasonIndex++;
                    }
                    // No started episode, so the pane opens on the first season.
                    if (seasonIndex < 0) {
                        seasonIndex = 0;
                    }
                    detailActivity.selectedSeason = seasonIndex;
                    RecyclerView seasonList = detailActivity.seasons;
                    if (seasonList == null) {
                        AppUtils.throwUninitialized("seasons");
                        throw null;
                    }
                    // The adapter is set first, and then selectSeason applies the chosen index.
                    seasonList.setAdapter(new SeasonAdapter(detailActivity, movieDetails));
                    detailActivity.selectSeason(detailActivity.selectedSeason);
                }
                detailActivity.bindPlayButtons(movieDetails);
                // A pending play request for this item starts playback right away.
                PendingPlayRequest pendingPlayRequest = Prefs.pendingPlay;
                if (pendingPlayRequest != null) {
                    // The request is cleared before it is checked, so it is used up even when its
                    // item id or action does not match this page.
                    Prefs.pendingPlay = null;
                    int requestedId = pendingPlayRequest.itemId;
                    MovieInfo pendingInfo = detailActivity.item;
                    if (pendingInfo == null) {
                        AppUtils.throwUninitialized("item");
                        throw null;
                    }
                    // Acts only when the request has the same item id and the PLAY action.
                    if (requestedId == pendingInfo.id && pendingPlayRequest.action == PageType.PLAY) {
                        if (pendingInfo.provider != MediaType.MOVIE) {
                            // Flattens all episodes in season order and takes the first one whose
                            // id equals the requested episode id.
                            ArrayList allEpisodes = new ArrayList();
                            Iterator allSeasonsIt = seasons.iterator();
                            while (allSeasonsIt.hasNext()) {
                                CollectionUtils2.addAllTo(((Season) allSeasonsIt.next()).episodes, allEpisodes);
                            }
                            int episodeTotal = allEpisodes.size();
                            int episodePos = 0;
                            while (episodePos < episodeTotal) {
                                Object candidateEpisode = allEpisodes.get(episodePos);
                                episodePos++;
                                if (((Episode) candidateEpisode).id == pendingPlayRequest.episodeId) {
                                    outcome = candidateEpisode;
                                    break;
                                }
                            }
                            Episode requestedEpisode = (Episode) outcome;
                            // No matching episode leaves outcome null, and nothing plays.
                            if (requestedEpisode != null) {
                                // Finds the season that holds the chosen episode by id, counting
                                // empty seasons so the index matches the list; -1 maps to season
                                // 0.
                                Iterator episodeSeasonIt = seasons.iterator();
                                int episodeSeason = 0;
                                findSeason:
                                while (true) {
                                    if (!episodeSeasonIt.hasNext()) {
                                        episodeSeason = -1;
                                        break;
                                    }
                                    List seasonEpisodeList = ((Season) episodeSeasonIt.next()).episodes;
                                    if (!seasonEpisodeList.isEmpty()) {
                                        Iterator seasonEpisodeIt = seasonEpisodeList.iterator();
                                        while (seasonEpisodeIt.hasNext()) {
                                            if (((Episode) seasonEpisodeIt.next()).id == requestedEpisode.id) {
                                                break findSeason;
                                            }
                                        }
                                    }
                                    episodeSeason++;
                                }
                                int selectedSeason = episodeSeason >= 0 ? episodeSeason : 0;
                                detailActivity.selectedSeason = selectedSeason;
                                detailActivity.selectSeason(selectedSeason);
                                // The season is selected first, and then the episode is played.
                                detailActivity.playEpisode(movieDetails, requestedEpisode);
                            }
                        } else {
                            // Movies launch the player directly with the saved progress for the
                            // built item and an empty list.
                            MediaItem movieItem = detailActivity.buildMovieItem(movieDetails);
                            MediaItem lastItem = VodPlayerActivity.pendingItem;
                            ActivityLauncher.launch(detailActivity, movieItem, ContentRepository.getSavedProgress(movieItem), EmptyLists.INSTANCE);
                        }
                    }
                }
                return unit;
            case 4:
                List countryList = (List) first;
                IntlActivity intlActivity = (IntlActivity) target;
                // A null list or a closing screen keeps the current countries; otherwise
                // rebuildItems runs after the list is replaced.
                if (!intlActivity.isFinishing() && countryList != null) {
                    intlActivity.countries = countryList;
                    intlActivity.rebuildItems();
                }
                return unit;
            case 5:
                UnitValue categoriesReloaded = (UnitValue) first;
                LockedCategoriesActivity lockedActivity = (LockedCategoriesActivity) target;
                // A closing screen is not rebuilt.
                if (lockedActivity.isFinishing()) {
                    return unit;
                }
                SharedPreferences lockedPrefs = AdultContentFilter.prefs;
                lockedActivity.categories = AdultContentFilter.buildAllItems();
                ViewGroup listLayout = lockedActivity.list;
                if (listLayout == null) {
                    AppUtils.throwUninitialized("list");
                    throw null;
                }
                // Existing rows are removed first, so repeated reloads do not stack duplicate
                // rows.
                listLayout.removeAllViews();
                Pair2 liveSection = new Pair2("live", Integer.valueOf(R.string.pin_sec_live));
                Pair2 movieSection = new Pair2("vod", Integer.valueOf(R.string.pin_sec_movies));
                Integer seriesTitle = Integer.valueOf(R.string.pin_sec_series);
                // Sections appear in a fixed order: live, vod, series. Each entry of categories is
                // a pair of a section key and a Category, and entries are grouped by that key.
                Iterator sectionIt = ArrayUtils.listOf(new Pair2[]{liveSection, movieSection, new Pair2("series", seriesTitle)}).iterator();
                View firstRow = null;
                while (sectionIt.hasNext()) {
                    Pair2 section = (Pair2) sectionIt.next();
                    String sectionKey = (String) section.first;
                    int sectionTitleRes = ((Number) section.second).intValue();
                    Iterable lockedCategories = lockedActivity.categories;
                    ArrayList sectionItems = new ArrayList();
                    for (Object lockedEntry : lockedCategories) {
                        if (AppUtils.equalsNullSafe(((Pair2) lockedEntry).first, sectionKey)) {
                            sectionItems.add(lockedEntry);
                        }
                    }
                    // A section with no entries gets no header.
                    if (!sectionItems.isEmpty()) {
                        ViewGroup sectionLayout = lockedActivity.list;
                        if (sectionLayout == null) {
                            AppUtils.throwUninitialized("list");
                            throw null;
                        }
                        TextView headerView = new TextView(lockedActivity);
                        String headerText = lockedActivity.getString(sectionTitleRes);
                        headerText.getClass();
                        // Locale.ROOT keeps the upper-casing the same whatever the device
                        // language.
                        String upperCase = headerText.toUpperCase(Locale.ROOT);
                        upperCase.getClass();
                        headerView.setText(upperCase);
                        Theme theme = lockedActivity.theme;
                        if (theme == null) {
                            AppUtils.throwUninitialized("t");
                            throw null;
                        }
                        headerView.setTextColor(theme.headerColor);
                        headerView.setTextSize(2, 12.0f);
                        headerView.setLetterSpacing(0.12f);
                        headerView.setTypeface(Typeface.DEFAULT_BOLD);
                        headerView.setPadding(lockedActivity.dpToPx(4), lockedActivity.dpToPx(16), 0, lockedActivity.dpToPx(6));
                        sectionLayout.addView(headerView);
                        Comparator2 rowComparator = new Comparator2((byte) 8);
                        // Rows within a section are ordered with a CountryMatcher wrapping
                        // Comparator2 kind 8 before they are added.
                        List<Pair2> sortedRows = (List<Pair2>) CollectionUtils.sortedWith(sectionItems, new CountryMatcher(rowComparator, (byte) 1));
                        for (Pair2 row : sortedRows) {
                            String rowKey = (String) row.first;
                            Category category = (Category) row.second;
                            float cornerRadius = lockedActivity.dpToPx(8);
                            LinearLayout linearLayout = new LinearLayout(lockedActivity);
                            linearLayout.setOrientation(0);
                            linearLayout.setGravity(16);
                            linearLayout.setPadding(lockedActivity.dpToPx(16), lockedActivity.dpToPx(lockedActivity.isCompact() ? 11 : 9), lockedActivity.dpToPx(16),
                                    lockedActivity.dpToPx(lockedActivity.isCompact() ? 11 : 9));
                            linearLayout.setFocusable(true);
                            linearLayout.setClickable(true);
                            // The background has three entries with the same corner radius: the
                            // first two use the theme focus color and the empty state set uses the
                            // surface color. An empty set matches every state, and
                            // StateListDrawable uses the first entry that matches, so that entry
                            // has to be added last or it would hide the other two.
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            int[] focusedState = {16842908};
                            GradientDrawable focusedDrawable = new GradientDrawable();
                            Theme focusedTheme = lockedActivity.theme;
                            if (focusedTheme == null) {
                                AppUtils.throwUninitialized("t");
                                throw null;
                            }
                            focusedDrawable.setColor(focusedTheme.focusColor);
                            focusedDrawable.setCornerRadius(cornerRadius);
                            stateListDrawable.addState(focusedState, focusedDrawable);
                            int[] pressedState = {16842919};
                            GradientDrawable pressedDrawable = new GradientDrawable();
                            Theme pressedTheme = lockedActivity.theme;
                            if (pressedTheme == null) {
                                AppUtils.throwUninitialized("t");
                                throw null;
                            }
                            pressedDrawable.setColor(pressedTheme.focusColor);
                            pressedDrawable.setCornerRadius(cornerRadius);
                            stateListDrawable.addState(pressedState, pressedDrawable);
                            int[] defaultState = new int[0];
                            GradientDrawable defaultDrawable = new GradientDrawable();
                            Theme defaultTheme = lockedActivity.theme;
                            if (defaultTheme == null) {
                                AppUtils.throwUninitialized("t");
                                throw null;
                            }
                            defaultDrawable.setColor(defaultTheme.surface);
                            defaultDrawable.setCornerRadius(cornerRadius);
                            stateListDrawable.addState(defaultState, defaultDrawable);
                            linearLayout.setBackground(stateListDrawable);
                            TextView nameView = new TextView(lockedActivity);
                            nameView.setText(category.name);
                            Theme nameTheme = lockedActivity.theme;
                            if (nameTheme == null) {
                                AppUtils.throwUninitialized("t");
                                throw null;
                            }
                            nameView.setTextColor(nameTheme.textColor);
                            nameView.setTextSize(2, 16.0f);
                            nameView.setMaxLines(1);
                            TextView tagView = new TextView(lockedActivity);
                            Theme tagTheme = lockedActivity.theme;
                            if (tagTheme == null) {
                                AppUtils.throwUninitialized("t");
                                throw null;
                            }
                            tagView.setTextColor(tagTheme.mutedColor);
                            tagView.setTextSize(2, 13.0f);
                            tagView.setGravity(8388613);
                            SharedPreferences adultPrefs = AdultContentFilter.prefs;
                            if (AdultContentFilter.isAdult(category)) {
                                tagView.setText(R.string.pin_adult_tag);
                            }
                            // Zero width with weight 1 lets the name take the space left beside
                            // the tag, and the one-line limit keeps long names on a single row.
                            linearLayout.addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                            linearLayout.addView(tagView);
                            // The focus and click listeners share the row, name and tag views, and
                            // updateRow then sets the row's starting look for this category and
                            // key.
                            linearLayout.setOnFocusChangeListener(new FocusChangeListener(nameView, lockedActivity, tagView));
                            linearLayout.setOnClickListener(new RowClickListener(category, linearLayout, nameView, lockedActivity, rowKey));
                            LockedCategoriesActivity.updateRow(category, linearLayout, nameView, lockedActivity, rowKey);
                            // firstRow keeps the first row of the first non-empty section.
                            if (firstRow == null) {
                                firstRow = linearLayout;
                            }
                            ViewGroup rowParent = lockedActivity.list;
                            if (rowParent == null) {
                                AppUtils.throwUninitialized("list");
                                throw null;
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                            layoutParams.bottomMargin = lockedActivity.dpToPx(5);
                            rowParent.addView(linearLayout, layoutParams);
                        }
                    }
                }
                // The count is updated after every row exists.
                lockedActivity.updateCount();
                // Initial focus is requested only on non-compact layouts, and only when at least
                // one row was built.
                if (!lockedActivity.isCompact() && firstRow != null) {
                    firstRow.requestFocus();
                }
                return unit;
            case 6:
                DeviceInfo deviceInfo = (DeviceInfo) first;
                LoginActivity loginActivity = (LoginActivity) target;
                // The pending flag and the button are reset before the result is checked, so the
                // user can try again after both success and failure.
                loginActivity.loginPending = false;
                View loginButton = loginActivity.login;
                if (loginButton == null) {
                    AppUtils.throwUninitialized("login");
                    throw null;
                }
                loginButton.setEnabled(true);
                if (deviceInfo != null) {
                    Context sessionContext = LiveState.appContext;
                    // On success, deviceInfo.second is read as a Session and its account is signed
                    // in. deviceInfo.third then decides between a dialog with an OK button and
                    // going straight to openGuide.
                    LiveState.signIn(((Session) deviceInfo.second).account);
                    if (((Boolean) deviceInfo.third).booleanValue()) {
                        AlertBuilder alertBuilder = new AlertBuilder(loginActivity);
                        alertBuilder.setTitle(R.string.cert_title);
                        alertBuilder.message = loginActivity.getString(R.string.cert_login_msg);
                        alertBuilder.setPositiveButton(R.string.ok, new OkListener(loginActivity, (byte) 2));
                        alertBuilder.show();
                    } else {
                        loginActivity.openGuide();
                    }
                } else {
                    TextView statusLabel = loginActivity.status;
                    if (statusLabel == null) {
                        AppUtils.throwUninitialized("status");
                        throw null;
                    }
                    Throwable failure = (Throwable) second;
                    // Failure text: a NetworkError shows its own message, an SslError shows a
                    // fixed string, and anything else shows the message from errorMessageFor.
                    statusLabel.setText(failure instanceof NetworkError ? ((NetworkError) failure).getMessage() : failure instanceof SslError ? loginActivity.getString(R.string.ssl_forced_failed) : AppUtils.errorMessageFor(loginActivity, failure));
                    View statusHost = loginActivity.status;
                    if (statusHost == null) {
                        AppUtils.throwUninitialized("status");
                        throw null;
                    }
                    // RetryRunnable is posted to the status view, so it runs after this callback
                    // returns.
                    statusHost.post(new RetryRunnable(loginActivity, (byte) 1));
                }
                return unit;
            case 7:
                File apkFile = (File) first;
                MoveActivity moveActivity = (MoveActivity) target;
                // Refresh suppression is lifted before the result is checked.
                moveActivity.suppressRefresh = false;
                // Either a null file or a non-null error counts as failure and shows the
                // move-failed text.
                if (apkFile == null || ((Throwable) second) != null) {
                    TextView failedNote = moveActivity.noteText;
                    if (failedNote != null) {
                        failedNote.setText(R.string.move_failed);
                        return unit;
                    }
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                TextView noteView = moveActivity.noteText;
                if (noteView == null) {
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                noteView.setText(text);
                // Any throwable from building or starting the intent is captured as a FailedResult
                // instead of propagating.
                try {
                    Uri updateUri = Uri.parse("content://" + moveActivity.getPackageName() + ".updates/update.apk");
                    // VIEW intent typed as an Android package archive.
                    Intent installIntent = new Intent("android.intent.action.VIEW").setDataAndType(updateUri, "application/vnd.android.package-archive");
                    installIntent.addFlags(1);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.getClass();
                    moveActivity.startActivity(installIntent);
                    outcome = unit;
                } catch (Throwable installError) {
                    outcome = new FailedResult(installError);
                }
                // A captured error shows the failure note; on success the note stays empty.
                if (ResultUtils.exceptionOf(outcome) != null) {
                    TextView installFailedNote = moveActivity.noteText;
                    if (installFailedNote != null) {
                        installFailedNote.setText(R.string.move_failed);
                        return unit;
                    }
                    AppUtils.throwUninitialized("status");
                    throw null;
                }
                return unit;
            case 8:
                Integer allowedScreens = (Integer) first;
                MultiScreenActivity multiScreenActivity = (MultiScreenActivity) target;
                // The allowed screen count defaults to 2 when null and is clamped to 1 through 4;
                // for example, 6 becomes 4 and 0 becomes 1.
                int requestedScreens = allowedScreens != null ? allowedScreens.intValue() : 2;
                int screens = MathUtils.coerceIn(requestedScreens, 1, 4);
                multiScreenActivity.maxScreens = screens;
                // Fewer than two screens: a toast is posted on the main handler and the screen
                // closes. Otherwise at most two screens are laid out now, while maxScreens keeps
                // the clamped value.
                if (screens < 2) {
                    String notAllowed = multiScreenActivity.getString(R.string.multi_not_allowed);
                    notAllowed.getClass();
                    MainThread.handler.post(new ToastRunnable(multiScreenActivity, notAllowed, true, (byte) 0));
                    multiScreenActivity.finish();
                } else {
                    multiScreenActivity.layoutScreens(Math.min(2, screens));
                }
                return unit;
            case 9:
                HashMap epgMap = (HashMap) first;
                File cacheFile = (File) target;
                // A null map adds nothing.
                if (epgMap != null) {
                    // Keep entries already in memory; only add missing channels.
                    for (Map.Entry entry : (Set<Map.Entry>) epgMap.entrySet()) {
                        // Keys are read as Number and unboxed, so any numeric key type is
                        // accepted.
                        int channelId = ((Number) entry.getKey()).intValue();
                        EpgCacheEntry epgCacheEntry = (EpgCacheEntry) entry.getValue();
                        HashMap epgCache = LiveState.epgCache;
                        if (!epgCache.containsKey(channelId)) {
                            epgCache.put(channelId, epgCacheEntry);
                        }
                    }
                }
                // Any error deletes the cache file, even when a map was also merged above.
                if (((Throwable) second) != null) {
                    cacheFile.delete();
                }
                return unit;
            case 10:
                Pair2 loaded = (Pair2) first;
                Mapper mapper = (Mapper) target;
                Throwable loadError = (Throwable) second;
                Context liveContext = LiveState.appContext;
                // With a null result, only the callback at the end runs, and the shared live lists
                // stay as they were.
                if (loaded != null) {
                    List channels = (List) loaded.second;
                    // Collects the ids of every category that any channel references.
                    HashSet usedCategoryIds = new HashSet();
                    for (Channel liveChannel : (Iterable<Channel>) channels) {
                        for (int categoryId : liveChannel.categoryIds) {
                            usedCategoryIds.add(categoryId);
                        }
                    }
                    // Collects the category ids of adult channels into adultIdSet.
                    ArrayList adultChannels = new ArrayList();
                    for (Object channelEntry : (Iterable) channels) {
                        if (((Channel) channelEntry).adult) {
                            adultChannels.add(channelEntry);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList();
                    int adultCount = adultChannels.size();
                    int adultIndex = 0;
                    while (adultIndex < adultCount) {
                        Object adultChannel = adultChannels.get(adultIndex);
                        adultIndex++;
                        int[] adultIds = ((Channel) adultChannel).categoryIds;
                        adultIds.getClass();
                        CollectionUtils2.addAllTo(new IntArrayWrapper(adultIds), adultCategoryIds);
                    }
                    Collection adultIdSet = CollectionUtils.toSet(adultCategoryIds);
                    Iterable<Category> allCategories = (Iterable) loaded.first;
                    ArrayList usedCategories = new ArrayList();
                    // A category is kept only when its id parses to a number that some channel
                    // uses. For example, with channels in categories 3 and 5, the categories "3",
                    // "5" and "9" keep only the first two; an id that parses to null is dropped.
                    for (Category usedCategory : allCategories) {
                        Number parsedId = LongParser.parseNumber(usedCategory.id);
                        if (parsedId != null && usedCategoryIds.contains(Integer.valueOf(parsedId.intValue()))) {
                            usedCategories.add(usedCategory);
                        }
                    }
                    ArrayList markedCategories = new ArrayList(CollectionSizes.sizeOf(usedCategories));
                    int usedCount = usedCategories.size();
                    int usedIndex = 0;
                    while (usedIndex < usedCount) {
                        Category markedCategory = (Category) usedCategories.get(usedIndex);
                        usedIndex++;
                        // Categories that hold adult channels are flagged as adult.
                        if (!markedCategory.adult && adultIdSet.contains(LongParser.parseNumber(markedCategory.id))) {
                            // A new Category with the same id and name and the adult flag set
                            // replaces the unmarked one; categories already marked adult are kept
                            // as they are.
                            markedCategory = new Category(markedCategory.id, markedCategory.name, true);
                        }
                        markedCategories.add(markedCategory);
                    }
                    // Categories and streams are published before favorites are reloaded and the
                    // visible list is refreshed.
                    LiveState.categories = markedCategories;
                    LiveState.streams = channels;
                    LiveState.reloadFavorites();
                    // Restore the last chosen category once.
                    if (!LiveState.lastCategoryRestored) {
                        // The flag is set before the lookup, so a saved id that no longer exists
                        // is not retried on later loads.
                        LiveState.lastCategoryRestored = true;
                        SharedPreferences prefs = Prefs.prefs;
                        if (prefs == null) {
                            AppUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        String lastCategory = prefs.getString("last_category", null);
                        // Restoring happens only when no category is current and a non-empty id
                        // was saved.
                        if (LiveState.currentCategory == null && lastCategory != null && lastCategory.length() != 0) {
                            // The __favorites__ id has no entry in the list, so a non-adult
                            // Category with that id and the localized favorites name is built
                            // instead.
                            if (lastCategory.equals("__favorites__")) {
                                List locales = LocaleWrapper.locales;
                                Context app = LiveState.appContext;
                                if (app == null) {
                                    AppUtils.throwUninitialized("app");
                                    throw null;
                                }
                                String favoritesName = LocaleWrapper.wrap(app).getString(R.string.favorites);
                                favoritesName.getClass();
                                outcome = new Category("__favorites__", favoritesName, false);
                            } else {
                                Iterator savedIt = LiveState.categories.iterator();
                                while (savedIt.hasNext()) {
                                    Object savedEntry = savedIt.next();
                                    Category savedCategory = (Category) savedEntry;
                                    // Otherwise the first category with the saved id that
                                    // isLiveCategory rejects is used. With no match, outcome stays
                                    // null and so does currentCategory.
                                    if (AppUtils.equalsNullSafe(savedCategory.id, lastCategory) && !LiveState.isLiveCategory(savedCategory)) {
                                        outcome = savedEntry;
                                        break;
                                    }
                                }
                            }
                            LiveState.currentCategory = (Category) outcome;
                        }
                    }
                    LiveState.refreshVisibleStreams();
                }
                // The mapper is called on every path, with either null or the load error.
                mapper.apply2(loadError);
                return unit;
            case 11:
                // Index of the first of the given chars from the start index, as (index, 1).
                char[] chars = (char[]) target;
                CharSequence input = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                input.getClass();
                // No hit leaves outcome null, so null is returned.
                int anyIndex = StringUtils.indexOfAny(input, chars, startIndex, false);
                if (anyIndex >= 0) {
                    outcome = new Pair2(Integer.valueOf(anyIndex), 1);
                }
                return outcome;
            case 12:
                // Index of the first of the given strings from the start index, as (index, length).
                CharSequence haystack = (CharSequence) first;
                List needles = (List) target;
                int fromIndex = ((Integer) second).intValue();
                haystack.getClass();
                Pair2 match = null;
                // Lists that do not hold exactly one needle scan positions from fromIndex, raised
                // to 0 if negative, up to the haystack length. At each position the needles are
                // tried in list order, and the first one that matches wins even if a later one is
                // longer.
                if (needles.size() != 1) {
                    int position = fromIndex < 0 ? 0 : fromIndex;
                    // Example: for the haystack a,b;;c with needles ;; and , starting at index 2,
                    // position 2 holds b and position 3 matches ;; first, so the result is (3, 2).
                    IndexProgression range = new IndexRange(position, haystack.length(), 1);
                    int last = range.last;
                    int step = range.step;
                    // Non-String sequences go through StringUtils.regionMatches. Strings use
                    // String.regionMatches, which returns false when the needle would run past the
                    // end.
                    if (!(haystack instanceof String)) {
                        // A start past the end skips the loop and gives null.
                        if ((step > 0 && position <= last) || (step < 0 && last <= position)) {
                            while (true) {
                                String hit = null;
                                Iterator needleIt = needles.iterator();
                                while (needleIt.hasNext()) {
                                    String candidate = (String) needleIt.next();
                                    if (StringUtils.regionMatches(candidate, 0, haystack, position, candidate.length(), false)) {
                                        hit = candidate;
                                        break;
                                    }
                                }
                                if (hit == null) {
                                    if (position == last) {
                                        break;
                                    }
                                    position += step;
                                } else {
                                    match = new Pair2(Integer.valueOf(position), hit);
                                    break;
                                }
                            }
                        }
                    } else {
                        if ((step > 0 && position <= last) || (step < 0 && last <= position)) {
                            while (true) {
                                String hit = null;
                                Iterator needleIt = needles.iterator();
                                while (needleIt.hasNext()) {
                                    String candidate = (String) needleIt.next();
                                    if (candidate.regionMatches(0, (String) haystack, position, candidate.length())) {
                                        hit = candidate;
                                        break;
                                    }
                                }
                                if (hit == null) {
                                    if (position == last) {
                                        break;
                                    }
                                    position += step;
                                } else {
                                    match = new Pair2(Integer.valueOf(position), hit);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    int needleCount = needles.size();
                    if (needleCount == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (needleCount != 1) {
                        ErrorUtils.fail("List has more than one element.");
                        return outcome;
                    }
                    // A single needle is found with StringUtils.indexOf from fromIndex instead of
                    // the position scan.
                    String needle = (String) needles.get(0);
                    int foundAt = StringUtils.indexOf(haystack, needle, fromIndex, 4);
                    if (foundAt >= 0) {
                        match = new Pair2(Integer.valueOf(foundAt), needle);
                    }
                }
                if (match == null) {
                    return null;
                }
                // The matched string is replaced by its length, giving an (index, length) pair in
                // the same form as kind 11.
                return new Pair2(match.first, Integer.valueOf(((String) match.second).length()));
            default:
                // Any other kind reports a details load to ContentRepository, with target cast to
                // a String, first as the details and second as the error.
                ContentRepository.notifyLoaded((String) target, (MovieDetails) first, (Throwable) second);
                return unit;
        }
    }
}
