/*
 * Starts the application process: it records itself in a static field, restores recent log lines,
 * installs a crash handler and lifecycle callbacks, and tries to build a TLS setup that adds
 * bundled root certificates. It then fills static state in many helper classes from
 * SharedPreferences: favorites, cached channel sources, the last visited place, the account,
 * catch-up edges and watched entries. The steps run in order because later steps read static
 * fields assigned earlier, for example GuideRepository.prefs before favorites are parsed and
 * LiveState.appContext before the account loads. Each stored value is parsed inside its own try,
 * and a failure becomes a Failure object, so one corrupt entry is skipped instead of stopping
 * startup.
 */
package com.pritatro.player;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.ArrayHelpers;
import unnamed.ArraysKt;
import unnamed.EmptySet;
import unnamed.LifecycleCallbacks;
import unnamed.ActivityThemeHelper;
import unnamed.Channel;
import unnamed.CollectionUtils;
import unnamed.LocaleWrapper;
import unnamed.CloseUtils;
import unnamed.SetsKt;
import unnamed.SettingsTask;
import unnamed.LiveState;
import unnamed.StringUtils;
import unnamed.ContentRepository;
import unnamed.ImageLoader;
import unnamed.TimeFormat;
import unnamed.AppLog;
import unnamed.AccountStore;
import unnamed.AdultContentFilter;
import unnamed.FileTask;
import unnamed.EmptyCallback;
import unnamed.LogBuffer;
import unnamed.PendingPlayRequest;
import unnamed.Failure;
import unnamed.LongParser;
import unnamed.CompositeTrustManager;
import unnamed.PageType;
import unnamed.StringOps;
import unnamed.ResultHandler;
import unnamed.HiddenStateStore;
import unnamed.Account;
import unnamed.ChannelHeaders;
import unnamed.ConfigMapper;
import unnamed.CachedChannelGroup;
import unnamed.ChannelState;
import unnamed.ApiClient;
import unnamed.Prefs;
import unnamed.MainThread;
import unnamed.GuideRepository;
import unnamed.Caches;
import unnamed.CrashHandler;
import unnamed.MediaType;
import unnamed.AppUtils;

public final class App extends Application {

    public static App instance;
    /**
     * Fixed set of fully qualified activity class names, built once when the class loads.
     */
    public static final Set<String> allowedActivities = SetsKt.setOf(new String[]{
            "com.pritatro.player.ui.GuideActivity",
            "com.pritatro.player.ui.StbGuideActivity",
            "com.pritatro.player.ui.PlayerActivity",
            "com.pritatro.player.ui.MultiScreenActivity",
            "com.pritatro.player.ui.CatchUpActivity",
            "com.pritatro.player.ui.CatchUpGuideActivity",
            "com.pritatro.player.vod.VodPlayerActivity",
            "com.pritatro.player.vod.TrailerActivity",
            "com.pritatro.player.support.SupportActivity"
    });
    public int pendingCount;

    @Override
    public final void attachBaseContext(Context context) {
        // The getClass() call, here and on the preference objects below, only acts as a null
        // check: a null value throws NullPointerException at that point.
        context.getClass();
        // The superclass receives the context returned by LocaleWrapper.wrap instead of the raw
        // context the framework passed in.
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first, so any code reached from the rest of onCreate that reads App.instance
        // already sees this object.
        App.instance = this;
        File filesDir = getFilesDir();
        File logFile = new File(filesDir, "applog.txt");
        // Set before the first AppLog.log call, so the start entries below already have a target
        // file.
        AppLog.logFile = logFile;
        // Reload the tail of the previous log into the in-memory buffer
        try {
            if (logFile.exists()) {
                for (String line : CollectionUtils.takeLast(300, AppUtils.readLines(logFile))) {
                    LogBuffer buffer = AppLog.buffer;
                    // Each append holds the buffer's monitor, so it is serialized with any other
                    // code that synchronizes on the same buffer.
                    synchronized (buffer) {
                        buffer.addLast(line);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        AppLog.log("", "app", "start");
        // Records the OS release, API level, manufacturer and model on every start, so a saved log
        // identifies the device it came from.
        AppLog.log("", "app", "Lumora TV 1.0.9 (64) · Android " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT + "" + Build.MANUFACTURER + " " + Build.MODEL);
        // The previous default handler is read before it is replaced and then passed to
        // CrashHandler; reading it after the set call would return the new handler instead.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previousHandler));
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
        // Trust the bundled ISRG roots in addition to the system trust store
        try {
            // One manager is built from a null keystore and a second one from the custom store
            // filled below; both go into the composite.
            X509TrustManager trustManager = ActivityThemeHelper.trustManagerFor(null);
            KeyStore customStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty keystore, which KeyStore requires before
            // setCertificateEntry can be called.
            customStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("");
            int index = 0;
            // The two bundled certificates get the aliases isrg0 and isrg1 from the hand-kept
            // counter; the negative check only guards against the counter overflowing.
            for (Object resource : ArraysKt.listOf(new Integer[]{R.raw.isrg_root_x1, R.raw.isrg_root_x2})) {
                int currentIndex = index;
                int nextIndex = currentIndex + 1;
                if (currentIndex < 0) {
                    ArrayHelpers.throwIndexOverflow();
                    throw null;
                }
                int resId = ((Number) resource).intValue();
                InputStream stream = getResources().openRawResource(resId);
                try {
                    customStore.setCertificateEntry("isrg" + currentIndex, factory.generateCertificate(stream));
                } catch (Throwable error) {
                    // On failure the stream is closed with the error attached, and the error is
                    // rethrown to the outer catch.
                    CloseUtils.closeSuppressed(stream, error);
                    throw error;
                }
                CloseUtils.closeSuppressed(stream, null);
                index = nextIndex;
            }
            X509TrustManager customManager = ActivityThemeHelper.trustManagerFor(customStore);
            // Both managers are wrapped into one CompositeTrustManager, which is the only trust
            // manager given to the SSLContext.
            CompositeTrustManager combinedManager = new CompositeTrustManager(trustManager, customManager);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{combinedManager}, null);
            // This changes the default for HttpsURLConnection instances created afterwards; the
            // same factory and manager are also kept in static fields for other code.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            ActivityThemeHelper.trustManager = combinedManager;
            ActivityThemeHelper.socketFactory = context.getSocketFactory();
        } catch (Exception error) {
            // Any Exception in the block is logged and startup continues. Because the defaults are
            // only set at the end, a failure while loading certificates leaves the process-wide
            // HTTPS default as it was.
            Log.w("TlsTrust", "extra roots not installed", error);
        }
        File cacheDir = getCacheDir();
        File imgDir = new File(cacheDir, "img");
        // The mkdirs result is ignored; it returns false when the directory already exists.
        imgDir.mkdirs();
        ImageLoader.cacheDir = imgDir;
        ImageLoader.resources = getApplicationContext().getResources();
        SharedPreferences p = getApplicationContext().getSharedPreferences("parental", 0);
        p.getClass();
        AdultContentFilter.prefs = p;
        SharedPreferences p2 = getSharedPreferences("hidden_categories", 0);
        p2.getClass();
        HiddenStateStore.prefs = p2;
        // A missing key yields EmptySet, and a null result is also mapped to EmptySet, so
        // HiddenStateStore.hidden is never null after this step.
        Set<String> stringSet = p2.getStringSet("keys", EmptySet.INSTANCE);
        HiddenStateStore.hidden = stringSet == null ? EmptySet.INSTANCE : CollectionUtils.toSet(stringSet);
        // Local aliases to the static maps that the favorites and cached-source loops below both
        // fill.
        ConcurrentHashMap<String, ChannelHeaders> hostHeaders = GuideRepository.hostHeaders;
        ConcurrentHashMap<Integer, String> streamUrls = GuideRepository.streamUrls;
        SharedPreferences p3 = getSharedPreferences("intl_channels", 0);
        p3.getClass();
        GuideRepository.prefs = p3;
        Object parseResult = null;
        try {
            SharedPreferences favoritesPrefs = GuideRepository.prefs;
            if (favoritesPrefs == null) {
                // The helper reports the missing field, and the following throw null ends the
                // branch with an exception even if the helper returns.
                AppUtils.throwUninitialized("prefs");
                throw null;
            }
            // A missing key defaults to an empty JSON array, so the loop below does nothing on
            // first start.
            String prefValue = favoritesPrefs.getString("favorites", "[]");
            parseResult = new JSONArray(prefValue);
        } catch (Throwable parseError) {
            parseResult = new Failure(parseError);
        }
        // A parse failure leaves arr null, which skips all favorites without affecting the steps
        // after it.
        JSONArray arr = (JSONArray) (parseResult instanceof Failure ? null : parseResult);
        if (arr != null) {
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) {
                    int id = o.optInt("");
                    String url = o.optString("url");
                    url.getClass();
                    // An entry with an empty url is skipped completely: it gets no stream URL, no
                    // headers and no favorite channel.
                    if (url.length() != 0) {
                        streamUrls.put(id, url);
                        String ref = o.optString("ref");
                        // Empty ref and user-agent values are normalized to null, so headers are
                        // stored only when at least one of them has content.
                        if (ref.length() == 0) {
                            ref = null;
                        }
                        String userAgent = o.optString("");
                        String headerUa = userAgent.length() == 0 ? null : userAgent;
                        if (ref != null || headerUa != null) {
                            Object hostResult = null;
                            try {
                                // A malformed URL becomes a Failure and the host stays null, so no
                                // headers are stored, although the stream URL was already recorded
                                // above.
                                hostResult = new URL(url).getHost();
                            } catch (Throwable parseError) {
                                hostResult = new Failure(parseError);
                            }
                            String host = (String) (hostResult instanceof Failure ? null : hostResult);
                            if (host != null) {
                                // Headers are keyed by host, so when two entries share a host, the
                                // later entry's ChannelHeaders replaces the earlier one.
                                hostHeaders.put(host, new ChannelHeaders(ref, headerUa));
                            }
                        }
                        ConcurrentHashMap<Integer, Channel> favoriteChannels = GuideRepository.favoriteChannels;
                        Integer key = Integer.valueOf(id);
                        int num = o.optInt("num");
                        String name = o.optString("name");
                        name.getClass();
                        String logoStr = o.optString("logo");
                        String logo = logoStr.length() == 0 ? null : logoStr;
                        int tvgId = o.optInt("");
                        // Favorites keep their stored num (optInt gives 0 when it is missing), and
                        // each one gets a one-element id array.
                        favoriteChannels.put(key, new Channel(id, num, name, logo, new int[]{tvgId}, false, false, null));
                    }
                }
            }
        }
        // Captured once, so every cached source is compared with the same instant.
        long now = System.currentTimeMillis();
        SharedPreferences prefs = GuideRepository.prefs;
        if (prefs == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        Map<String, ?> prefsMap = prefs.getAll();
        prefsMap.getClass();
        Set<? extends Map.Entry<String, ?>> entries = prefsMap.entrySet();
        // Restore cached source checks, dropping those older than seven days
        for (Map.Entry<String, ?> entry : entries) {
            String k = entry.getKey();
            Object val = entry.getValue();
            k.getClass();
            // Only string values under keys starting with checked_ are used; the rest of the key
            // names the source, so checked_abc is stored under abc.
            if (!StringOps.startsWith(k, "checked_", false) || !(val instanceof String)) continue;
            String name = StringUtils.removePrefix(k, "checked_");
            Object parsedRoot = null;
            try {
                String jsonStr = (String) val;
                JSONObject jo = new JSONObject(jsonStr);
                parsedRoot = jo;
            } catch (Throwable parseError) {
                parsedRoot = new Failure(parseError);
            }
            JSONObject obj = (JSONObject) (parsedRoot instanceof Failure ? null : parsedRoot);
            if (obj == null) continue;
            long checked = obj.optLong("");
            // Example: a source checked eight days ago has an age of 8 × 86,400,000 = 691,200,000
            // ms, which is above 604,800,000, so its key is removed and it is not loaded.
            if (now - checked > 604800000L) {
                SharedPreferences prefsRemove = GuideRepository.prefs;
                if (prefsRemove == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefsRemove.edit().remove(k).apply();
                continue;
            }
            JSONArray chArr = obj.optJSONArray("");
            if (chArr == null) continue;
            ArrayList<Channel> list2 = new ArrayList<Channel>();
            int chLen = chArr.length();
            for (int j = 0; j < chLen; j++) {
                JSONObject channelObj = chArr.optJSONObject(j);
                if (channelObj == null) continue;
                int cid = channelObj.optInt("");
                String cUrl = channelObj.optString("url");
                cUrl.getClass();
                if (cUrl.length() == 0) continue;
                // This runs after the favorites loop, so when a favorite and a cached source share
                // an id, the source's URL replaces the favorite's.
                streamUrls.put(cid, cUrl);
                GuideRepository.tvgIds.put(cid, channelObj.optString(""));
                String cRef = channelObj.optString("ref");
                if (cRef.length() == 0) {
                    cRef = null;
                }
                String cUa = channelObj.optString("");
                String cHeaderUa = cUa.length() == 0 ? null : cUa;
                if (cRef != null || cHeaderUa != null) {
                    Object cHostResult = null;
                    try {
                        cHostResult = new URL(cUrl).getHost();
                    } catch (Throwable parseError) {
                        cHostResult = new Failure(parseError);
                    }
                    String cHost = (String) (cHostResult instanceof Failure ? null : cHostResult);
                    if (cHost != null) {
                        hostHeaders.put(cHost, new ChannelHeaders(cRef, cHeaderUa));
                    }
                }
                String cName = channelObj.optString("name");
                cName.getClass();
                String cLogo = channelObj.optString("logo");
                String cLogoStr = cLogo.length() == 0 ? null : cLogo;
                int cTvgId = channelObj.optInt("");
                // Unlike favorites, source channels get number 0.
                list2.add(new Channel(cid, 0, cName, cLogoStr, new int[]{cTvgId}, false, false, null));
            }
            // Each group stores the time it was checked, which is the value the age test above
            // used.
            GuideRepository.sourceChannels.put(name, new CachedChannelGroup(checked, list2));
        }
        SharedPreferences sp = getApplicationContext().getSharedPreferences("app", 0);
        sp.getClass();
        Prefs.prefs = sp;
        Object placeResult = null;
        try {
            String stored = sp.getString("last_place", null);
            if (stored == null) {
                placeResult = null;
            } else {
                // The stored text holds, in order, the page type, an optional media type (empty
                // means none), the page and the scroll position.
                List<String> parts = StringUtils.split(stored, new char[]{}, 6);
                PageType pageType = PageType.valueOf(parts.get(0));
                String mediaRaw = parts.get(1);
                MediaType mediaType = null;
                String mediaLabel = mediaRaw.length() > 0 ? mediaRaw : null;
                String str = mediaLabel;
                if (str != null) {
                    mediaType = MediaType.valueOf(str);
                }
                int page = Integer.parseInt(parts.get(2));
                int scroll = Integer.parseInt(parts.get(3));
                placeResult = new PendingPlayRequest(pageType, mediaType, page, scroll);
            }
        } catch (Throwable parseError) {
            // A missing part, an unknown enum name or a non-numeric page or scroll value all end
            // here, and pendingPlay becomes null.
            placeResult = new Failure(parseError);
        }
        Prefs.pendingPlay = (PendingPlayRequest) (placeResult instanceof Failure ? null : placeResult);
        Context ctx = getApplicationContext();
        ctx.getClass();
        LiveState.appContext = ctx;
        SharedPreferences p4 = ctx.getSharedPreferences("app", 0);
        p4.getClass();
        LiveState.prefs = p4;
        Context accountContext = LiveState.appContext;
        if (accountContext == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        // An ApiClient is created only when an account was stored; otherwise LiveState.client is
        // not assigned here.
        Account acc = AccountStore.load(accountContext);
        if (acc != null) {
            LiveState.client = new ApiClient(acc);
        }
        SharedPreferences sharedPreferences = LiveState.prefs;
        if (sharedPreferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        Set<String> names = sharedPreferences.getStringSet("favorite_names", EmptySet.INSTANCE);
        // The stored names go into a new LinkedHashSet, which keeps their iteration order and can
        // be changed without writing to preferences.
        LiveState.favoriteNames = new LinkedHashSet<String>(Objects.requireNonNull(names));
        // Application.onCreate runs once per process, so these listeners are registered only once.
        AdultContentFilter.listeners.add(new SettingsTask((byte) 9));
        HiddenStateStore.listeners.add(new SettingsTask((byte) 10));
        GuideRepository.pending.add(new ConfigMapper((byte) 6));
        File cacheFile = LiveState.cacheFile("");
        // The file task and its ResultHandler are handed to MainThread.runAsync only when the
        // cache file exists.
        if (cacheFile.exists()) {
            MainThread.runAsync(new FileTask(cacheFile, (byte) 1), new ResultHandler(cacheFile, (byte) 9));
        }
        TimeFormat.refresh(this);
        SharedPreferences p5 = getSharedPreferences("catchup", 0);
        p5.getClass();
        CloseUtils.catchupPrefs = p5;
        ConcurrentHashMap edgeCache = Caches.states;
        SharedPreferences p6 = getSharedPreferences("catchup_edge", 0);
        // These two preference files are cleared on every start; apply writes the change
        // asynchronously.
        p6.edit().clear().apply();
        Caches.prefs = getSharedPreferences("catchup_edge2", 0);
        getSharedPreferences("catchup_recorded", 0).edit().clear().apply();
        long now2 = System.currentTimeMillis();
        SharedPreferences prefs2 = Caches.prefs;
        Map<String, ?> prefsMap2 = prefs2.getAll();
        prefsMap2.getClass();
        Set<? extends Map.Entry<String, ?>> entries2 = prefsMap2.entrySet();
        // Restore catch-up edges recorded within the last two days
        for (Map.Entry<String, ?> entry : entries2) {
            String k = entry.getKey();
            Object value = entry.getValue();
            String str = value instanceof String ? (String) value : null;
            String entryVal = str;
            if (entryVal == null) {
                continue;
            }
            // Part 0 holds the last value and part 1 holds the first timestamp; if either is
            // missing or not numeric, the entry is skipped.
            List<String> parts = StringUtils.split(entryVal, new char[]{}, 6);
            Object lastPart = CollectionUtils.getOrNull(0, parts);
            String lastStr = (String) lastPart;
            if (lastStr == null) {
                continue;
            }
            Long lastLong = LongParser.parseLongOrNull(lastStr);
            if (lastLong == null) {
                continue;
            }
            Object firstPart = CollectionUtils.getOrNull(1, parts);
            String firstStr = (String) firstPart;
            if (firstStr == null) {
                continue;
            }
            Long l3 = LongParser.parseLongOrNull(firstStr);
            if (l3 == null) continue;
            long first = l3;
            // Example: a first timestamp 47 hours old gives 169,200,000 ms, below 172,800,000, so
            // the entry is kept; at 49 hours it is skipped. Skipped entries are only left
            // unloaded, not removed from preferences.
            if (now2 - first >= 172800000L) continue;
            k.getClass();
            // The key must parse as a number, which becomes the integer channel id in
            // Caches.states; other keys are ignored.
            Number cid = LongParser.parseNumberOrNull(k);
            if (cid == null) {
                continue;
            }
            Caches.states.put(cid.intValue(), new ChannelState(lastLong, first));
        }
        Context ctxContent = getApplicationContext();
        ctxContent.getClass();
        ContentRepository.appContext = ctxContent;
        SharedPreferences p7 = ctxContent.getSharedPreferences("", 0);
        p7.getClass();
        ContentRepository.prefs = p7;
        Context watchedContext = ContentRepository.appContext;
        if (watchedContext == null) {
            AppUtils.throwUninitialized("app");
            throw null;
        }
        SharedPreferences p8 = watchedContext.getSharedPreferences("watched", 0);
        p8.getClass();
        ContentRepository.watchedPrefs = p8;
        // Entries older than sixty days are removed
        long cutoff = System.currentTimeMillis() - 5184000000L;
        SharedPreferences prefsEdit = ContentRepository.prefs;
        if (prefsEdit == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // Removals are collected in one editor during the loop and applied once after it.
        SharedPreferences.Editor editor = prefsEdit.edit();
        SharedPreferences prefsWatch = ContentRepository.prefs;
        if (prefsWatch == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        Map<String, ?> prefsMap3 = prefsWatch.getAll();
        prefsMap3.getClass();
        Set<? extends Map.Entry<String, ?>> entries3 = prefsMap3.entrySet();
        for (Map.Entry<String, ?> entry : entries3) {
            String k = entry.getKey();
            Object value = entry.getValue();
            k.getClass();
            if (!StringOps.startsWith(k, "", false)) continue;

            String v = value instanceof String ? (String) value : null;
            String entryVal = v;
            long watchedAt = 0L;
            if (entryVal == null) {
                watchedAt = 0L;
            } else {
                List<String> parts = StringUtils.split(entryVal, new char[]{}, 6);
                // The timestamp is part 2 of the value. A non-string value, a missing part or an
                // unparsable number gives 0, which is always below the cutoff, so such entries are
                // removed.
                Object watchedAtStr = CollectionUtils.getOrNull(2, parts);
                String atStr = (String) watchedAtStr;
                if (atStr == null) {
                    watchedAt = 0L;
                } else {
                    Long l5 = LongParser.parseLongOrNull(atStr);
                    if (l5 == null) {
                        watchedAt = 0L;
                    } else {
                        watchedAt = l5;
                    }
                }
            }
            // Example: an entry watched 61 days ago is older than the cutoff of now minus
            // 5,184,000,000 ms and is removed; one watched 59 days ago stays.
            if (watchedAt >= cutoff) continue;
            editor.remove(k);
        }
        editor.apply();
        File cachePurge = getCacheDir();
        // The cache directory task is handed to MainThread.runAsync together with an
        // EmptyCallback.
        MainThread.runAsync(new FileTask(cachePurge, (byte) 0), new EmptyCallback((byte) 0));
        // Started last, after every static field above has been set, so the runnable can use that
        // state.
        new Thread(new ActionRunnable(this, (byte) 0)).start();
    }
}
