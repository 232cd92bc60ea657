/*
 * Keeps a static catalog of internet TV channels, grouped by streaming service or by country code,
 * and loads them from remote M3U playlists. Access is gated by a stored panel configuration and
 * the user's selection in SharedPreferences. getVisibleChannels turns the enabled services and
 * countries into categories. loadChannels downloads and parses one source's playlists, merges
 * service feeds without duplicates and fills in logos from a remote logo list. Parsing records tvg
 * ids and per-host request headers in shared concurrent maps, which isStreamAlive,
 * refreshChannels, postUpdate and saveFavorites read later; prefs must be assigned first, or
 * several methods throw UninitializedPropertyAccessException.
 */
package unnamed;

import android.content.SharedPreferences;

import com.pritatro.player.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.UninitializedPropertyAccessException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GuideRepository {
   /**
    * Holds every setting read here: the enabled flag, panel JSON, selected ids, the countries
    * list, favorites and the checked_ snapshots; it is assigned from outside this class.
    */
   public static SharedPreferences prefs;
   
   public static volatile boolean loading;

   public static final Set restrictedCountries = SetsKt.setOf(new String[]{"CN", "HK", "MO", "IR", "KP", "RU"});
   /**
    * Built once in the static initializer; sources are matched against entries by comparing "svc:"
    * plus the entry's id with the source string.
    */
   public static final List services;
   
   /**
    * Maps a channel key to a logo URL and is filled by the first loadChannels call that needs
    * logos; only a non-empty map is published, and volatile makes the finished map visible to
    * other threads.
    */
   public static volatile HashMap logos;
   
   /**
    * Per-source groups rebuilt by refreshChannels, keyed by the category id without its int:
    * prefix and carrying renumbered channels.
    */
   public static final ConcurrentHashMap resolvedChannels;
   public static final Set pendingKeys;
   /**
    * Channel id to stream URL; postUpdate and saveFavorites skip any channel missing here.
    */
   public static final ConcurrentHashMap streamUrls;
   /**
    * Host name to referer and user agent, written by parsePlaylist; a later playlist entry for the
    * same host overwrites the earlier headers.
    */
   public static final ConcurrentHashMap hostHeaders;
   /**
    * Maps the hashed channel id from parsePlaylist to the playlist tvg-id, or to an empty string
    * when the entry had none.
    */
   public static final ConcurrentHashMap tvgIds;
   public static final java.util.concurrent.ExecutorService smallPool;

   public static final ExecutorService downloadPool;
   public static final ArrayList pending;
   /**
    * Keyed by channel id; refreshChannels only replaces entries already present, and saveFavorites
    * serializes the values.
    */
   public static final java.util.concurrent.ConcurrentHashMap favoriteChannels;
   public static final java.util.concurrent.ConcurrentHashMap cache;
   public static final java.util.concurrent.ExecutorService checkPool;
   public static final java.util.concurrent.ExecutorService eventExecutor;
   
   /**
    * Raw channel groups per source key; it also serves as the lock refreshChannels holds while it
    * rebuilds resolvedChannels.
    */
   public static final java.util.concurrent.ConcurrentHashMap sourceChannels;

   
   static {
      // Feed names are a two-letter country code plus a service suffix, so "us" becomes
      // "us_pluto"; loadChannels later uses each name as a playlist file name.
      List countriesPluto = ArraysKt.listOf(new String[]{"us", "mx", "es", "br", "ca", "uk", "de", "at", "ch", "fr", "it", "dk", "no", "se"});
      List plutoList = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(countriesPluto));

      for (Object base : countriesPluto) {
         plutoList.add((String) base + "_pluto");
      }

      Service2 pluto = new Service2("pluto", "Pluto TV", plutoList);
      List countriesSamsung = ArraysKt.listOf(new String[]{"us", "mx", "es", "br", "ca", "uk", "de", "at", "ch", "fr", "it", "dk", "no", "se", "au", "be", "fi", "ie", "in", "lu", "nl", "nz", "pt"});
      List samsungList = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(countriesSamsung));

      for (Object base : countriesSamsung) {
         samsungList.add((String) base + "_samsung");
      }

      Service2 samsung = new Service2("samsung", "Samsung TV Plus", samsungList);
      Service2 roku = new Service2("roku", "Roku", MathUtils.listOf("us_roku"));
      Service2 plex = new Service2("plex", "Plex", MathUtils.listOf("us_plex"));
      Service2 tubi = new Service2("tubi", "Tubi", MathUtils.listOf("us_tubi"));
      Service2 xumo = new Service2("xumo", "Xumo", MathUtils.listOf("us_xumo"));
      Service2 vizio = new Service2("vizio", "Vizio", MathUtils.listOf("us_vizio"));
      Service2 canela = new Service2("canela", "Canela TV", MathUtils.listOf("us_canelatv"));
      Service2 distro = new Service2("distro", "DistroTV", ArraysKt.listOf(new String[]{"us_distro", "uk_distro", "in_distro"}));
      List countriesRakuten = ArraysKt.listOf(new String[]{"es", "uk", "de", "fr", "it", "fi", "pl"});
      List rakutenList = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(countriesRakuten));

      for (Object base : countriesRakuten) {
         rakutenList.add((String) base + "_rakuten");
      }

      Service2 rakuten = new Service2("rakuten", "Rakuten TV", rakutenList);
      Service2 stingray = new Service2("stingray", "Stingray", MathUtils.listOf("ca_stingray"));

      // This order sets the order of service categories in getVisibleChannels, and each id needs a
      // matching case in getServiceIcon to get a bundled icon.
      services = ArraysKt.listOf(new Service2[]{pluto, samsung, roku, plex, tubi, xumo, vizio, canela, distro, rakuten, stingray});
      resolvedChannels = new ConcurrentHashMap();
      pendingKeys = Collections.newSetFromMap(new ConcurrentHashMap());
      streamUrls = new ConcurrentHashMap();
      hostHeaders = new ConcurrentHashMap();
      tvgIds = new ConcurrentHashMap();
      smallPool = Executors.newFixedThreadPool(2);
      downloadPool = Executors.newFixedThreadPool(16);
      pending = new ArrayList();
      favoriteChannels = new java.util.concurrent.ConcurrentHashMap();
      cache = new java.util.concurrent.ConcurrentHashMap();
      checkPool = Executors.newFixedThreadPool(3);
      eventExecutor = Executors.newSingleThreadExecutor();
      sourceChannels = new java.util.concurrent.ConcurrentHashMap();
   }

   /**
    * Both the panel permission and the user's enabled flag must hold; otherwise getVisibleChannels
    * returns an empty list.
    */
   public static boolean isActive() {
      return isPanelAllowed() && isEnabled();
   }

   /**
    * Makes one request to the channel URL, following redirects, and counts only HTTP 200 as alive;
    * any exception, such as a 6 s timeout or a URL whose connection is not HTTP and fails the
    * cast, yields false.
    */
   public static boolean isStreamAlive(Channel channel) {
      try {
         URLConnection connection = new URL(channel.url).openConnection();
         HttpURLConnection conn = (HttpURLConnection)connection;
         conn.setConnectTimeout(6000);
         conn.setReadTimeout(6000);
         conn.setInstanceFollowRedirects(true);
         // Headers are looked up by the connection's host, the same key parsePlaylist stored them
         // under; the default user agent is sent when none was recorded.
         ChannelHeaders headers = (ChannelHeaders)hostHeaders.get(conn.getURL().getHost());
         String ua = "Mozilla/5.0 (Linux; Android) SampleApp";
         conn.setRequestProperty("User-Agent", headers != null && headers.userAgent != null ? headers.userAgent : ua);
         if (headers != null && headers.referer != null) {
            conn.setRequestProperty("Referer", headers.referer);
         }

         boolean alive;
         try {
            alive = conn.getResponseCode() == 200;
         } finally {
            // Disconnects even when getResponseCode throws; the outer catch then reports false.
            conn.disconnect();
         }

         return alive;
      } catch (Throwable e) {
         return false;
      }
   }

   /**
    * Returns 0 for any other id, and loadChannels reads 0 as "no bundled icon".
    */
   public static int getServiceIcon(String serviceId) {
      switch (serviceId) {
         case "samsung":
            return R.drawable.svc_samsung;
         case "pluto":
            return R.drawable.svc_pluto;
         case "roku":
            return R.drawable.svc_roku;
         case "plex":
            return R.drawable.svc_plex;
         case "tubi":
            return R.drawable.svc_tubi;
         case "xumo":
            return R.drawable.svc_xumo;
         case "vizio":
            return R.drawable.svc_vizio;
         case "canela":
            return R.drawable.svc_canela;
         case "distro":
            return R.drawable.svc_distro;
         case "rakuten":
            return R.drawable.svc_rakuten;
         case "stingray":
            return R.drawable.svc_stingray;
         default:
            return 0;
      }
   }

   // Services map into 950000+, country codes into 900000+ from their first two characters.
   public static int computeChannelId(String source) {
      // Example: "US" gives 900000 + (85 << 7) + 83 = 910963. A "svc:" source keeps only the low
      // 16 bits of its hash, so service ids fall in 950000..1015535. A country source needs at
      // least two characters, or charAt throws.
      if (StringUtils.startsWith(source, "svc:", false)) {
         return 950000 + (source.hashCode() & '\uffff');
      } else {
         char first = source.charAt(0);
         return 900000 + (first << 7) + source.charAt(1);
      }
   }

   /**
    * Builds one category per selected service, then one per selected country, with ids prefixed
    * int: so isInternalEntry can recognize them.
    */
   public static List getVisibleChannels() {
      if (!isActive()) {
         return EmptyLists.INSTANCE;
      } else {
         Set countriesOff = getPanelSet("countries_off");
         Set selected = getSelected();
         ArrayList enabledServices = new ArrayList();

         for (Object element : services) {
            Service2 service = (Service2)element;
            // Services are selected under "svc:" plus their id, while countries are selected under
            // their bare code.
            if (selected.contains("svc:".concat(service.id))) {
               // getPanelSet upper-cases countries_off, so the service id is upper-cased before
               // the check; a listed id hides that service.
               if (!countriesOff.contains(service.id.toUpperCase(Locale.ROOT))) {
                  enabledServices.add(element);
               }
            }
         }

         ArrayList serviceCategories = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(enabledServices));

         for (Object item : enabledServices) {
            Service2 service = (Service2)item;
            Category category = new Category(
               "int:svc:".concat(service.id), service.name.toUpperCase(Locale.ROOT).concat(" INT"), false
            );
            serviceCategories.add(category);
         }

         if (prefs == null) {
            throw new UninitializedPropertyAccessException("prefs");
         }

         String countriesJson = prefs.getString("countries", null);
         // A missing or unparsable countries value yields no country categories, because
         // parseCountries returns an empty list on any error.
         List countries = countriesJson != null ? parseCountries(countriesJson) : EmptyLists.INSTANCE;
         ArrayList enabledCountries = new ArrayList();

         for (Object element : countries) {
            Country country = (Country)element;
            // Country codes are checked against both sets exactly as stored, with no case
            // conversion.
            if (selected.contains(country.code) && !countriesOff.contains(country.code)) {
               enabledCountries.add(element);
            }
         }

         ArrayList countryCategories = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(enabledCountries));

         for (Object item : enabledCountries) {
            Country country = (Country)item;
            Category category = new Category(
               "int:".concat(country.code), country.name.toUpperCase(Locale.ROOT).concat(" INT"), false
            );
            countryCategories.add(category);
         }

         // Service categories come first, then country categories.
         return CollectionUtils.plus(serviceCategories, countryCategories);
      }
   }

   /**
    * Reads the whole body as UTF-8 with a 10 s connect timeout and a 20 s read timeout. Any status
    * other than 200 becomes an IOException, and every failure is rethrown unchecked through
    * sneakyThrow, so callers see it without a throws clause.
    */
   public static String fetchText(String urlStr) {
      try {
         URLConnection connection = new URL(urlStr).openConnection();
         HttpURLConnection conn = (HttpURLConnection)connection;
         conn.setConnectTimeout(10000);
         conn.setReadTimeout(20000);

         try {
            if (conn.getResponseCode() != 200) {
               throw new IOException("HTTP " + conn.getResponseCode());
            }

            InputStream stream = conn.getInputStream();
            byte[] bytes;
            try {
               bytes = ActivityThemeHelper.readAllBytes(stream);
            } catch (Throwable e) {
               // Closes the stream before rethrowing the read error; the connection is still
               // disconnected by the finally block.
               CloseUtils.closeFinally(stream, e);
               throw e;
            }

            stream.close();
            return new String(bytes, Charsets.UTF_8);
         } finally {
            conn.disconnect();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns false when prefs is unset, where other accessors throw.
    */
   public static boolean isEnabled() {
      SharedPreferences preferences = prefs;
      return preferences != null && preferences.getBoolean("enabled", false);
   }

   /**
    * Recognizes the int: prefix that getVisibleChannels puts on its categories; a null category or
    * id gives false.
    */
   public static boolean isInternalEntry(Category category) {
      return category != null && category.id != null && StringUtils.startsWith(category.id, "int:", false);
   }

   /**
    * Takes either "svc:" plus a service id or a country code and returns that source's channels,
    * with logos filled in where possible. An unknown service gives an empty list.
    */
   public static List loadChannels(String source) {
      List channels;
      if (StringUtils.startsWith(source, "svc:", false)) {
         Service2 service2 = null;

         for (Object element : services) {
            if ("svc:".concat(((Service2)element).id).equals(source)) {
               service2 = (Service2)element;
               break;
            }
         }

         if (service2 == null) {
            channels = EmptyLists.INSTANCE;
         } else {
            // The device's country is passed to CountryMatcher to set the order in which the
            // service's feeds are fetched.
            String country = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
            List feeds = CollectionUtils.sortedWith(service2.feeds, new CountryMatcher(country, (byte)0));
            HashSet seen = new HashSet();
            ArrayList result = new ArrayList();

            // Feeds are visited in the order CollectionUtils.sortedWith returns. The first feed
            // yielding a tvg id, or the URL when the id is empty, keeps that channel, and later
            // duplicates are dropped.
            for (Object feed : feeds) {
               Object fetched;
               try {
                  // A failed download for one feed is turned into a null playlist and skipped, so
                  // the other feeds still load.
                  fetched = fetchText("https://raw.githubusercontent.com/iptv-org/iptv/master/streams/" + (String)feed + ".m3u");
               } catch (Throwable e) {
                  fetched = new Failure(e);
               }

               if (fetched instanceof Failure) {
                  fetched = null;
               }

               String playlist = (String)fetched;
               if (playlist != null) {
                  ArrayList parsed = parsePlaylist(source, playlist);

                  for (Object item : parsed) {
                     Channel channel = (Channel)item;
                     String key = channel.tvgId;
                     if (key.length() == 0) {
                        key = channel.url;
                     }

                     if (seen.add(key)) {
                        result.add(channel);
                     }
                  }
               }
            }

            channels = result;
         }
      } else {
         // The country playlist is fetched without a catch, so a download failure propagates out
         // of loadChannels.
         String country = source.toLowerCase(Locale.ROOT);
         channels = parsePlaylist(source, fetchText("https://iptv-org.github.io/iptv/countries/" + country + ".m3u"));
      }

      // Checks again whether the source names a service, because every service list goes through
      // logo enrichment, while a country list does so only when some channel lacks a logo.
      boolean isService = false;

      for (Object element : services) {
         if ("svc:".concat(((Service2)element).id).equals(source)) {
            isService = true;
            break;
         }
      }

      // Country lists whose channels all carry a logo need no enrichment.
      if (!isService) {
         boolean missingLogo = false;

         for (Object item : channels) {
            if (((Channel)item).info.logo == null) {
               missingLogo = true;
               break;
            }
         }

         if (!missingLogo) {
            return channels;
         }
      }

      // The cached map is reused when present; otherwise the logo list is downloaded and built
      // once here.
      HashMap logoMap = logos;
      if (logoMap == null) {
         logoMap = new HashMap();
         HashSet bestSet = new HashSet();

         try {
            JSONArray arr = new JSONArray(fetchText("https://iptv-org.github.io/api/logos.json"));
            int length = arr.length();

            for (int i = 0; i < length; i++) {
               JSONObject obj = arr.optJSONObject(i);
               if (obj == null) {
                  continue;
               }

               String channelKey = obj.optString("channel");
               String logoUrl = obj.optString("url");
               if (channelKey.length() == 0) {
                  continue;
               }

               if (logoUrl.length() == 0) {
                  continue;
               }

               String format = obj.optString("format").toUpperCase(Locale.ROOT);
               // Only PNG, JPEG, WEBP, GIF or an empty format is accepted; entries in any other
               // format are skipped.
               if (SetsKt.setOf(new String[]{"PNG", "JPEG", "WEBP", "GIF", ""}).contains(format)) {
                  // URLs ending in /colorLogoPNG get a .png suffix.
                  if (logoUrl.endsWith("/colorLogoPNG")) {
                     logoUrl = logoUrl + ".png";
                  }

                  // Logos marked in use replace earlier entries for the same channel once.
                  if (!logoMap.containsKey(channelKey)
                     || obj.optBoolean("in_use", false) && !bestSet.contains(channelKey)) {
                     // Example: for one channel, entries A (not in use), B (in use) and C (in use)
                     // leave B; A is kept as the first entry, B replaces it and is marked, and C
                     // is ignored because B is already marked.
                     logoMap.put(channelKey, logoUrl);
                     if (obj.optBoolean("in_use", false)) {
                        bestSet.add(channelKey);
                     }
                  }
               }
            }
         } catch (Throwable e) {
            // Without the logo list the channels keep what the playlist gave them.
         }

         // An empty result, such as from a failed download, is not published, so the next call
         // tries again.
         if (!logoMap.isEmpty()) {
            logos = logoMap;
         }
      }

      Service2 service = null;

      for (Object element : services) {
         if ("svc:".concat(((Service2)element).id).equals(source)) {
            service = (Service2)element;
            break;
         }
      }

      String serviceRes;
      // Only a service with a bundled drawable contributes a "res:" token; country sources and
      // services without an icon get none.
      if (service != null && getServiceIcon(service.id) != 0) {
         serviceRes = "res:".concat(service.id);
      } else {
         serviceRes = null;
      }

      ArrayList result = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(channels));

      for (Object item : channels) {
         Channel channel = (Channel)item;
         String logo = channel.info.logo;
         // Cases: a playlist logo with no service token leaves the channel unchanged. A missing
         // logo is looked up in logoMap by the tvg id up to any '@'. Any logo gets "||res:" plus
         // the id appended for services. With no logo at all, a service channel uses the res:
         // token alone and a country channel is left unchanged. Example: tvg id abc.us@HD is
         // looked up as abc.us, and for service xyz it becomes its URL followed by ||res:xyz.
         update: {
            if (logo != null) {
               if (serviceRes == null) {
                  break update;
               }
            } else {
               logo = (String)logoMap.get(StringUtils.substringBefore(channel.tvgId, '@'));
            }

            if (logo != null) {
               if (serviceRes != null) {
                  logo = logo + "||" + serviceRes;
               }
            } else {
               if (serviceRes == null) {
                  break update;
               }

               logo = serviceRes;
            }

            ChannelInfo info = channel.info;
            // The logo lives in the channel info, so the info is rebuilt with the new logo; the
            // tvg id and stream URL carry over.
            channel = new Channel(channel.tvgId, channel.url, new Channel(info.id, info.number, info.name, logo, info.categories, false, false, null));
         }

         result.add(channel);
      }

      return result;
   }

   public static void postUpdate(String title) {
      // Queues the task on MainThread.handler and returns at once, so it can be called from any
      // thread.
      MainThread.handler.post(new PostUpdateTask(title, (byte)1));
   }

   /**
    * Requires prefs, a LiveState client, LiveState.allowed not set to false (null passes), and a
    * stored panel whose allow flag is true; if any is missing the result is false.
    */
   public static boolean isPanelAllowed() {
      if (prefs == null) {
         return false;
      } else if (LiveState.client == null) {
         return false;
      } else if (AppUtils.areEqual(LiveState.allowed, Boolean.FALSE)) {
         return false;
      } else {
         JSONObject panel = getPanel();
         return panel != null && panel.optBoolean("allow", false);
      }
   }

   /**
    * Parses the stored panel JSON on every call. Missing or malformed text yields null, but unset
    * prefs throws.
    */
   public static JSONObject getPanel() {
      SharedPreferences preferences = prefs;
      JSONObject panel = null;
      if (preferences != null) {
         String raw = preferences.getString("panel", null);
         if (raw != null) {
            Object parsed;
            try {
               parsed = new JSONObject(raw);
            } catch (Throwable e) {
               parsed = new Failure(e);
            }

            if (!(parsed instanceof Failure)) {
               panel = (JSONObject)parsed;
            }
         }

         return panel;
      } else {
         throw new UninitializedPropertyAccessException("prefs");
      }
   }

   /**
    * Returns the panel array under key as a set of upper-cased strings; a missing panel or key
    * gives an empty set.
    */
   public static Set getPanelSet(String key) {
      JSONObject panel = getPanel();
      if (panel != null) {
         JSONArray values = panel.optJSONArray(key);
         if (values != null) {
            Set displaySet = new HashSet();
            // For an empty array the range 0..-1 has no elements, so the loop never runs.
            IndexProgression range = new IndexProgression(0, values.length() - 1, 1);
            IndexRangeIterator iterator = (IndexRangeIterator)range.iterator();

            while (iterator.hasNext) {
               String disp = values.optString(iterator.nextInt());

               // Upper-casing here is why callers upper-case service ids and tvg ids before
               // checking these sets.
               displaySet.add(disp.toUpperCase(Locale.ROOT));
            }

            return displaySet;
         }
      }

      return EmptySet.INSTANCE;
   }

   /**
    * Expects an array of objects, each with string fields c (code) and n (name). If any element is
    * malformed, the whole list is dropped and an empty list is returned rather than a partial one.
    */
   public static List parseCountries(String value) {
      Object result;
      try {
         JSONArray arr = new JSONArray(value);
         IndexProgression range = new IndexProgression(0, arr.length() - 1, 1);
         ArrayList countries = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(range));
         result = countries;
         IndexRangeIterator iterator = (IndexRangeIterator)range.iterator();

         while (iterator.hasNext) {
            int index = iterator.nextInt();
            countries.add(
               new Country(
                  Objects.requireNonNull(arr.getJSONObject(index).getString("c")),
                  Objects.requireNonNull(arr.getJSONObject(index).getString("n"))
               )
            );
         }
      } catch (Throwable e) {
         result = new Failure(e);
      }

      return (List)(result instanceof Failure ? EmptyLists.INSTANCE : result);
   }

   /**
    * Reads M3U text line by line. An #EXTINF line opens an entry, #EXTVLCOPT referrer and
    * user-agent lines attach headers, and the next non-comment line is taken as the stream URL
    * that closes the entry; each channel gets basePk as its only category.
    */
   public static ArrayList parsePlaylist(String source, String text) {
      ArrayList result = new ArrayList();
      int basePk = computeChannelId(source);
      String currentExtinf = null;
      String referrer = null;
      String userAgent = null;

      for (LineIterator lines = new LineIterator(text); lines.hasNext(); ) {
         String trimmed = StringUtils.trim(lines.next()).toString();
         if (StringUtils.startsWith(trimmed, "#EXTINF", false)) {
            // Headers are reset at each #EXTINF, so they apply only to the entry they follow.
            referrer = null;
            userAgent = null;
            currentExtinf = trimmed;
         } else if (StringUtils.startsWith(trimmed, "#EXTVLCOPT:http-referrer=", false)) {
            referrer = StringUtils.substringAfter(trimmed, '=');
         } else if (StringUtils.startsWith(trimmed, "#EXTVLCOPT:http-user-agent=", false)) {
            userAgent = StringUtils.substringAfter(trimmed, '=');
         } else if (trimmed.length() > 0
            && !StringUtils.startsWith(trimmed, "#", false)
            && currentExtinf != null) {
            // Reached only for a URL line while an #EXTINF is open; URL lines that follow no
            // #EXTINF are ignored.
            String tvgIdAttr = extractAttribute(currentExtinf, "tvg-id");
            if (tvgIdAttr == null) {
               tvgIdAttr = "";
            }

            // The name is the text after the last comma, or the whole line when there is none.
            // Example: #EXTINF:-1 tvg-id="a.b",News One (720p) [Geo-blocked] yields News One after
            // both patterns are removed and the result is trimmed.
            int lastComma = currentExtinf.lastIndexOf(",", currentExtinf.length() - 1);
            String rawName =
               lastComma == -1
                  ? currentExtinf
                  : currentExtinf.substring(lastComma + 1, currentExtinf.length());
            // Drop quality tags like "(720p)" and bracketed notes from the display name.
            Pattern qualityPattern = Pattern.compile("\\s*\\(\\d{3,4}p\\)");
            String withoutQuality = qualityPattern.matcher(rawName).replaceAll("");
            Pattern bracketPattern = Pattern.compile("\\s*\\[[^]]*]");
            String channelName = StringUtils.trim(bracketPattern.matcher(withoutQuality).replaceAll("")).toString();
            String rawKey = source + tvgIdAttr + trimmed;
            // The masked hash modulo 500000000 plus 1500000000 always lies in
            // 1500000000..1999999999, below Integer.MAX_VALUE and far from the category ids near
            // 900000. The key mixes source, tvg id and URL, so the same stream listed under two
            // sources gets two ids.
            int pk = (rawKey.hashCode() & Integer.MAX_VALUE) % 500000000 + 1500000000;
            // Lets refreshChannels and postUpdate recover the tvg id from the channel id alone.
            tvgIds.put(pk, tvgIdAttr);
            if (referrer != null || userAgent != null) {
               Object hostResult;
               try {
                  // An unparsable URL yields no host, and its headers are then not stored.
                  hostResult = new URL(trimmed).getHost();
               } catch (Throwable e) {
                  hostResult = new Failure(e);
               }

               if (hostResult instanceof Failure) {
                  hostResult = null;
               }

               String host = (String)hostResult;
               if (host != null) {
                  ChannelHeaders headers =
                     new ChannelHeaders(referrer, userAgent);
                  hostHeaders.put(host, headers);
               }
            }

            String nameVar = channelName;
            // Falls back to the tvg id when stripping left an empty name.
            if (channelName.length() == 0) {
               nameVar = tvgIdAttr;
            }

            String logo = extractAttribute(currentExtinf, "tvg-logo");
            String logoVar = logo;
            // A blank tvg-logo counts as missing, so loadChannels will look it up in the logo
            // list.
            if (logo == null || StringUtils.isBlank(logo)) {
               logoVar = null;
            }

            int[] categories = new int[]{basePk};
            // The channel number starts at 0; refreshChannels assigns the numbers used in
            // resolvedChannels.
            ChannelInfo info = new Channel(pk, 0, nameVar, logoVar, categories, false, false, null);
            result.add(new Channel(tvgIdAttr, trimmed, info));
            // Closes the entry, so a second URL line after the same #EXTINF is ignored.
            currentExtinf = null;
         }
      }

      return result;
   }

   /**
    * Returns the quoted value of the first attr="..." in line, or null when there is none. attr is
    * put into the regex unescaped, so it must not contain regex metacharacters.
    */
   public static final String extractAttribute(String line, String attr) {
      Pattern pattern = Pattern.compile(attr.concat("=\"([^\"]*)\""));
      Matcher matcher = pattern.matcher(line);
      RegexMatch match = AppUtils.findMatchFrom(matcher, 0, line);
      if (match != null) {
         return (String)match.getGroups().get(1);
      }

      return null;
   }

   /**
    * Rebuilds resolvedChannels for the visible categories in their visible order. Channels whose
    * upper-cased tvg id is in channels_off are dropped, and the rest are numbered consecutively
    * from 9001 across all categories. Example: categories that keep 3 and then 2 channels get
    * 9001-9003 and 9004-9005.
    */
   public static void refreshChannels() {
      synchronized (sourceChannels) {
         Set channelsOff = getPanelSet("channels_off");
         int number = 9000;

         for (Object entry : getVisibleChannels()) {
            String key = StringUtils.removePrefix(((Category)entry).id, "int:");
            CachedChannelGroup group = (CachedChannelGroup)sourceChannels.get(key);
            // A category with no loaded group is skipped, and any earlier resolvedChannels entry
            // for it stays as it was.
            if (group != null) {
               ArrayList kept = new ArrayList();

               for (Object element : (Iterable)group.channels) {
                  ChannelInfo info = (ChannelInfo)element;
                  String tvgId = (String)tvgIds.get(info.id);
                  if (tvgId == null) {
                     tvgId = "";
                  }

                  if (!channelsOff.contains(tvgId.toUpperCase(Locale.ROOT))) {
                     kept.add(element);
                  }
               }

               ArrayList newChannels = new ArrayList(CollectionLimitsKt.collectionSizeOrDefault(kept));

               for (Object item : kept) {
                  ChannelInfo it = (ChannelInfo)item;
                  ++number;
                  newChannels.add(new Channel(it.id, number, it.name, it.logo, it.categories, false, false, null));
               }

               // Keeps the group's original fetch time, so only the channel list and numbers
               // change.
               resolvedChannels.put(key, new CachedChannelGroup(group.fetchedAt, newChannels));

               for (Object element : newChannels) {
                  ChannelInfo info = (ChannelInfo)element;
                  // Refreshes stored favorites so their numbers match; nothing new is added to
                  // favorites here.
                  if (favoriteChannels.containsKey(info.id)) {
                     favoriteChannels.put(info.id, info);
                  }
               }
            }
         }
      }
   }

   /**
    * Saves a snapshot of the channels under "checked_" plus key as {at, ch}. Channels without a
    * stream URL are left out. A missing tvg id, logo, referer or user agent is written as an empty
    * string, and a channel with no category writes 0.
    */
   public static void postUpdate(long timestamp, String key, ArrayList channels) {
      try {
         JSONArray arr = new JSONArray();

         for (Object element : channels) {
            ChannelInfo it = (ChannelInfo)element;
            int id = it.id;
            String url = (String)streamUrls.get(id);
            if (url != null) {
               Object hostResult;
               try {
                  hostResult = new URL(url).getHost();
               } catch (Throwable e) {
                  hostResult = new Failure(e);
               }

               if (hostResult instanceof Failure) {
                  hostResult = null;
               }

               String host = (String)hostResult;
               ChannelHeaders headers = host != null ? (ChannelHeaders)hostHeaders.get(host) : null;
               String tvgId = (String)tvgIds.get(id);
               if (tvgId == null) {
                  tvgId = "";
               }

               String logo = it.logo;
               if (logo == null) {
                  logo = "";
               }

               Integer category = ArraysKt.firstOrNull(it.categories);
               JSONObject v =
                  new JSONObject()
                     .put("id", id)
                     .put("tvg", tvgId)
                     .put("name", it.name)
                     .put("logo", logo)
                     .put("cat", category != null ? category.intValue() : 0)
                     .put("url", url)
                     .put("ref", headers != null && headers.referer != null ? headers.referer : "")
                     .put("ua", headers != null && headers.userAgent != null ? headers.userAgent : "");
               arr.put(v);
            }
         }

         SharedPreferences preferences = prefs;
         if (preferences == null) {
            throw new UninitializedPropertyAccessException("prefs");
         } else {
            // apply writes asynchronously; any JSON error above is rethrown through sneakyThrow.
            preferences.edit().putString(
                  "checked_".concat(key),
                  new JSONObject()
                     .put("at", timestamp)
                     .put("ch", arr)
                     .toString()
               )
               .apply();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Rewrites the whole favorites list as a JSON array in the checked_ record layout, but with num
    * in place of tvg; favorites without a stream URL are left out.
    */
   public static void saveFavorites() {
      try {
         JSONArray arr = new JSONArray();

         for (Object element : favoriteChannels.values()) {
            ChannelInfo info = (ChannelInfo)element;
            Integer id = info.id;
            String url = (String)streamUrls.get(id);
            if (url != null) {
               Object hostResult;
               try {
                  hostResult = new URL(url).getHost();
               } catch (Throwable e) {
                  hostResult = new Failure(e);
               }

               if (hostResult instanceof Failure) {
                  hostResult = null;
               }

               String host = (String)hostResult;
               ChannelHeaders headers = host != null ? (ChannelHeaders)hostHeaders.get(host) : null;
               String logo = info.logo;
               if (logo == null) {
                  logo = "";
               }

               Integer category = ArraysKt.firstOrNull(info.categories);
               JSONObject v =
                  new JSONObject()
                     .put("id", info.id)
                     .put("num", info.number)
                     .put("name", info.name)
                     .put("logo", logo)
                     .put("cat", category != null ? category.intValue() : 0)
                     .put("url", url)
                     .put("ref", headers != null && headers.referer != null ? headers.referer : "")
                     .put("ua", headers != null && headers.userAgent != null ? headers.userAgent : "");
               arr.put(v);
            }
         }

         SharedPreferences preferences = prefs;
         if (preferences == null) {
            throw new UninitializedPropertyAccessException("prefs");
         } else {
            preferences.edit().putString("favorites", arr.toString()).apply();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the stored selection, or an empty set when none is stored; unset prefs throws.
    */
   public static Set getSelected() {
      SharedPreferences preferences = prefs;
      if (preferences == null) {
         throw new UninitializedPropertyAccessException("prefs");
      } else {
         Set stored = preferences.getStringSet("selected", null);
         if (stored != null) {
            return CollectionUtils.toSet(stored);
         }

         return EmptySet.INSTANCE;
      }
   }

   /**
    * Stores the selection, then rebuilds resolvedChannels and posts an update with an empty title.
    * apply updates the in-memory preferences at once, so refreshChannels already sees the new set
    * through getSelected.
    */
   public static void setSelected(Set ids) {
      SharedPreferences preferences = prefs;
      if (preferences == null) {
         throw new UninitializedPropertyAccessException("prefs");
      } else {
         preferences.edit().putStringSet("selected", ids).apply();
         refreshChannels();
         postUpdate("");
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable propagates unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
