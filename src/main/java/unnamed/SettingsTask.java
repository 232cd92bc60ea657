/*
 * Runs one of many small tasks chosen by the type byte stored at construction. call() switches on
 * that byte and returns Unit.INSTANCE for tasks that only act, or a value for the rest. The
 * value-returning tasks load a country list through a preference cache with parallel per-country
 * downloads, build an HTTP client, build the ordered list of Setting entries, read a system
 * property, or fetch a remote config. Other cases flip a stored playback or catch-up preference
 * between two values in LiveState.prefs, refresh category or stream state, or return fixed values.
 * The country cache lives in GuideRepository.prefs, and the catch-up switch also empties the
 * shared Caches.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatro.player.R;
import com.pritatro.player.ui.CategoriesActivity;
import com.pritatro.player.ui.IntlActivity;
import com.pritatro.player.ui.LockedCategoriesActivity;
import com.pritatro.player.ui.MultiScreenActivity;
import com.pritatro.player.ui.SettingsActivity;
import com.pritatro.player.ui.StbGuideActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsTask implements Callback {
   /**
    * Selects the branch of call(). Values 0 through 26 have their own cases; any other value,
    * negative ones included, falls to default, which does the same fetch as case 11.
    */
   public final byte type;

   public SettingsTask(byte type) {
      this.type = type;
   }

   @Override
   public final Object call() {
      // These hold the fallback side of each toggle. Cases 12, 15 and 16 overwrite one of them
      // only when the current setting is not already the alternative. So a current m3u8 becomes ts
      // and any other value becomes m3u8, and the same holds for the engine and catch-up toggles.
      String streamFormat = "ts";
      String playerEngine = "media3";
      String catchupSource = "api";
      switch (this.type) {
         // Cases 0 and 3 both only trigger a category refresh and return Unit.INSTANCE.
         case 0: {
            ContentRepository.refreshCategories();
            return Unit.INSTANCE;
         }
         case 1: {
            // Debug mode is switched on through a system property
            try {
               // The SystemProperties class is reached by reflection, and its static get(String)
               // is invoked with a null receiver. The result counts as on only when it equals 1.
               // An unset property, any other value, or any thrown error, such as the class or
               // method not being found, gives false.
               return AppUtils.equalsNullSafe(Class.forName("android.os.SystemProperties")
                     .getMethod("get", String.class).invoke(null, "debug.pritatro.tv"), "1");
            } catch (Throwable e) {
               return Boolean.FALSE;
            }
         }
         case 2: {
            // GuideRepository.prefs is read and null-checked again before each use;
            // throwUninitialized reports the missing store under the name prefs.
            SharedPreferences prefs = GuideRepository.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            // Drop a cached list stored in an older format
            if (prefs.getInt("countries_v", 1) < 2) {
               SharedPreferences versionPrefs = GuideRepository.prefs;
               if (versionPrefs == null) {
                  AppUtils.throwUninitialized("prefs");
                  throw null;
               }
               // A missing version key reads as 1, so a store without one also drops countries and
               // is marked as version 2; later runs skip this step.
               versionPrefs.edit().remove("countries").putInt("countries_v", 2).apply();
            }
            SharedPreferences cachePrefs = GuideRepository.prefs;
            if (cachePrefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            // cached is read before the try block so the failure path below can still fall back to
            // it.
            String cached = cachePrefs.getString("countries", null);
            SharedPreferences timePrefs = GuideRepository.prefs;
            if (timePrefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            long cachedAt = timePrefs.getLong("countries_at", 0L);
            List countries;
            // The cached list is used for up to seven days
            if (cached != null && System.currentTimeMillis() - cachedAt < 604800000L) {
               // parseCountries on this path runs outside the try, so the catch below covers only
               // the download path.
               countries = GuideRepository.parseCountries(cached);
            } else {
               try {
                  // Network and JSON errors from here on, and errors rethrown by future.get(), all
                  // land in the catch below, so one failed country task discards the whole
                  // refreshed list.
                  String text = GuideRepository.fetchText("https://iptv-org.github.io/api/countries.json");
                  JSONArray array = new JSONArray(text);
                  IntProgression indices = MathUtils.until(0, array.length());
                  ArrayList objects = new ArrayList<>();
                  Iterator iterator = indices.iterator();
                  while (((IntRangeIterator) iterator).hasMore) {
                     // optJSONObject returns null for entries that are not JSON objects, so those
                     // entries are skipped.
                     JSONObject object = array.optJSONObject(((IntRangeIterator) iterator).nextInt());
                     if (object != null) {
                        objects.add(object);
                     }
                  }

                  ArrayList parsed = new ArrayList<>(CollectionsKt.collectionCapacity(objects));
                  int objectCount = objects.size();
                  int objectIndex = 0;
                  while (objectIndex < objectCount) {
                     JSONObject object = (JSONObject) objects.get(objectIndex);
                     objectIndex++;
                     // Upper-casing with Locale.ROOT keeps the device language from changing
                     // letters; for example, a lower-case i would become a dotted capital under
                     // Turkish rules. So us becomes US, and optString gives an empty code when the
                     // field is missing.
                     String code = object.optString("code").toUpperCase(Locale.ROOT);
                     String name = object.optString("name");
                     parsed.add(new Country(code, name));
                  }

                  ArrayList filtered = new ArrayList<>();
                  int parsedCount = parsed.size();
                  int parsedIndex = 0;
                  while (parsedIndex < parsedCount) {
                     Country country = (Country) parsed.get(parsedIndex);
                     parsedIndex++;
                     // Only exact two-letter codes that are not in restrictedCountries survive. US
                     // passes, while an empty code from a missing field fails the length test.
                     if (country.code.length() == 2 && !GuideRepository.restrictedCountries.contains(country.code)) {
                        filtered.add(country);
                     }
                  }

                  ArrayList futures = new ArrayList<>(CollectionsKt.collectionCapacity(filtered));
                  int filteredCount = filtered.size();
                  int filteredIndex = 0;
                  while (filteredIndex < filteredCount) {
                     Country country = (Country) filtered.get(filteredIndex);
                     filteredIndex++;
                     // Every kept country is submitted to downloadPool before any result is
                     // awaited, so the downloads can run concurrently.
                     futures.add(GuideRepository.downloadPool.submit(new CountryFetchTask(country, (byte) 0)));
                  }

                  ArrayList resolved = new ArrayList<>();
                  int futureCount = futures.size();
                  int futureIndex = 0;
                  while (futureIndex < futureCount) {
                     Future future = (Future) futures.get(futureIndex);
                     futureIndex++;
                     // get() blocks until that task finishes. Waiting in submission order keeps
                     // resolved in the filtered order, and a null result drops that country.
                     Country country = (Country) future.get();
                     if (country != null) {
                        resolved.add(country);
                     }
                  }

                  JSONArray out = new JSONArray();
                  int resolvedCount = resolved.size();
                  int resolvedIndex = 0;
                  while (resolvedIndex < resolvedCount) {
                     Country country = (Country) resolved.get(resolvedIndex);
                     resolvedIndex++;
                     // Entries are stored with the short keys c and n; this text is what
                     // parseCountries receives on later cached runs.
                     out.put(new JSONObject().put("c", country.code).put("n", country.name));
                  }

                  String json = out.toString();
                  SharedPreferences savePrefs = GuideRepository.prefs;
                  if (savePrefs == null) {
                     AppUtils.throwUninitialized("prefs");
                     throw null;
                  }
                  // The list and its timestamp are written in one edit, so the age check reads a
                  // time that matches the stored list.
                  savePrefs.edit()
                     .putString("countries", json)
                     .putLong("countries_at", System.currentTimeMillis())
                     .apply();
                  // The freshly resolved list is returned directly rather than re-parsed from the
                  // JSON just saved.
                  countries = resolved;
               } catch (Exception e) {
                  LogBuffer buffer = AppLog.buffer;
                  // Only the exception's class name is logged. The fallback uses the cached text
                  // even when it is older than the age limit, and returns an empty list only when
                  // nothing was cached.
                  AppLog.log("W", "intl", "countries: ".concat(e.getClass().getSimpleName()));
                  countries = cached != null ? GuideRepository.parseCountries(cached) : EmptyLists.EMPTY;
               }
            }
            return countries;
         }
         case 3: {
            ContentRepository.refreshCategories();
            return Unit.INSTANCE;
         }
         case 4: {
            return Unit.INSTANCE;
         }
         case 5: {
            // The builder is filled field by field and read by the HttpClient constructor at the
            // end, so every setting must be in place before the client is built.
            HttpClientBuilder builder = new HttpClientBuilder();
            builder.connectionPool = new ConnectionPool(8, 8L, TimeUnit.SECONDS);
            builder.connectTimeout = TimeUtilKt.durationOf(15L);
            builder.readTimeout = TimeUtilKt.durationOf(20L);
            RetryInterceptor interceptor = new RetryInterceptor((byte) 4);
            builder.interceptors.add(interceptor);
            X509TrustManager trustManager = ActivityThemeHelper.trustManager;
            SSLSocketFactory socketFactory = ActivityThemeHelper.socketFactory;
            // The trust manager and the socket factory are installed only as a pair. If either is
            // unset, the builder keeps its own TLS defaults.
            if (trustManager != null && socketFactory != null) {
               socketFactory.equals(builder.sslSocketFactory);
               builder.sslSocketFactory = socketFactory;
               CertificateCleaner cleaner = CertificateCleaner.INSTANCE;
               // The cleaner is derived from the same trust manager that is installed on the next
               // line.
               builder.certificateCleaner = CertificateCleaner.INSTANCE.cleanerFor(trustManager);
               builder.trustManager = trustManager;
            }
            return new HttpClient(builder);
         }
         case 6: {
            // Settings are built in the order of the returned list: playback first, then
            // appearance, then account. Choices come in two forms: a string resource with a null
            // literal label, as here, or resource 0 with a literal label, as for the buffer sizes.
            List formatChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.format_hls, 4, "m3u8", null),
               new ChoiceItem(R.string.format_ts, 4, "ts", null)});
            SettingsFunction formatValue = new SettingsFunction((byte) 19);
            SettingsFunction formatAction = new SettingsFunction((byte) 11);
            // Each Setting takes a preference key, section and title resources, a help resource or
            // 0, a kind, its choices, a value function and an action function.
            Setting format = new Setting("stream_format", R.string.sec_playback, R.string.set_format,
               R.string.help_format, "choice", formatChoices, formatValue, formatAction);

            List engineChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.engine_media3, 4, "media3", null),
               new ChoiceItem(R.string.engine_native, 4, "native", null)});
            SettingsFunction engineValue = new SettingsFunction((byte) 17);
            SettingsFunction engineAction = new SettingsFunction((byte) 18);
            Setting engine = new Setting("player_engine", R.string.sec_playback, R.string.set_engine,
               R.string.help_engine, "choice", engineChoices, engineValue, engineAction);

            Iterable bufferValues = ArraysKt.asList(new Integer[]{500, 1000, 1500, 2500, 4000});
            ArrayList bufferChoices = new ArrayList<>(CollectionsKt.collectionCapacity(bufferValues));
            for (Number number : (Iterable<Number>) bufferValues) {
               int millis = number.intValue();
               String value = String.valueOf(millis);
               // Locale.US fixes the decimal point, so 1500 ms gives the label 1.5 s and 500 ms
               // gives 0.5 s, while the stored value stays the millisecond string, such as 1500.
               String label = String.format(Locale.US, "%.1f s",
                  Arrays.copyOf(new Object[]{Float.valueOf(millis / 1000.0F)}, 1));
               bufferChoices.add(new ChoiceItem(0, 2, value, label));
            }
            SettingsFunction bufferValue = new SettingsFunction((byte) 20);
            SettingsFunction bufferAction = new SettingsFunction((byte) 21);
            Setting buffer = new Setting("start_buffer_ms", R.string.sec_playback, R.string.set_buffer,
               R.string.help_buffer, "choice", bufferChoices, bufferValue, bufferAction);

            List fitChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.fit_auto, 4, "auto", null),
               new ChoiceItem(R.string.fit_fit, 4, "fit", null),
               new ChoiceItem(R.string.fit_stretch, 4, "stretch", null)});
            SettingsFunction fitValue = new SettingsFunction((byte) 22);
            SettingsFunction fitAction = new SettingsFunction((byte) 23);
            Setting fit = new Setting("video_fit", R.string.sec_playback, R.string.set_fit, R.string.help_fit,
               "choice", fitChoices, fitValue, fitAction);

            List subtitleChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.size_small, 4, "0", null),
               new ChoiceItem(R.string.size_medium, 4, "1", null),
               new ChoiceItem(R.string.size_large, 4, "2", null)});
            SettingsFunction subtitleValue = new SettingsFunction((byte) 24);
            SettingsFunction subtitleAction = new SettingsFunction((byte) 25);
            Setting subtitleSize = new Setting("subtitle_size", R.string.sec_playback, R.string.set_subsize, 0,
               "choice", subtitleChoices, subtitleValue, subtitleAction);

            Iterable boostSteps = AudioBoostSteps.steps;
            ArrayList boostChoices = new ArrayList<>(CollectionsKt.collectionCapacity(boostSteps));
            for (Number number : (Iterable<Number>) boostSteps) {
               int step = number.intValue();
               String value = String.valueOf(step);
               String label;
               // A zero step is labelled plain 0. A positive step gets a plus sign, and a negative
               // one gets the Unicode minus sign before its absolute value. The value string is
               // taken before negation, so a step of -3 is still stored as -3.
               if (step == 0) {
                  label = "0";
               } else {
                  String sign;
                  if (step > 0) {
                     sign = "+";
                  } else {
                     step = -step;
                     sign = "\u2212";
                  }
                  label = SignFormatKt.concat(sign, step);
               }
               boostChoices.add(new ChoiceItem(0, 2, value, label));
            }
            SettingsFunction boostValue = new SettingsFunction((byte) 26);
            SettingsFunction boostAction = new SettingsFunction((byte) 28);
            Setting boost = new Setting("audio_boost", R.string.sec_playback, R.string.set_boost,
               R.string.help_boost, "choice", boostChoices, boostValue, boostAction);

            List skinChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.skin_satellite, 4, "satellite", null),
               new ChoiceItem(R.string.skin_cable, 4, "cable", null),
               new ChoiceItem(R.string.skin_stb, 4, "stb", null)});
            SettingsFunction skinValue = new SettingsFunction((byte) 29);
            ConfigMapper skinAction = new ConfigMapper((byte) 0);
            Setting skin = new Setting("skin", R.string.sec_appearance, R.string.set_skin, R.string.help_skin,
               "choice", skinChoices, skinValue, skinAction);

            // The automatic option, stored as 0, comes first, followed by one choice per count
            // from the progression; each uses the count as both its value and its label.
            List autoRows = MathUtils.listOf(new ChoiceItem(R.string.rows_auto, 4, "0", null));
            IntProgression rowCounts = new ArithmeticProgression(4, 8, 1);
            ArrayList rowChoices = new ArrayList<>(CollectionsKt.collectionCapacity(rowCounts));
            Iterator rowIterator = rowCounts.iterator();
            while (true) {
               IntRangeIterator rows = (IntRangeIterator) rowIterator;
               if (!rows.hasMore) {
                  break;
               }
               int rowCount = rows.nextInt();
               String value = String.valueOf(rowCount);
               String label = String.valueOf(rowCount);
               rowChoices.add(new ChoiceItem(0, 2, value, label));
            }
            ArrayList allRowChoices = CollectionUtils.plus(autoRows, rowChoices);
            ConfigMapper rowsValue = new ConfigMapper((byte) 1);
            ConfigMapper rowsAction = new ConfigMapper((byte) 2);
            Setting guideRows = new Setting("guide_rows", R.string.sec_appearance, R.string.set_rows,
               R.string.help_rows, "choice", allRowChoices, rowsValue, rowsAction);

            List catchupChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.catchup_src_api, 4, "api", null),
               new ChoiceItem(R.string.catchup_src_guide, 4, "guide", null)});
            ConfigMapper catchupValue = new ConfigMapper((byte) 3);
            ConfigMapper catchupAction = new ConfigMapper((byte) 4);
            Setting catchup = new Setting("catchup_source", R.string.sec_appearance, R.string.set_catchup,
               R.string.help_catchup, "choice", catchupChoices, catchupValue, catchupAction);

            List languageChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(0, 2, "en", "English"),
               new ChoiceItem(0, 2, "es", "Espa\u00f1ol")});
            SettingsFunction languageValue = new SettingsFunction((byte) 9);
            // From here on the constructor gets an extra trailing int argument. Language, SSL
            // mode, server, user and password pass a null action; only the account name has one.
            Setting language = new Setting("app_language", R.string.sec_appearance, R.string.set_language,
               R.string.help_language, "choice", languageChoices, languageValue, null, 128);

            SettingsFunction nameValue = new SettingsFunction((byte) 10);
            SettingsFunction nameAction = new SettingsFunction((byte) 12);
            // Text and secret settings pass null in place of a choice list.
            Setting accountName = new Setting("account.name", R.string.sec_account, R.string.acct_name, 0, "text",
               null, nameValue, nameAction, 32);

            List sslChoices = ArraysKt.asList(new ChoiceItem[]{
               new ChoiceItem(R.string.ssl_auto, 4, "auto", null),
               new ChoiceItem(R.string.ssl_on, 4, "on", null),
               new ChoiceItem(R.string.ssl_off, 4, "off", null)});
            SettingsFunction sslValue = new SettingsFunction((byte) 13);
            Setting sslMode = new Setting("ssl_mode", R.string.sec_account, R.string.set_ssl, R.string.help_ssl,
               "choice", sslChoices, sslValue, null, 128);

            SettingsFunction serverValue = new SettingsFunction((byte) 14);
            Setting accountServer = new Setting("account.server", R.string.sec_account, R.string.acct_server,
               R.string.acct_help, "text", null, serverValue, null, 160);

            SettingsFunction userValue = new SettingsFunction((byte) 15);
            Setting accountUser = new Setting("account.user", R.string.sec_account, R.string.acct_user, 0, "text",
               null, userValue, null, 160);

            SettingsFunction passValue = new SettingsFunction((byte) 16);
            // The password setting is built inline with the kind secret, giving fifteen settings
            // in all.
            return ArraysKt.asList(new Setting[]{format, engine, buffer, fit, subtitleSize, boost, skin, guideRows,
               catchup, language, accountName, sslMode, accountServer, accountUser,
               new Setting("account.pass", R.string.sec_account, R.string.acct_pass, 0, "secret", null, passValue,
                  null, 160)});
         }
         case 7:
            // Case 7 only marks LiveState as initialized. Cases 4, 8, 17 to 21, 25 and 26 do
            // nothing and return Unit.INSTANCE.
            LiveState.initialized = true;
            return Unit.INSTANCE;
         case 8:
            return Unit.INSTANCE;
         case 9: {
            Context context = LiveState.appContext;
            // Cases 9 and 10 do the same thing: they refresh the visible streams.
            LiveState.refreshVisibleStreams();
            return Unit.INSTANCE;
         }
         case 10: {
            Context context = LiveState.appContext;
            LiveState.refreshVisibleStreams();
            return Unit.INSTANCE;
         }
         case 11: {
            // Case 11 and the default branch share this config fetch with the same argument 64.
            return Prefs.fetch("https://api.vendor.example/apps/app-config.json", 64);
         }
         case 12: {
            Context context = LiveState.appContext;
            // Switches between HLS and TS
            if (!LiveState.getStreamFormat().equals("m3u8")) {
               streamFormat = "m3u8";
            }
            // LiveState.prefs must be set before this toggle can save; the same check guards cases
            // 15 and 16.
            SharedPreferences prefs = LiveState.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            prefs.edit().putString("stream_format", streamFormat).apply();
            return Unit.INSTANCE;
         }
         case 13:
         case 14:
         case 22: {
            // Cases 13, 14 and 22 all return an empty string.
            return "";
         }
         case 15: {
            Context context = LiveState.appContext;
            // Switches between the Media3 and the native player
            if (!LiveState.getPlayerEngine().equals("native")) {
               playerEngine = "native";
            }
            SharedPreferences prefs = LiveState.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            prefs.edit().putString("player_engine", playerEngine).apply();
            return Unit.INSTANCE;
         }
         case 16: {
            Context context = LiveState.appContext;
            // Switches the catch-up source and drops everything cached for the old one
            if (!LiveState.getCatchupSource().equals("guide")) {
               catchupSource = "guide";
            }
            SharedPreferences prefs = LiveState.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               throw null;
            }
            prefs.edit().putString("catchup_source", catchupSource).apply();
            // The in-memory maps are always cleared. The stored copy is cleared only when
            // Caches.prefs is set, with each editor step null-checked, and apply writes it
            // asynchronously.
            Caches.entries.clear();
            Caches.states.clear();
            SharedPreferences cachePrefs = Caches.prefs;
            if (cachePrefs != null) {
               SharedPreferences.Editor editor = cachePrefs.edit();
               if (editor != null) {
                  SharedPreferences.Editor cleared = editor.clear();
                  if (cleared != null) {
                     cleared.apply();
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 17: {
            return Unit.INSTANCE;
         }
         case 18: {
            return Unit.INSTANCE;
         }
         case 19: {
            return Unit.INSTANCE;
         }
         case 20: {
            return Unit.INSTANCE;
         }
         case 21: {
            return Unit.INSTANCE;
         }
         case 23: {
            Context context = LiveState.appContext;
            // Case 23 passes a null category to setCategoryAndSave.
            LiveState.setCategoryAndSave(null);
            return Unit.INSTANCE;
         }
         case 24:
            // Case 24 always returns true.
            return Boolean.TRUE;
         case 25:
            return Unit.INSTANCE;
         case 26:
            return Unit.INSTANCE;
         default:
            return Prefs.fetch("https://api.vendor.example/apps/app-config.json", 64);
      }
   }
}
