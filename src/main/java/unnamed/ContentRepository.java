/*
 * Holds the app's shared content state in static fields and builds what the home screens show from
 * it. Category lists come from per-type JSON files in the cache directory: refreshCategories
 * downloads missing ones, isCacheStale ages them and loadCategoryList parses each once.
 * buildCategoryRows turns a catalog into category rows, and buildFilteredRows later puts the
 * continue-watching and my-list rows in front of those rows, then removes hidden categories and
 * replaces blocked ones with a locked row. loadDetails answers from detailCache when it can;
 * otherwise it queues the callback in pendingLoads so concurrent requests for one item share one
 * background task, and notifyLoaded stores the result and releases every waiting callback.
 * Progress, favorites and watched marks live in two SharedPreferences stores, which must be
 * assigned together with appContext before most methods run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;

import com.pritatro.player.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

// Central data hub: parses catalogs, builds home rows, and manages details
// cache, favorites, watch progress, and cached category file I/O.
public abstract class ContentRepository {

    /**
     * Holds my-list entries (written by toggleMyList) and resume entries (written by saveProgress)
     * under the same "<TYPE>_<id>" key format, each value a '|'-joined field list. Every reader
     * stops through throwUninitialized("prefs") while this is null.
     */
    public static SharedPreferences prefs;

    /**
     * Watched store: per-item watch timestamps, one string set of finished episode ids per series
     * id, and "t_<seriesId>" episode totals read by getWatchedFraction.
     */
    public static SharedPreferences watchedPrefs;

    /**
     * Category rows per media type that buildFilteredRows starts from; buildFilteredRows returns
     * null for a type with no entry here.
     */
    public static final HashMap<MediaType, List<Section>> rowCache = new HashMap<>();

    public static final HashMap<String, Section> sectionCache = new HashMap<>();

    /**
     * Fetched details keyed "<TYPE>:<id>"; concurrent because notifyLoaded writes to it while
     * getCachedDetails, loadDetails and enqueuePreload read it from other threads.
     */
    public static final ConcurrentHashMap<String, MovieDetails> detailCache = new ConcurrentHashMap<>();

    // Parsed categories per content type, read once from the cache file.
    public static final HashMap<MediaType, List<Category>> episodeListCache = new HashMap<>();

    /**
     * Per-type lookup from item id to its catalog entry, used to recover genre ids for items that
     * carry none inline, such as rows rebuilt from preferences.
     */
    public static final HashMap<MediaType, Map<Integer, MovieInfo>> itemsByContent = new HashMap<>();

    /**
     * Callbacks waiting for a details fetch, keyed like detailCache; all access is synchronized on
     * this map, and a present key means a fetch is already running.
     */
    public static final HashMap<String, List<Combiner>> pendingLoads = new HashMap<>();

    /**
     * Items waiting to be preloaded; enqueuePreload fills it and may clear it first.
     */
    public static final LinkedBlockingDeque preloadQueue = new LinkedBlockingDeque();

    /**
     * Size level of the latest preload request; volatile so the background preload threads see the
     * newest value without locking.
     */
    public static volatile int preloadLevel;

    /**
     * Application context used for localized row titles and the cache directory; methods needing
     * it stop through throwUninitialized("app") while it is null.
     */
    public static Context appContext;

    /**
     * Compiled once in the static initializer and used by optUnescapedString to find escape
     * sequences whose first group holds hex digits.
     */
    public static final CompiledRegex unicodeEscapePattern;

    /**
     * Drops only the row and details caches; category lists, item lookups and pending loads stay
     * as they are.
     */
    public static void clearCaches() {
        rowCache.clear();
        detailCache.clear();
    }

    /**
     * Returns the numeric ids of categories AdultContentFilter hides for this type, or an empty
     * set when no hash is set or the filter is marked dirty, in which case nothing counts as
     * blocked.
     */
    public static Set getBlockedCategoryIds(MediaType mediaType) {
        SharedPreferences adultPrefs = AdultContentFilter.prefs;
        if (AdultContentFilter.hasHash() && !AdultContentFilter.dirty) {
            // Movies and every other type use different preference prefixes when asking the filter
            // about a category.
            String prefix = mediaType == MediaType.MOVIE ? "" : "series";
            List<Category> categories = loadCategoryList(mediaType);
            List allowedCategories = new ArrayList<>();
            for (Object obj : categories) {
                Category category = (Category) obj;
                SharedPreferences adultPrefs2 = AdultContentFilter.prefs;
                // Despite the list's name, a category lands in it when shouldHide is true, so the
                // result is the set of blocked ids.
                if (AdultContentFilter.shouldHide(prefix, category)) {
                    allowedCategories.add(obj);
                }
            }
            List list = new ArrayList();
            for (Object element : allowedCategories) {
                // Categories whose id does not parse as an int are left out, so they can never be
                // blocked.
                Integer intValue = LongParser.parseInt(((Category) element).id);
                if (intValue != null) {
                    list.add(intValue);
                }
            }
            Set set = CollectionUtils.toSet(list);
            return set;
        }
        return EmptyItemSet.INSTANCE;
    }

    /**
     * Looks up details with the same "<TYPE>:<id>" key that loadDetails and notifyLoaded use,
     * returning null when the item has not been fetched yet.
     */
    public static MovieDetails getCachedDetails(MovieInfo movieInfo) {
        MediaType mediaType = movieInfo.provider;
        int i = movieInfo.id;
        String str = mediaType + ":" + i;
        return detailCache.get(str);
    }

    // Adds the item to "my list", or removes it when already there; returns true when added.
    public static boolean toggleMyList(MovieInfo movieInfo) {
        MediaType mediaType = movieInfo.provider;
        int id = movieInfo.id;
        // Same "<TYPE>_<id>" format as getProgressKey, so an item with saved resume progress
        // already has an entry here and toggling removes that entry instead of adding one.
        String key = "" + mediaType + "_" + id;
        SharedPreferences prefsStore = prefs;
        if (prefsStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        if (prefsStore.contains(key)) {
            SharedPreferences removeStore = prefs;
            if (removeStore == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            removeStore.edit().remove(key).apply();
            return false;
        }
        Long addedAt = System.currentTimeMillis();
        String posterUrl = movieInfo.subtitle;
        String rating = movieInfo.imageUrl;
        // Field order is added-time, posterUrl, rawTitle, subtitle, imageUrl; loadMyList reads
        // them back by these positions and needs at least five fields, so null subtitle or
        // imageUrl are stored as empty strings to keep the count.
        List fields = ListFactory.listOf(
          addedAt,
          movieInfo.posterUrl,
          movieInfo.rawTitle,
          posterUrl == null ? "" : posterUrl,
          rating != null ? rating : ""
        );
        SharedPreferences saveStore = prefs;
        if (saveStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        saveStore.edit().putString(key, CollectionUtils.joinToString(fields, "|", null, new ConfigMapper((byte) 13), 30)).apply();
        return true;
    }

    // First row holds the newest items, then one row per category that has items.
    public static ArrayList buildCategoryRows(MediaType mediaType, ArrayList categories, List items) {
        ArrayList rows = new ArrayList();
        List locales = LocaleWrapper.locales;
        Context context = appContext;
        if (context == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        // Movies get the recent-movies title, every other type the new-episodes title.
        String recentTitle = LocaleWrapper.localized(context).getString(
          mediaType == MediaType.MOVIE ? R.string.row_recent_movies : R.string.row_new_episodes
        );
        // Takes the first 40 items in the order given, so the caller's ordering decides what this
        // row shows.
        List recentItems = CollectionUtils.take(items, 40);
        // Id -1 marks a row that is not a category; buildFilteredRows passes rows with a negative
        // id through the hidden filter unchanged.
        rows.add(new Section(recentTitle, recentItems, -1));
        for (Object categoryObj : categories) {
            Category category = (Category) categoryObj;
            Integer categoryId = LongParser.parseInt(category.id);
            // Categories with non-numeric ids get no row, since items reference categories by int
            // id.
            if (categoryId == null) continue;
            int idValue = categoryId;
            ArrayList categoryItems = new ArrayList();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object itemObj = iterator.next();
                int[] genreIds = ((MovieInfo) itemObj).genreIds;
                // An item is added once per matching category, so one item can appear in several
                // rows; the break stops duplicates within one row when genreIds repeats an id.
                for (int genreId : genreIds) {
                    if (genreId == idValue) {
                        categoryItems.add(itemObj);
                        break;
                    }
                }
            }
            // Categories without matching items produce no row.
            if (!categoryItems.isEmpty()) {
                rows.add(new Section(category.name, categoryItems, idValue));
            }
        }
        return rows;
    }

    /**
     * Delivers details or an error through callback.apply3 in one of three ways: immediately from
     * detailCache, immediately with an error when no client is signed in, or later after a
     * background task. Only the first caller for a key starts that task; later callers only join
     * the waiting list that notifyLoaded empties.
     */
    public static void loadDetails(MovieInfo movieInfo, Combiner callback) {
        MediaType mediaType = movieInfo.provider;
        int i = movieInfo.id;
        final String cacheKey = mediaType + ":" + i;

        // 1) Cache hit: synchronous callback
        MovieDetails cached = detailCache.get(cacheKey);
        if (cached != null) {
            // Runs on the calling thread before loadDetails returns, so callers must cope with a
            // synchronous answer.
            callback.apply3(cached, null);
            return;
        }

        // 2) Not authenticated
        if (LiveState.client == null) {
            callback.apply3(null, new IllegalStateException("not signed in"));
            return;
        }

        // 3) Register callback; only start fetch if first in line
        if (!registerLoader(cacheKey, callback)) return;

        // 4) Background fetch, main-thread notify
        MainThread.runAsync(
          new DispatchTask(movieInfo, (byte) 13),
          new ResultHandler(cacheKey, (byte) 13)
        );
    }

    /**
     * Builds "<type in lower case>_<str>.json" inside the app cache dir; for example SERIES with
     * "cats" gives series_cats.json.
     */
    public static File getCacheFile(MediaType mediaType, String str) {
        Context appContext = ContentRepository.appContext;
        if (appContext == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        File cacheDir = appContext.getCacheDir();
        String str2 = mediaType.name();
        String lowerCase = str2.toLowerCase(Locale.ROOT);
        String str3 = "" + lowerCase + "_" + str + ".json";
        return new File(cacheDir, str3);
    }

    /**
     * A missing or zero-length file counts as stale, so an empty download is refetched.
     */
    public static boolean isCacheStale(File file) {
        if (file.exists() && file.length() != 0) {
            // 21600000 ms is 6 hours: a file modified 7 hours ago is stale, one modified 5 hours
            // ago is not.
            return System.currentTimeMillis() - file.lastModified() > 21600000L;
        }
        return true;
    }

    static {
        // Starts two daemon threads named vod-ahead-0 and vod-ahead-1 at low priority 2 when the
        // class loads, so they never keep the process alive and yield to UI work.
        for (int i = 0; i < 2; i++) {
            Thread thread = new Thread(
              new CacheWorker((byte) 4),
              SignFormatKt.concat("vod-ahead-", i)
            );
            thread.setDaemon(true);
            thread.setPriority(2);
            thread.start();
        }
        unicodeEscapePattern = new CompiledRegex("");
    }

    /**
     * Completes a fetch started through registerLoader: caches a non-null result, takes the
     * waiting callbacks and posts one task to the main handler that reports result and error to
     * them.
     */
    public static void notifyLoaded(String key, MovieDetails result, Throwable error) {
        if (result != null) {
            // Caching before removing the pending list matters: a loadDetails call arriving in
            // between finds the cache entry instead of registering as first and starting a second
            // fetch. Failed fetches cache nothing, so the next request retries.
            detailCache.put(key, result);
        }
        List callbacks = null;
        synchronized (pendingLoads) {
            HashMap pendingMap = ContentRepository.pendingLoads;
            callbacks = (List) pendingMap.remove(key);
        }

        // If no callbacks were waiting, just exit the function early
        if (callbacks == null) return;

        // Run the UI notifications on the main thread
        MainThread.handler.post(new NotifyTask(callbacks, result, error, (byte) 7));
    }

    /**
     * Returns true only when no list existed for the key, which tells the caller to start the
     * fetch; every other caller is appended to the existing list and returns false.
     */
    public static boolean registerLoader(String key, Combiner callback) {
        boolean isFirst;
        synchronized (pendingLoads) {
            HashMap pendingMap = ContentRepository.pendingLoads;
            List existing = (List) pendingMap.get(key);
            if (existing != null) {
                // Key already exists, add callback to the current list
                if (callback != null) {
                    existing.add(callback);
                }
                isFirst = false;
            } else {
                // Key doesn't exist, create new list, add callback, and put in map
                List newList = new ArrayList();
                // A null callback still creates the list, so the key is marked as loading even
                // when nobody waits for the result.
                if (callback != null) {
                    newList.add(callback);
                }
                pendingMap.put(key, newList);
                isFirst = true;
            }
        }
        return isFirst;
    }

    /**
     * Synchronously fetches and parses details for one item, so it must run off the main thread;
     * it returns null when no client is signed in. Each field falls back to the catalog values in
     * movieInfo when the server omits it.
     */
    public static MovieDetails fetchDetails(MovieInfo movieInfo) {
        final ApiClient apiClient = LiveState.client;
        if (apiClient == null) {
            AppLog.log("W", "vod", "not signed in");
            return null;
        }

        // Destructure the movie model
        MediaType provider = movieInfo.provider;
        String posterMeta = movieInfo.subtitle;
        String ratingMeta = movieInfo.imageUrl;
        String yearMeta = movieInfo.year;
        String rawTitle = movieInfo.rawTitle;
        int id = movieInfo.id;

        // Movies use the vod info action and return no seasons; every other type goes through the
        // series branch below.
        if (provider == MediaType.MOVIE) {
            /* ── Movie ── */
            JSONObject root = apiClient.fetchJson("action=get_vod_info&vod_id=" + id);
            JSONObject info = root.optJSONObject("info");
            if (info == null) info = new JSONObject();
            JSONObject movieData = root.optJSONObject("movie_data");
            if (movieData == null) movieData = new JSONObject();

            // optUnescapedString tries the keys in order, so "name" wins over "o_name" when both
            // are present and non-blank.
            String movieName = optUnescapedString(info, "name", "o_name");
            String resolvedTitle = movieName != null ? movieName : rawTitle;
            String plotOrEmpty = optUnescapedString(info, "plot", "description");
            String safePlot = plotOrEmpty != null ? plotOrEmpty : "";
            String releaseDate = optUnescapedString(info, "releasedate", "release_date");
            String safeDate = releaseDate != null ? releaseDate : "";
            // The year is the first four characters of the release date only when there are four
            // of them: "2019-05-01" gives "2019", while "19" or an empty date falls back to the
            // catalog year.
            String yearStr = StringUtils.take(safeDate, 4);
            if (yearStr.length() != 4) yearStr = null;
            String resolvedYear = yearStr != null ? yearStr : yearMeta;

            // Comma lists such as genres, cast and director are normalized by joinDistinctValues;
            // each stays null when the server sends no value.
            String genres = ContentRepository.joinDistinctValues(optUnescapedString(info, "genre"));
            String runtime = optUnescapedString(info, "duration");
            String rawRating = optUnescapedString(info, "rating");
            String resolvedRating = rawRating != null ? rawRating : ratingMeta;
            String cast = ContentRepository.joinDistinctValues(optUnescapedString(info, "cast", "actors"));
            String director = ContentRepository.joinDistinctValues(optUnescapedString(info, "director"));
            String backdropPath = getBackdropPath(info);
            String coverImage = optUnescapedString(info, "cover_big", "movie_image");
            String resolvedPoster = coverImage != null ? coverImage : posterMeta;
            String extension = optUnescapedString(movieData, "container_extension");
            // The server's container extension is preferred; otherwise movieInfo.posterUrl is
            // used, and the value is lower-cased either way.
            String rawExt = extension != null ? extension : movieInfo.posterUrl;
            String containerExt = rawExt.toLowerCase(Locale.ROOT);

            String trailerUrl = normalizeOrNull(optUnescapedString(info, "youtube_trailer", "trailer"));

            return new MovieDetails(
              resolvedTitle, safePlot, resolvedYear, genres, runtime, resolvedRating,
              cast, director, backdropPath, resolvedPoster, containerExt,
              EmptyItemList.INSTANCE, trailerUrl
            );
        }

        /* ── Series ── */
        JSONObject root = apiClient.fetchJson("action=get_series_info&series_id=" + id);
        JSONObject info = root.optJSONObject("info");
        if (info == null) info = new JSONObject();

        List seasons = new ArrayList();
        Object episodesRaw = root.opt("episodes");

        // Build season number → display name lookup
        HashMap seasonNames = new HashMap();
        // Season display names come from a separate "seasons" array; entries without season_number
        // are stored under -1, and a missing name becomes an empty string, which the title step
        // below treats as absent.
        JSONArray seasonsMeta = root.optJSONArray("seasons");
        if (seasonsMeta != null) {
            int count = seasonsMeta.length();
            for (int i = 0; i < count; i++) {
                JSONObject entry = seasonsMeta.optJSONObject(i);
                if (entry == null) continue;
                int seasonNumber = entry.optInt("season_number", -1);
                String seasonName = optUnescapedString(entry, "name");
                if (seasonName == null) seasonName = "";
                seasonNames.put(Integer.valueOf(seasonNumber), seasonName);
            }
        }

        // Episodes are only read when "episodes" is a JSON object keyed by season number; any
        // other shape yields a series with no seasons.
        if (episodesRaw instanceof JSONObject) {
            JSONObject rawEpisodes = (JSONObject) episodesRaw;
            Iterator keys = rawEpisodes.keys();
            LazySequence keySequence = SequenceUtils.asSequence(keys);

            // Collect the season numbers from the episode keys
            MappedSequence parsedIntKeys = new MappedSequence(keySequence, new ConfigMapper((byte) 10), (byte) 2);
            // The mapped keys are filtered and collected into the season numbers iterated below,
            // each of which must be a Number.
            FilteredSequence nonNullKeys = new FilteredSequence(parsedIntKeys, false, new ConfigMapper((byte) 7));

            ListCollector collectKeys = new ListCollector(nonNullKeys, (byte) 3);
            List sortedSeasonNumbers = SequenceUtils.toList(collectKeys);

            for (Object seasonNumberObj : sortedSeasonNumbers) {
                int seasonNum = ((Number) seasonNumberObj).intValue();
                // Seasons whose key does not hold an array are skipped.
                JSONArray episodeArray = rawEpisodes.optJSONArray(String.valueOf(seasonNum));
                if (episodeArray == null) continue;

                List episodes = new ArrayList();
                int epCount = episodeArray.length();
                for (int i = 0; i < epCount; i++) {
                    JSONObject epObj = episodeArray.optJSONObject(i);
                    if (epObj == null) continue;
                    JSONObject epInfo = epObj.optJSONObject("info");

                    // Episodes without a parseable numeric id are dropped, since the id is needed
                    // for playback and watched tracking.
                    String epIdRaw = optUnescapedString(epObj, "");
                    if (epIdRaw == null) continue;
                    Integer epId = LongParser.parseInt(epIdRaw);
                    if (epId == null) continue;

                    String epNumStr = optUnescapedString(epObj, "episode_num");
                    Integer epNumParsed = epNumStr != null ? LongParser.parseInt(epNumStr) : null;
                    // A missing or non-numeric episode_num falls back to the 1-based position in
                    // the array, so the third entry becomes episode 3.
                    int epNumber = epNumParsed != null ? epNumParsed.intValue() : (i + 1);

                    // Clean duplicate episode number prefix from title
                    String epTitle = optUnescapedString(epObj, "title");
                    String epNumStr2 = optUnescapedString(epObj, "episode_num");
                    Integer epNumParsed2 = epNumStr2 != null ? LongParser.parseInt(epNumStr2) : null;
                    int epNum2 = epNumParsed2 != null ? epNumParsed2.intValue() : (i + 1);

                    String trimmedTitle = epTitle != null ? StringUtils.trim(epTitle).toString() : null;
                    String safeTitle = trimmedTitle != null ? trimmedTitle : "";
                    String displayTitle;
                    if (safeTitle.length() == 0) {
                        // Blank titles become "Episodio <number>", e.g. "Episodio 4".
                        displayTitle = SignFormatKt.concat("Episodio ", epNum2);
                    } else {
                        // Strips the episode number, with any leading zeros, from the start of the
                        // title: for episode 3, "03 - Pilot" becomes " - Pilot"; the remainder is
                        // not trimmed again.
                        String prefix = "^0*" + epNum2 + "";
                        Pattern prefixPattern = Pattern.compile(prefix);
                        Matcher prefixMatcher = prefixPattern.matcher(safeTitle);
                        String replaced = prefixMatcher.replaceAll("");
                        // When the title is only the number, for example "3", stripping would
                        // leave nothing, so the original title is kept.
                        displayTitle = replaced.length() == 0 ? safeTitle : replaced;
                    }

                    String plot = (epInfo != null) ? optUnescapedString(epInfo, "plot") : null;
                    String safePlot = plot != null ? plot : "";

                    String cover = (epInfo != null) ? optUnescapedString(epInfo, "movie_image", "cover_big") : null;

                    String durationSecs = (epInfo != null) ? optUnescapedString(epInfo, "duration_secs") : null;
                    Integer durationParsed = durationSecs != null ? LongParser.parseInt(durationSecs) : null;
                    // Missing or non-numeric duration_secs gives 0.
                    int duration = durationParsed != null ? durationParsed.intValue() : 0;

                    String ext = optUnescapedString(epObj, "container_extension");
                    String safeExt = ext != null ? ext : "";
                    String extLower = safeExt.toLowerCase(Locale.ROOT);

                    episodes.add(new Episode(epId, seasonNum, epNumber, displayTitle, safePlot, cover, duration, extLower));
                }

                // Build season title
                List locales = LocaleWrapper.locales;
                Context context = appContext;
                if (context == null) {
                    AppUtils.throwUninitialized("app");
                    throw null;
                }
                // The season word comes from localized resources, so titles follow the app
                // language rather than the server's.
                String seasonWord = LocaleWrapper.localized(context).getString(R.string.season_word);
                String seasonTitle;
                String rawSeasonName = (String) seasonNames.get(Integer.valueOf(seasonNum));
                if (rawSeasonName != null && !StringUtils.isBlank(rawSeasonName)) {
                    // Flags 66 combine case-insensitive and Unicode-case matching: with a season
                    // word of "Staffel", "season 2" and "Temporada 2" both become "Staffel 2".
                    Pattern cleanupPattern = Pattern.compile("^(Season|Temporada)\\s*", 66);
                    String replacement = seasonWord.concat(" ");
                    Matcher cleanupMatcher = cleanupPattern.matcher(rawSeasonName);
                    seasonTitle = cleanupMatcher.replaceAll(replacement);
                } else {
                    // Without a usable server name the title is the season word plus the number,
                    // e.g. "Season 5".
                    seasonTitle = new StringBuilder(seasonWord).append(" ").append(seasonNum).toString();
                }

                // Seasons with no usable episodes are left out; episodes are sorted before storing
                // rather than kept in server order.
                if (!episodes.isEmpty()) {
                    List sortedBy = CollectionUtils.sortedWith(episodes, new Comparator2((byte) 14));
                    seasons.add(new Season(seasonTitle, sortedBy));
                }
            }
        }

        String seriesName = optUnescapedString(info, "name");
        String resolvedSeriesTitle = seriesName != null ? seriesName : rawTitle;
        String seriesPlot = optUnescapedString(info, "plot");
        String safeSeriesPlot = seriesPlot != null ? seriesPlot : "";
        // The series branch reads "releaseDate" first, unlike the movie branch, then the same
        // four-character year rule applies.
        String seriesDate = optUnescapedString(info, "releaseDate", "release_date");
        String safeSeriesDate = seriesDate != null ? seriesDate : "";
        String seriesYearStr = StringUtils.take(safeSeriesDate, 4);
        if (seriesYearStr.length() != 4) seriesYearStr = null;
        String resolvedSeriesYear = seriesYearStr != null ? seriesYearStr : yearMeta;
        String seriesGenres = ContentRepository.joinDistinctValues(optUnescapedString(info, "genre"));
        String seriesRating = optUnescapedString(info, "rating");
        String resolvedSeriesRating = seriesRating != null ? seriesRating : ratingMeta;
        String seriesCast = ContentRepository.joinDistinctValues(optUnescapedString(info, "cast"));
        String seriesDirector = ContentRepository.joinDistinctValues(optUnescapedString(info, "director"));
        String seriesBackdrop = getBackdropPath(info);
        String seriesPoster = optUnescapedString(info, "cover");
        String resolvedSeriesPoster = seriesPoster != null ? seriesPoster : posterMeta;
        String seriesTrailer = normalizeOrNull(optUnescapedString(info, "youtube_trailer", "trailer"));

        // Series details have no runtime and an empty container extension; playable extensions
        // live on each episode.
        return new MovieDetails(
          resolvedSeriesTitle, safeSeriesPlot, resolvedSeriesYear, seriesGenres, null,
          resolvedSeriesRating, seriesCast, seriesDirector, seriesBackdrop, resolvedSeriesPoster,
          "", seasons, seriesTrailer
        );
    }

    /**
     * Returns the share of a series' episodes marked finished, from 0 to 1: 3 finished ids with a
     * stored total of 10 gives 0.3.
     */
    public static float getWatchedFraction(int seriesId) {
        SharedPreferences existingFinished = watchedPrefs;
        if (existingFinished == null) {
            AppUtils.throwUninitialized("watched");
            throw null;
        }
        String finishedKey = String.valueOf(seriesId);
        Set finished = existingFinished.getStringSet(finishedKey, null);
        // No finished set means nothing watched yet.
        if (finished == null) return 0.0f;
        int finishedCount = finished.size();

        SharedPreferences watchedStore2 = watchedPrefs;
        if (watchedStore2 == null) {
            AppUtils.throwUninitialized("watched");
            throw null;
        }
        String totalKey = "t_" + seriesId;
        int total = watchedStore2.getInt(totalKey, 0);
        // A missing or zero total would divide by zero, so it yields 0.
        if (total <= 0) return 0.0f;

        // Clamped because the finished set can hold more ids than the stored total, e.g. 12 of 10
        // gives 1.0.
        float rawFraction = (float) finishedCount / (float) total;
        if (rawFraction > 1.0f) rawFraction = 1.0f;
        return rawFraction;
    }

    /**
     * Reads the "SERIES_<id>" entry from prefs and returns its first field as a long, or 0 when
     * the entry, the field or its number is missing.
     */
    public static long getSeriesLastWatched(int seriesId) {
        SharedPreferences progressStore = prefs;
        if (progressStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        String key = "" + MediaType.SERIES + "_" + seriesId;
        String raw = progressStore.getString(key, null);
        if (raw == null) return 0L;
        String safeRaw = raw;
        // The stored value is split into its fields; only the first one matters here.
        List fields = StringUtils.split(safeRaw, new char[]{}, 6);
        String firstField = (String) CollectionUtils.getOrNull(0, fields);
        Object firstValue = firstField;
        if (firstValue == null) return 0L;

        Long parsed = LongParser.parseLong((String) firstValue);
        return parsed != null ? ((Number) parsed).longValue() : 0L;
    }

    /**
     * Decides whether one catalog item belongs to a blocked category, using the genres of its
     * entry in itemsByContent; items missing from that lookup count as not blocked.
     */
    public static boolean isItemBlocked(MediaType mediaType, int id) {
        Set blockedIds = getBlockedCategoryIds(mediaType);
        if (blockedIds.isEmpty()) return false;

        Map itemMap = (Map) itemsByContent.get(mediaType);
        if (itemMap == null) return false;

        // The int id is boxed, matching the Integer keys of the lookup map.
        MovieInfo movieInfo = (MovieInfo) itemMap.get(id);
        if (movieInfo == null) return false;

        int[] genreIds = movieInfo.genreIds;
        for (int genreId : genreIds) {
            if (blockedIds.contains(genreId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces or extends the background preload list; the worker threads are expected to read
     * preloadLevel and preloadQueue.
     */
    public static void enqueuePreload(int level, List items, boolean append) {
        // Written before the queue changes so an item taken from the new queue is seen with the
        // new level.
        preloadLevel = level;

        // Without append, earlier requests are discarded so the queue reflects only the current
        // screen.
        if (!append) {
            preloadQueue.clear();
        }

        for (Object obj : items) {
            final MovieInfo movie = (MovieInfo) obj;
            // Items for which CloseUtils.isLocked is true are never queued.
            if (CloseUtils.isLocked(movie)) continue;

            // Check if an image is already in cache for this movie
            ConcurrentHashMap cache = detailCache;
            MediaType type = movie.provider;
            int itemId = movie.id;
            final String cacheKey = type + ":" + itemId;

            final MovieDetails details = (MovieDetails) cache.get(cacheKey);
            if (details != null) {
                File imageCacheDir = ImageLoader.cacheDir;
                // The image checked is the backdrop, else the poster, else the catalog subtitle
                // field, which is the same order a preload is assumed to warm; items without
                // cached details are always queued.
                String imageUrl = details.backdropPath;
                if (imageUrl == null) {
                    imageUrl = details.posterUrl;
                    if (imageUrl == null) {
                        imageUrl = movie.subtitle;
                    }
                }
                // Image caches are keyed "<level>|<url>", with levels of 600 and up kept in the
                // large cache: level 720 looks up "720|url" in largeCache, level 300 in
                // smallCache.
                if (imageUrl != null && !StringUtils.isBlank(imageUrl)
                        && (level >= 600 ? ImageLoader.largeCache : ImageLoader.smallCache).get(level + "|" + imageUrl) != null) {
                    // Image is already warm, don't prefetch
                    continue;
                }
            }

            // Enqueue if not already in the preload queue
            if (!preloadQueue.contains(movie)) {
                // The contains check walks the whole deque, keeping each item queued at most once
                // even when append calls repeat it.
                preloadQueue.offerLast(movie);
            }
        }
    }

    /**
     * Same "<TYPE>_<id>" format as toggleMyList, so resume and my-list entries share one key space
     * in prefs.
     */
    public static String getProgressKey(MediaItem item) {
        MediaType savedType = item.type;
        int savedId = item.id;
        return "" + savedType + "_" + savedId;
    }

    /**
     * Returns the first stored field of the item's entry as a long, or 0 when there is no entry or
     * it does not parse.
     */
    public static long getSavedProgress(MediaItem item) {
        SharedPreferences progressStore = prefs;
        if (progressStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        String key = getProgressKey(item);
        String raw = progressStore.getString(key, null);
        if (raw == null) return 0L;

        // Take the first stored field
        List fields = StringUtils.split(raw, new char[]{}, 6);
        // getOrNull guards against an entry that splits into no fields.
        String firstField = (String) CollectionUtils.getOrNull(0, fields);
        Object firstValue = firstField;
        if (firstValue == null) return 0L;

        Long parsed = LongParser.parseLong((String) firstValue);
        return parsed != null ? ((Number) parsed).longValue() : 0L;
    }

    /**
     * Assembles the final home rows for a type: continue watching and my list first, then the
     * cached category rows, then the hidden-category filter and the blocked-category filter.
     * Returns null while no category rows are cached for the type.
     */
    public static ArrayList buildFilteredRows(MediaType mediaType) {
        List cachedRows = (List) rowCache.get(mediaType);
        if (cachedRows == null) return null;

        // Build "my content" rows: Continue Watching + My List
        Section continueWatching = loadContinueWatchingRow(mediaType);
        Section myList = loadMyList(mediaType);
        // Either personal row may be null when empty; listOfNotNull drops it so only present rows
        // lead the list.
        List newRows = ListFactory.listOfNotNull(new Section[]{continueWatching, myList});

        // Append cached category rows after favorites
        ArrayList finalRows = CollectionUtils.plus(newRows, cachedRows);

        // Filter by hidden category IDs
        SharedPreferences hiddenPrefs = HiddenStateStore.prefs;
        SharedPreferences adultPrefs = AdultContentFilter.prefs;
        // Movies and every other type use different prefixes for their hidden-category
        // preferences.
        String prefKey = mediaType == MediaType.MOVIE
          ? ""
          : "series";
        Set hiddenIds = HiddenStateStore.hiddenCategoryIds(prefKey);

        ArrayList afterHiddenFilter;
        // With nothing hidden the merged list is used as is, skipping the per-item pass.
        if (hiddenIds.isEmpty()) {
            afterHiddenFilter = finalRows;
        } else {
            afterHiddenFilter = new ArrayList();
            for (Object rowObj : finalRows) {
                Section row = (Section) rowObj;
                int rowId = row.id;
                Section nextRow;
                // Negative ids mark continue-watching, my-list and recent rows, which are never
                // filtered by hidden categories.
                if (rowId < 0) {
                    nextRow = row;
                } else if (hiddenIds.contains(row.id)) {
                    nextRow = null;
                } else {
                    Iterable items = row.items;
                    List filteredItems = new ArrayList();
                    for (Object itemObj : items) {
                        MovieInfo item = (MovieInfo) itemObj;
                        int[] genreIds = item.genreIds;
                        // An item is hidden only when all of its categories are hidden
                        boolean isHidden = false;
                        // Items with no genre ids are never hidden; an item in categories 5 and 9
                        // disappears only when both 5 and 9 are hidden.
                        if (genreIds.length != 0) {
                            isHidden = true;
                            for (int genreId : genreIds) {
                                if (!hiddenIds.contains(genreId)) {
                                    isHidden = false;
                                    break;
                                }
                            }
                        }
                        if (isHidden) continue;
                        filteredItems.add(itemObj);
                    }
                    // Rows emptied by the filter are dropped instead of shown blank.
                    nextRow = filteredItems.isEmpty() ? null : new Section(row.title, filteredItems, row.id);
                }
                if (nextRow != null) {
                    afterHiddenFilter.add(nextRow);
                }
            }
        }

        // Adult content blocking
        Set blockedIds = ContentRepository.getBlockedCategoryIds(mediaType);
        // No blocked categories means the hidden-filtered rows are final.
        if (blockedIds.isEmpty()) {
            return afterHiddenFilter;
        }

        // Separate blocked rows (show as locked placeholder)
        ArrayList filteredRows = new ArrayList();
        ArrayList lockedPlaceholders = new ArrayList();

        for (Object rowObj : afterHiddenFilter) {
            Section row = (Section) rowObj;
            int rowId = row.id;
            // A blocked category's row is replaced by one placeholder tile, and all placeholders
            // are gathered into a single locked row.
            if (blockedIds.contains(rowId)) {
                // Create a placeholder movie for the locked category
                int[] genreIds = new int[]{rowId};
                String rowTitle = row.title;
                // The placeholder id -1 - rowId is negative for any non-negative category id, e.g.
                // row 12 becomes -13, so it never equals a real item id; it carries the category
                // id as its only genre.
                MovieInfo placeholderMovie = new MovieInfo(
                  mediaType, -1 - rowId, rowTitle, null, 0L, null, genreIds, ""
                );
                lockedPlaceholders.add(placeholderMovie);
            } else {
                // Filter individual items by blocked genres
                Iterable items = row.items;
                List visibleItems = new ArrayList();
                for (Object itemObj : items) {
                    MovieInfo item = (MovieInfo) itemObj;
                    // Items in personal rows carry no genres, so hasBlockedId looks them up in
                    // itemsByContent; items missing from that lookup stay visible.
                    if (!hasBlockedId(item, blockedIds)) {
                        visibleItems.add(itemObj);
                    }
                }
                // Rows left empty after removing blocked items are dropped.
                if (!visibleItems.isEmpty()) {
                    filteredRows.add(new Section(row.title, visibleItems, rowId));
                }
            }
        }

        // Append locked category at the end
        if (!lockedPlaceholders.isEmpty()) {
            List locales = LocaleWrapper.locales;
            Context context = appContext;
            if (context == null) {
                AppUtils.throwUninitialized("app");
                throw null;
            }
            String lockedTitle = LocaleWrapper.localized(context).getString(R.string.pin_locked_row);
            filteredRows.add(new Section(lockedTitle, lockedPlaceholders, -1));
        }

        return filteredRows;
    }

    /**
     * Records playback state for one item: marks it watched in watchedPrefs when near the end,
     * then either clears or rewrites its resume entry in prefs. A duration of 0 or less never
     * counts as near the end and never clears the entry.
     */
    public static void saveProgress(MediaItem item, long position, long duration) {
        int seriesId = item.seriesId;
        boolean nearEnd = false;
        if (duration > 0L) {
            // Near the end means at least 90 percent played, computed in integer milliseconds.
            if (position >= (9L * duration / 10L)) {
                nearEnd = true;
            } else if (position > (duration / 2L) && (duration - position) <= 300000L) {
                nearEnd = true;
            }
        }

        // Save to watched preferences if near the end
        if (nearEnd) {
            SharedPreferences watchedStore = watchedPrefs;
            if (watchedStore == null) {
                AppUtils.throwUninitialized("watched");
                throw null;
            }
            SharedPreferences.Editor watchedEditor = watchedStore.edit();
            MediaType type = item.type;
            int id = item.id;

            if (type == MediaType.MOVIE) {
                // Movies and episodes both get a watch timestamp keyed by a string built from the
                // item id.
                String movieKey = SignFormatKt.concat("", id);
                watchedEditor.putLong(movieKey, System.currentTimeMillis());
            } else {
                // Record episode watch time
                String episodeKey = SignFormatKt.concat("", id);
                watchedEditor.putLong(episodeKey, System.currentTimeMillis());

                // Update watched episodes set for series
                String seriesKey = "" + seriesId;
                SharedPreferences tempStore = watchedPrefs;
                if (tempStore == null) {
                    AppUtils.throwUninitialized("watched");
                    throw null;
                }
                // The stored set is copied into a new LinkedHashSet rather than modified, because
                // a set returned by getStringSet must not be changed in place.
                Set existingWatched = tempStore.getStringSet(seriesKey, null);
                if (existingWatched == null) existingWatched = EmptyItemSet.INSTANCE;

                String newId = String.valueOf(id);
                // Sized for one more id than the existing set; adding an id already present leaves
                // the set unchanged.
                int initialCapacity = MapHelpers.mapCapacity(existingWatched.size() + 1);
                LinkedHashSet newWatchedSet = new LinkedHashSet(initialCapacity);
                newWatchedSet.addAll(existingWatched);
                newWatchedSet.add(newId);
                watchedEditor.putStringSet(seriesKey, newWatchedSet);
            }
            // apply writes asynchronously, so the progress edit below runs without waiting for it.
            watchedEditor.apply();
        }

        // Save or clear playback progress
        SharedPreferences progressStore = prefs;
        if (progressStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        SharedPreferences.Editor progressEditor = progressStore.edit();
        boolean shouldClearResume;
        // An unknown duration keeps the entry so the position is not lost.
        if (duration <= 0L) {
            shouldClearResume = false;
        } else if (position < 30000L) {
            shouldClearResume = true;
        } else if (nearEnd) {
            shouldClearResume = true;
        } else {
            shouldClearResume = false;
        }

        if (shouldClearResume) {
            String progressKey = getProgressKey(item);
            progressEditor.remove(progressKey);
        } else {
            String subtitle = item.subtitle;
            String imageUrl = item.imageUrl;
            // Eight fields in the order loadContinueWatchingRow reads them back: position,
            // duration, save time, title, seriesId, rawTitle, subtitle, imageUrl; null subtitle or
            // imageUrl become empty strings so the count stays at eight.
            Object[] progressFields = new Object[]{
              Long.valueOf(position),
              Long.valueOf(duration),
              Long.valueOf(System.currentTimeMillis()),
              item.title,
              Integer.valueOf(seriesId),
              item.rawTitle,
              subtitle == null ? "" : subtitle,
              imageUrl != null ? imageUrl : ""
            };
            List serializedList = ListFactory.listOf(progressFields);

            String key = getProgressKey(item);
            String encodedValue = CollectionUtils.joinToString(serializedList, "|", null, new ConfigMapper((byte) 12), 30);
            progressEditor.putString(key, encodedValue);
        }
        progressEditor.apply();
    }

    /**
     * Rebuilds the continue-watching row from the resume entries in prefs for one type, newest
     * first, with one tile per show; returns null when nothing qualifies.
     */
    public static Section loadContinueWatchingRow(MediaType mediaType) {
        SharedPreferences progressStore = prefs;
        if (progressStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }

        Map allEntries = progressStore.getAll();
        String typePrefix = "" + mediaType + "_";

        List matchingEntries = new ArrayList();
        for (Object entryObj : allEntries.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            Object entryKey = entry.getKey();
            // The prefix includes the type name and underscore, so SERIES entries never match a
            // MOVIE request.
            if (StringOps.startsWith((String) entryKey, typePrefix, false)) {
                matchingEntries.add(entryObj);
            }
        }

        List parsedEntries = new ArrayList();
        for (Object entryObj : matchingEntries) {
            Map.Entry entry = (Map.Entry) entryObj;
            String keyStr = (String) entry.getKey();
            Object rawValue = entry.getValue();

            ValuePair pairOrNull = null;
            String valueStr = (rawValue instanceof String) ? (String) rawValue : null;

            if (valueStr != null) {
                List fields = StringUtils.split(valueStr, new char[]{}, 6);
                // Entries with fewer than eight fields, such as my-list entries, are skipped here.
                if (fields.size() >= 8) {
                    // The id after the last underscore of the key is the fallback tile id; a
                    // non-numeric suffix drops the entry.
                    String lastUnderscore = StringUtils.substringAfterLast(keyStr, '_');
                    Integer fallbackId = LongParser.parseInt(lastUnderscore);
                    if (fallbackId != null) {
                        int fallbackIdVal = fallbackId.intValue();
                        // Field 2 is the save time, used both to sort and as the tile's time
                        // value; an unparseable one sorts as 0.
                        String lastWatchedField = (String) fields.get(2);
                        Long parsedLastWatched = LongParser.parseLong(lastWatchedField);
                        long lastWatchedTime = parsedLastWatched != null ? parsedLastWatched.longValue() : 0L;

                        int seriesId;
                        if (mediaType == MediaType.SERIES) {
                            // Series tiles use the stored series id from field 4, so episodes of
                            // one show collapse onto the show; an unparseable field falls back to
                            // the key's id.
                            String seriesIdStr = (String) fields.get(4);
                            Integer parsedSeriesId = LongParser.parseInt(seriesIdStr);
                            seriesId = parsedSeriesId != null ? parsedSeriesId.intValue() : fallbackIdVal;
                        } else {
                            seriesId = fallbackIdVal;
                        }

                        String titleField = (String) fields.get(6);
                        String title;
                        // A non-empty field 6 is appended to field 5 to form the title; otherwise
                        // field 5 is the whole title.
                        if (titleField.length() > 0) {
                            Object field5 = fields.get(5);
                            Object field6 = fields.get(6);
                            title = field5 + "" + field6;
                        } else {
                            title = (String) fields.get(5);
                        }

                        String subtitleField = (String) fields.get(7);
                        // Empty stored fields come back as null, undoing the empty-string padding
                        // used when saving.
                        String subtitle = subtitleField.length() == 0 ? null : subtitleField;

                        int[] emptyGenres = new int[0];
                        String posterField = (String) fields.get(3);

                        // Tiles carry no genre ids, which is why later blocking checks fall back
                        // to itemsByContent for them.
                        MovieInfo movieInfo = new MovieInfo(
                          mediaType, seriesId, title, subtitle,
                          lastWatchedTime, null, emptyGenres, posterField
                        );
                        pairOrNull = new ValuePair(Long.valueOf(lastWatchedTime), movieInfo);
                    }
                }
            }
            if (pairOrNull != null) {
                parsedEntries.add(pairOrNull);
            }
        }

        // Sorting happens before the id dedupe below, so the entry kept per id is the one that
        // sorts first.
        List sortedEntries = CollectionUtils.sortedWith(parsedEntries, new Comparator2((byte) 15));

        List finalList = new ArrayList(CollectionSizes.sizeOf(sortedEntries));
        for (Object sortedEntry : sortedEntries) {
            ValuePair pair = (ValuePair) sortedEntry;
            finalList.add(pair.second);
        }

        // Several episodes of one series share a series id; only the first occurrence after
        // sorting stays.
        HashSet seenIds = new HashSet();
        ArrayList uniqueMovies = new ArrayList();
        for (Object movieObj : finalList) {
            MovieInfo movie = (MovieInfo) movieObj;
            if (seenIds.add(Integer.valueOf(movie.id))) {
                uniqueMovies.add(movieObj);
            }
        }

        // An empty result yields null, so buildFilteredRows and buildCacheKey leave the row out.
        if (uniqueMovies.isEmpty()) return null;

        List locales = LocaleWrapper.locales;
        Context context = appContext;
        if (context == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        String rowTitle = LocaleWrapper.localized(context).getString(R.string.row_continue);
        return new Section(rowTitle, uniqueMovies, -1);
    }

    /**
     * Rebuilds the my-list row for one type from prefs entries written by toggleMyList, sorted by
     * added time; returns null when the list is empty.
     */
    public static Section loadMyList(MediaType mediaType) {
        SharedPreferences prefsStore = prefs;
        if (prefsStore == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        Map allEntries = prefsStore.getAll();
        String typePrefix = "" + mediaType + "_";

        List matchingEntries = new ArrayList();
        for (Object entryObj : allEntries.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            Object entryKey = entry.getKey();
            if (StringOps.startsWith((String) entryKey, typePrefix, false)) {
                matchingEntries.add(entryObj);
            }
        }

        List parsedEntries = new ArrayList();
        for (Object entryObj : matchingEntries) {
            Map.Entry entry = (Map.Entry) entryObj;
            String keyStr = (String) entry.getKey();
            Object rawValue = entry.getValue();

            ValuePair pairOrNull = null;
            String valueStr = (rawValue instanceof String) ? (String) rawValue : null;

            if (valueStr != null) {
                List fields = StringUtils.split(valueStr, new char[]{}, 6);
                // Five fields are the minimum toggleMyList writes; shorter values are skipped.
                if (fields.size() >= 5) {
                    String lastUnderscore = StringUtils.substringAfterLast(keyStr, '_');
                    Integer parsedId = LongParser.parseInt(lastUnderscore);
                    if (parsedId != null) {
                        int movieId = parsedId.intValue();
                        // Field 0 is the added time and the sort key; an unparseable value becomes
                        // 0.
                        String dateAddedStr = (String) fields.get(0);
                        Long parsedDateAdded = LongParser.parseLong(dateAddedStr);
                        long dateAdded = parsedDateAdded != null ? ((Number) parsedDateAdded).longValue() : 0L;

                        // Field 2 is the title; fields 3 and 4 become null when stored empty.
                        String titleField = (String) fields.get(2);
                        String subtitleField = (String) fields.get(3);
                        String subtitle = subtitleField.length() == 0 ? null : subtitleField;

                        String imageUrlField = (String) fields.get(4);
                        String imageUrl = imageUrlField.length() == 0 ? null : imageUrlField;

                        int[] emptyGenres = new int[0];
                        String posterField = (String) fields.get(1);

                        // Field 1 is passed as the last constructor argument, and the tile carries
                        // no genres.
                        MovieInfo movieInfo = new MovieInfo(
                          mediaType, movieId, titleField, subtitle, dateAdded, imageUrl, emptyGenres, posterField
                        );
                        pairOrNull = new ValuePair(Long.valueOf(dateAdded), movieInfo);
                    }
                }
            }
            if (pairOrNull != null) {
                parsedEntries.add(pairOrNull);
            }
        }

        // The list is sorted by the stored time, not by the map iteration order of getAll.
        List sortedEntries = CollectionUtils.sortedWith(parsedEntries, new Comparator2((byte) 13));

        List finalList = new ArrayList(CollectionSizes.sizeOf(sortedEntries));
        for (Object sortedEntry : sortedEntries) {
            ValuePair pair = (ValuePair) sortedEntry;
            finalList.add(pair.second);
        }

        // null rather than an empty row, so callers can drop it.
        if (finalList.isEmpty()) return null;

        List locales = LocaleWrapper.locales;
        Context context = appContext;
        if (context == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        String rowTitle = LocaleWrapper.localized(context).getString(R.string.my_list);
        return new Section(rowTitle, finalList, -1);
    }

    /**
     * Returns true when any genre of the item is in blockedIds, using the item's own genres or,
     * when it has none, those of its itemsByContent entry.
     */
    public static boolean hasBlockedId(MovieInfo movieInfo, Set blockedIds) {
        if (blockedIds.isEmpty()) return false;

        int[] itemGenreIds = movieInfo.genreIds;

        // 1. Try to use the movie's own inline genreIds
        int[] effectiveGenreIds = null;
        // Inline genres win even if the lookup entry lists different ones.
        if (itemGenreIds.length != 0) {
            effectiveGenreIds = itemGenreIds;
        }

        // 2. Fallback to global lookup if inline genres are missing
        if (effectiveGenreIds == null) {
            Map itemMap = (Map) itemsByContent.get(movieInfo.provider);
            int[] lookupGenreIds = null;
            if (itemMap != null) {
                MovieInfo cachedMovie = (MovieInfo) itemMap.get(movieInfo.id);
                if (cachedMovie != null) {
                    lookupGenreIds = cachedMovie.genreIds;
                }
            }
            // An item with no inline genres and no lookup entry is treated as not blocked.
            if (lookupGenreIds == null) return false;
            effectiveGenreIds = lookupGenreIds;
        }

        // 3. Return true if any effective genre is in blockedIds
        for (int genreId : effectiveGenreIds) {
            if (blockedIds.contains(genreId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the parsed categories for a type, reading the cache file at most once per process
     * when it parses; a missing, empty or unreadable file yields an empty list.
     */
    public static List loadCategoryList(MediaType mediaType) {
        HashMap categoryCache = episodeListCache;
        List cached = (List) categoryCache.get(mediaType);
        // Served from memory after the first successful parse, so later changes to the file are
        // not seen.
        if (cached != null) return cached;

        File cacheFile = getCacheFile(mediaType, "");
        List categoryList = EmptyItemList.INSTANCE;
        // Nothing is cached when the file is missing or parsing fails, so the next call tries the
        // file again.
        if (cacheFile.exists() && cacheFile.length() != 0) {
            Object result;
            try {
                ExecutorService executor = ApiClient.EXECUTOR;
                // The file is read as UTF-8 through a buffered stream.
                JsonReader reader = new JsonReader(new InputStreamReader(
                  new BufferedInputStream(new FileInputStream(cacheFile)),
                  "UTF-8"
                ));
                try {
                    result = ActivityThemeHelper.parseCategoryList(reader);
                } catch (Throwable e) {
                    // On a parse error the reader is closed with the error attached, then the
                    // error is rethrown to the outer catch, which turns it into a failure result.
                    CloseUtils.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
            } catch (Throwable e) {
                result = new FailureResult(e);
            }
            // A failure result becomes null here, leaving the empty list as the answer.
            List categories = (List) (result instanceof FailureResult ? null : result);
            if (categories != null) {
                categoryCache.put(mediaType, categories);
                categoryList = categories;
            }
        }
        return categoryList;
    }

    /**
     * Builds a fingerprint of the personal rows plus the number of watched entries, so it changes
     * when continue watching, my list or any watched mark changes; callers can compare it to
     * decide whether rows need rebuilding.
     */
    public static String buildCacheKey(MediaType mediaType) {
        Section continueWatching = loadContinueWatchingRow(mediaType);
        Section myList = loadMyList(mediaType);
        List rows = ListFactory.listOfNotNull(new Section[]{continueWatching, myList});
        String rowsStr = CollectionUtils.joinToString(rows, ";", null, new ConfigMapper((byte) 11), 30);

        SharedPreferences watchStore = watchedPrefs;
        if (watchStore == null) {
            AppUtils.throwUninitialized("watched");
            throw null;
        }
        // Every key in the watched store counts, including episode sets and totals.
        int watchedCount = watchStore.getAll().size();

        // The row part and the count are joined with '#'.
        return new StringBuilder(rowsStr).append("#").append(watchedCount).toString();
    }

    /**
     * Downloads category files only for types whose file is missing or empty; stale but non-empty
     * files are left for other code to refresh. Does nothing when no client is signed in.
     */
    public static void refreshCategories() {
        ApiClient client = LiveState.client;
        if (client == null) return;

        // Movies use the vod categories action and every other type the series one.
        MediaType[] types = MediaType.values();
        for (MediaType type : types) {
            File file = getCacheFile(type, "");
            // If the file is missing or empty, try to fetch and overwrite it
            if (!file.exists() || file.length() <= 0) {
                try {
                    String requestParam = (type == MediaType.MOVIE)
                      ? "action=get_vod_categories"
                      : "action=get_series_categories";
                    // A failed download is swallowed, leaving the file as it was; loadCategoryList
                    // then returns an empty list for that type.
                    client.downloadPlaylist(file, requestParam);
                } catch (Throwable ignored) {
                    // Download failures are ignored
                }
            }
        }
    }

    /**
     * Returns the first usable value among the given keys, trying them in order: a non-blank
     * string other than the literal "null", cleaned up, or a number as text. Other value types are
     * skipped, and null comes back when no key qualifies.
     */
    public static String optUnescapedString(JSONObject json, String... names) {
        for (String name : names) {
            Object rawValue = json.opt(name);
            if (rawValue instanceof String) {
                String str = (String) rawValue;
                // Some servers send the text "null" for missing fields, so it is treated like an
                // absent key.
                if (StringUtils.isBlank(str) || str.equals("null")) {
                    continue;
                }
                // 1. Remove JSON escaped slashes
                String rawString = StringOps.replace(str, "\\/", "/");

                // 2. Decode escaped hex characters if present
                if (StringUtils.contains(rawString, "")) {
                    CharSequence input = rawString;
                    // The first match decides whether any rebuilding is needed; with no match the
                    // string passes through unchanged.
                    Matcher firstMatcher = unicodeEscapePattern.pattern.matcher(input);
                    RegexMatch match = AppUtils.findMatchFrom(firstMatcher, 0, input);

                    if (match != null) {
                        // The builder copies the text between matches and replaces each match with
                        // its decoded character.
                        int len = rawString.length();
                        StringBuilder builder = new StringBuilder(len);
                        int lastEnd = 0;
                        RegexMatch currentMatch = match;

                        while (true) {
                            Matcher matchWrapper = currentMatch.matcher;

                            // Append unmatched leading segment
                            int startLimit = MathUtils.range(matchWrapper.start(), matchWrapper.end()).first;
                            // Copies the untouched text from the end of the previous match up to
                            // this match's start.
                            builder.append(rawString, lastEnd, startLimit);

                            // Parse and append the decoded character
                            MatchGroups groups = currentMatch.getGroups();
                            String hexStr = (String) groups.get(1);
                            ActivityThemeHelper.checkRadix(16);
                            // The first group is read as base 16 and cast to a char, e.g. "e9"
                            // becomes the character 233.
                            int hexInt = Integer.parseInt(hexStr, 16);
                            char decodedChar = (char) hexInt;
                            builder.append((CharSequence) String.valueOf(decodedChar));

                            int endLimit = MathUtils.range(matchWrapper.start(), matchWrapper.end()).last;
                            // The range is inclusive, so adding 1 gives the exclusive end where
                            // copying resumes.
                            lastEnd = endLimit + 1;

                            // Move to the next match
                            CharSequence nextInput = currentMatch.input;
                            int searchFrom = matchWrapper.end();
                            // An empty match would find itself again, so the search moves one
                            // character further.
                            if (matchWrapper.end() == matchWrapper.start()) {
                                searchFrom += 1;
                            }

                            // Searching stops once the start position passes the end of the input.
                            if (searchFrom <= nextInput.length()) {
                                Matcher nextMatcher = matchWrapper.pattern().matcher(nextInput);
                                currentMatch = AppUtils.findMatchFrom(nextMatcher, searchFrom, nextInput);
                            } else {
                                currentMatch = null;
                            }

                            // When a match ends the string there is no tail to copy.
                            if (lastEnd >= len) break;

                            // Append remaining unmatched tail
                            if (currentMatch == null) {
                                builder.append(rawString, lastEnd, len);
                                break;
                            }
                        }
                        rawString = builder.toString();
                    } else {
                        rawString = rawString.toString();
                    }
                }

                // The final value is trimmed, so surrounding whitespace never reaches the details.
                CharSequence trimmed = StringUtils.trim(rawString);
                return trimmed.toString();
            }

            // Numeric JSON values such as a rating of 7.5 are returned as their string form.
            if (rawValue instanceof Number) {
                Number num = (Number) rawValue;
                return num.toString();
            }
        }
        return null;
    }

    /**
     * Reduces a trailer value to a usable form: null or blank gives null, a match of the first
     * pattern gives its first group, otherwise the trimmed text only when it fully matches the
     * second pattern.
     */
    public static String normalizeOrNull(String str) {
        if (str == null) return null;

        // Trim and check if non-empty
        String trimmed = StringUtils.trim(str).toString();
        int trimmedLen = trimmed.length();
        // Blank input is turned into null so both patterns only see non-empty text.
        if (trimmedLen <= 0) {
            trimmed = null;
        }
        if (trimmed == null) return null;

        // Return the first group of a match, if any
        Pattern videoIdPattern = Pattern.compile("");
        Matcher videoIdMatcher = videoIdPattern.matcher(trimmed);
        RegexMatch videoIdMatchResult =
          AppUtils.findMatchFrom(videoIdMatcher, 0, trimmed);
        // A match anywhere in the text is enough here; only the captured group is kept.
        if (videoIdMatchResult != null) {
            return (String) videoIdMatchResult.getGroups().get(1);
        }

        // Otherwise keep the whole string only if it fully matches
        Pattern validLinePattern = Pattern.compile("");
        // matches requires the whole trimmed string to fit, unlike the find above.
        boolean isValidLineMatch = validLinePattern.matcher(trimmed).matches();
        return isValidLineMatch ? trimmed : null;
    }

    /**
     * Backdrops may come as an array of paths or a single string; the first non-blank entry is
     * returned, and any other type gives null.
     */
    public static String getBackdropPath(JSONObject json) {
        Object backdropValue = json.opt("backdrop_path");
        // All entries are first copied into a list through optString, then scanned in order.
        if (backdropValue instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) backdropValue;
            int length = jsonArray.length();
            IndexRange indices = MathUtils.range(0, length);

            Collection destinationList = new ArrayList(CollectionSizes.sizeOf(indices));

            IndexRangeIterator indexIterator = (IndexRangeIterator) indices.iterator();
            while (indexIterator.hasNext) {
                int index = indexIterator.nextInt();
                Object pathObj = jsonArray.optString(index);
                destinationList.add(pathObj);
            }

            Iterator iterator = ((Iterable) destinationList).iterator();
            while (iterator.hasNext()) {
                Object path = iterator.next();
                String pathStr = (String) path;
                // Blank entries are skipped so a leading empty slot does not hide a later real
                // path.
                if (!StringUtils.isBlank(pathStr)) {
                    return (String) path;
                }
            }
            return null;
        }

        // A single blank string is treated as no backdrop.
        if (backdropValue instanceof String) {
            return StringUtils.isBlank((String) backdropValue) ? null : (String) backdropValue;
        }

        return null;
    }

    /**
     * Normalizes a comma-separated list: pieces are trimmed, empty ones dropped and repeats
     * removed ignoring case while keeping the first spelling. For example "Drama, drama ,Action,,"
     * becomes "Drama, Action". Null input returns null.
     */
    public static String joinDistinctValues(String rawValue) {
        if (rawValue == null) return null;

        // Split by comma, trim, filter non-blank, dedupe case-insensitively
        char[] delimiters = new char[]{','};
        // Only commas split the value, so names with other separators stay whole.
        Iterable splitValues = StringUtils.split(rawValue, delimiters, 6);

        Iterable trimIterable = splitValues;
        Collection destinationList = new ArrayList(CollectionSizes.sizeOf(trimIterable));
        for (Object val : trimIterable) {
            String trimmed = StringUtils.trim((String) val).toString();
            destinationList.add(trimmed);
        }

        List distinctValues = new ArrayList();
        Iterator inputIterator = ((Iterable) destinationList).iterator();
        while (inputIterator.hasNext()) {
            Object value = inputIterator.next();
            String stringValue = (String) value;
            // Empty pieces from doubled or trailing commas are removed here.
            if (stringValue.length() > 0) {
                distinctValues.add(value);
            }
        }

        HashSet seenLowercased = new HashSet();
        List finalUniqueList = new ArrayList();

        inputIterator = distinctValues.iterator();
        while (inputIterator.hasNext()) {
            Object value = inputIterator.next();
            // Lower-casing with the root locale keeps the comparison independent of the device
            // language.
            String lowercased = ((String) value).toLowerCase(Locale.ROOT);
            if (seenLowercased.add(lowercased)) {
                finalUniqueList.add(value);
            }
        }

        String separator = ", ";
        return CollectionUtils.joinToString(finalUniqueList, separator, null, null, 62);
    }
}
