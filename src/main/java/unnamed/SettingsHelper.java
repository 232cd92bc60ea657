/*
 * Builds the JSON documents behind a bilingual settings panel and applies the changes the panel
 * sends back. The documents are a schema of setting entries, their current values, a list of
 * device facts and a flat device summary. Each label is an object with "en" and "es" keys, read
 * from two locale-specific contexts made by localizedContext. The schema and value builders both
 * walk the shared settingsCache list and then add the same fixed parental and action keys, so
 * every schema key has a value entry. applySettings handles account, SSL, action and parental
 * changes in a fixed order, passing work through the supplied mapper. JSONException from org.json
 * calls is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pritatro.player.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SettingsHelper {
    /**
     * Written with the application context by buildSettingsSchema, buildSettingsValues and
     * applySettings, each time before they read settingsCache. It is volatile, so a write on one
     * thread is visible to readers on other threads.
     */
    public static volatile Context appContext;

    /**
     * Shared by the schema, values and apply methods, each of which casts the result of get() to
     * List<Setting>. The order of that list sets the order of the schema entries.
     */
    public static final LazyValue settingsCache = new LazyValue(new SettingsTask((byte) 6));

    /**
     * Returns a JSONArray of entries, each with a key, a type, a bilingual group and a bilingual
     * label, plus optional help and options. Entries come from the cached settings, then the
     * parental PIN entries, then two action buttons. buildSettingsValues must emit a value under
     * each key produced here.
     */
    public static JSONArray buildSettingsSchema(Context context) {
        try {
            // Throws NullPointerException at once on a null context, before any state is written.
            context.getClass();
            appContext = context.getApplicationContext();
            Context enContext = localizedContext(context, "en");
            Context esContext = localizedContext(context, "es");

            JSONArray schema = new JSONArray();
            List<Setting> allSettings = (List<Setting>) settingsCache.get();
            for (Setting setting : allSettings) {
                JSONObject entry = new JSONObject()
                        .put("key", setting.key)
                        .put("type", setting.type)
                        .put("group", bilingualLabel(enContext, esContext, setting.groupRes))
                        .put("label", bilingualLabel(enContext, esContext, setting.labelRes));

                // A resource id of 0 is never valid on Android, so 0 means the setting has no help
                // text.
                int helpRes = setting.helpRes;
                if (helpRes != 0) {
                    entry.put("help", bilingualLabel(enContext, esContext, helpRes));
                }

                List<ChoiceItem> options = setting.options;
                if (!options.isEmpty()) {
                    JSONArray optionsJson = new JSONArray();
                    for (ChoiceItem option : options) {
                        JSONObject optionLabel;
                        String literal = option.labelText;
                        // A literal option label, such as a plain number, is shown unchanged in
                        // both languages instead of being looked up as a resource.
                        if (literal != null) {
                            optionLabel = new JSONObject().put("en", literal).put("es", literal);
                        } else {
                            optionLabel = bilingualLabel(enContext, esContext, option.labelRes);
                        }
                        optionsJson.put(new JSONObject()
                                .put("value", option.value)
                                .put("label", optionLabel));
                    }
                    entry.put("options", optionsJson);
                }
                schema.put(entry);
            }

            // The parental group label is computed once and shared by all three PIN entries.
            JSONObject parentalGroup = bilingualLabel(enContext, esContext, R.string.sec_parental);

            List<JSONObject> pinEntries = new ArrayList<>();

            // The "parental.auth" entry exists only when AdultContentFilter.hasHash() is true. Its
            // help text switches once getRemoteFails() reaches 3: a count of 2 gives
            // rp_pin_auth_help, and 3 or more gives rp_pin_blocked.
            if (AdultContentFilter.hasHash()) {
                int authHelpRes = AdultContentFilter.getRemoteFails() >= 3 ? R.string.rp_pin_blocked : R.string.rp_pin_auth_help;
                pinEntries.add(new JSONObject()
                        .put("key", "parental.auth")
                        .put("type", "pin")
                        .put("group", parentalGroup)
                        .put("label", bilingualLabel(enContext, esContext, R.string.rp_pin_auth))
                        .put("help", bilingualLabel(enContext, esContext, authHelpRes)));
            }

            // The same "parental.pin" key is labelled rp_pin_new when a hash exists and
            // rp_pin_create otherwise.
            int pinLabelRes = AdultContentFilter.hasHash() ? R.string.rp_pin_new : R.string.rp_pin_create;
            pinEntries.add(new JSONObject()
                    .put("key", "parental.pin")
                    .put("type", "pin")
                    .put("group", parentalGroup)
                    .put("label", bilingualLabel(enContext, esContext, pinLabelRes))
                    .put("help", bilingualLabel(enContext, esContext, R.string.rp_pin_new_help)));

            JSONArray catOptions = new JSONArray();
            List<Pair2<String, Category>> allCats = AdultContentFilter.buildAllItems();
            for (Pair2<String, Category> entry : allCats) {
                String section = entry.first;
                Category cat = entry.second;

                // Any section other than "live" or "vod" falls into the series group.
                int sectionRes = section.equals("live") ? R.string.pin_sec_live
                        : section.equals("vod") ? R.string.pin_sec_movies
                        : R.string.pin_sec_series;
                // Each option value is the key from makeKey(section, id), which
                // buildSettingsValues repeats when it lists the selected categories. The category
                // name is used literally for both languages, and "adult" carries isAdult for the
                // panel.
                catOptions.put(new JSONObject()
                        .put("value", AdultContentFilter.makeKey(section, cat.id))
                        .put("label", new JSONObject().put("en", cat.label).put("es", cat.label))
                        .put("group", bilingualLabel(enContext, esContext, sectionRes))
                        .put("adult", AdultContentFilter.isAdult(cat)));
            }
            pinEntries.add(new JSONObject()
                    .put("key", "parental.cats")
                    .put("type", "multi")
                    .put("group", parentalGroup)
                    .put("label", bilingualLabel(enContext, esContext, R.string.set_pin_cats))
                    .put("help", bilingualLabel(enContext, esContext, R.string.rp_pin_cats_help))
                    .put("options", catOptions));

            // The PIN entries are appended after all cached settings, in the order auth, pin,
            // cats.
            for (JSONObject entry : pinEntries) {
                schema.put(entry);
            }

            // Each row holds a key, then the label, help and button resource ids. The ids are
            // stored as Object and cast back to Integer below.
            Object[][] actionSpecs = {
                    {"action.refresh", R.string.refresh_list, R.string.help_refresh, R.string.rp_btn_refresh},
                    {"action.diag", R.string.set_diag, R.string.help_diag, R.string.rp_btn_diag},
            };
            for (Object[] spec : actionSpecs) {
                schema.put(new JSONObject()
                        .put("key", spec[0])
                        .put("type", "action")
                        .put("group", bilingualLabel(enContext, esContext, R.string.sec_app))
                        .put("label", bilingualLabel(enContext, esContext, (Integer) spec[1]))
                        .put("help", bilingualLabel(enContext, esContext, (Integer) spec[2]))
                        .put("button", bilingualLabel(enContext, esContext, (Integer) spec[3])));
            }

            return schema;
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw keyword only tells the compiler this path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns one JSON object mapping every schema key to its current value. Action and PIN keys
     * get empty strings, and "parental.cats" gets a comma-joined list of the listed category keys.
     */
    public static JSONObject buildSettingsValues(Context context) {
        try {
            context.getClass();
            appContext = context.getApplicationContext();
            JSONObject values = new JSONObject();
            List<Setting> allSettings = (List<Setting>) settingsCache.get();
            for (Setting setting : allSettings) {
                // Each setting supplies its own reader, which produces the stored value as a
                // string from the context.
                String raw = (String) setting.valueReader.apply2(context);
                // Secret settings report only whether a value exists. For example "abc" becomes
                // true and "" becomes false, so the secret itself never appears in the output.
                if (AppUtils.equalsNullSafe(setting.type, "secret")) {
                    values.put(setting.key, raw.length() > 0);
                } else {
                    values.put(setting.key, raw);
                }
            }
            values.put("action.refresh", "");
            values.put("action.diag", "");
            // This uses the same hasHash() condition as the schema, so "parental.auth" has a value
            // exactly when it has a schema entry.
            if (AdultContentFilter.hasHash()) {
                values.put("parental.auth", "");
            }
            values.put("parental.pin", "");

            List<Pair2<String, Category>> allCats = AdultContentFilter.buildAllItems();

            // Only categories for which isListed returns true end up in the "parental.cats" value.
            ArrayList<Pair2<String, Category>> parentalCats = new ArrayList<>();
            for (Pair2<String, Category> entry : allCats) {
                if (AdultContentFilter.isListed(entry.first, entry.second)) {
                    parentalCats.add(entry);
                }
            }

            // The list is presized to the number of listed categories.
            List<String> keys = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(parentalCats));
            for (Pair2<String, Category> entry : parentalCats) {
                keys.add(AdultContentFilter.makeKey(entry.first, entry.second.id));
            }
            // The keys are joined with "," as the separator. For example, two listed categories
            // give "k1,k2", in the order buildAllItems returned them.
            values.put("parental.cats", CollectionUtils.joinToString(CollectionUtils.toList(keys), ",", null, null, 62));
            return values;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns {"name": model, "facts": [...]}. Each fact holds a bilingual label and a value that
     * is either a plain string or a bilingual object. Optional facts, such as the local IP and the
     * account details, are added only when they are available.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        try {
            context.getClass();
            Context enContext = localizedContext(context, "en");
            Context esContext = localizedContext(context, "es");

            android.content.pm.PackageManager pm = context.getPackageManager();
            // The device type comes from a hardware-feature flag first. Only when that flag is
            // absent does DeviceUtils.isTablet choose between the two other type labels.
            boolean isFireTv = pm.hasSystemFeature("amazon.hardware.fire_tv");
            int typeRes = isFireTv ? R.string.type_fire
                    : DeviceUtils.isTablet(context) ? R.string.type_phone
                    : R.string.type_tv;

            // Manufacturer and model are taken in that order and blank parts are dropped. A null
            // part would throw at the getClass check below.
            Iterable joined = ListHelpers.asList(new String[]{Build.MANUFACTURER, Build.MODEL});
            ArrayList<String> nonBlankParts = new ArrayList<>();
            for (Object part : joined) {
                CharSequence nonNullPart = (CharSequence) part;
                nonNullPart.getClass();
                if (!StringUtils.isBlank(nonNullPart)) {
                    nonBlankParts.add((String) part);
                }
            }
            // The LinkedHashSet drops an exact repeat while keeping order. For example, "acme" and
            // "acme" give "acme", and "acme" and "X1" give "acme X1".
            @SuppressWarnings("unchecked")
            String modelName = CollectionUtils.joinToString(
                    CollectionUtils.toSet(new LinkedHashSet<>(nonBlankParts)), " ", null, null, 62
            );
            // Only the first character is upper-cased, so "acme X1" becomes "Acme X1". Locale.ROOT
            // keeps locale-specific case rules out of the result.
            if (modelName.length() > 0) {
                String firstChar = String.valueOf(modelName.charAt(0));
                firstChar.getClass();
                String upperFirst = firstChar.toUpperCase(Locale.ROOT);
                upperFirst.getClass();
                modelName = upperFirst + modelName.substring(1);
            }

            String fireOsSuffix = "";
            // The OS suffix depends on SDK_INT thresholds of 30, 28 and 25, checked from the
            // highest down. For example, SDK 29 takes the 28 branch and SDK 24 falls through to
            // the last one.
            if (isFireTv) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 30) {
                    fireOsSuffix = " · Fire OS 8";
                } else if (sdk >= 28) {
                    fireOsSuffix = " · Fire OS 7";
                } else if (sdk >= 25) {
                    fireOsSuffix = " · Fire OS 6";
                } else {
                    fireOsSuffix = " · Fire OS 5";
                }
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // "activity" is the value of Context.ACTIVITY_SERVICE. The getClass call throws if no
            // service is returned.
            Object rawActivityManager = context.getSystemService("activity");
            rawActivityManager.getClass();
            ((ActivityManager) rawActivityManager).getMemoryInfo(mi);

            Object rawConnectivity = context.getSystemService("connectivity");
            rawConnectivity.getClass();
            // getActiveNetworkInfo returns null when there is no active network. That case is
            // handled where the network label is built.
            NetworkInfo ni = ((ConnectivityManager) rawConnectivity).getActiveNetworkInfo();

            Account account = AccountStore.load(context);

            JSONArray facts = new JSONArray();

            putFact(facts, enContext, esContext, R.string.fact_device, modelName);

            putFactRef(facts, enContext, esContext, R.string.fact_type, typeRes);

            putFact(facts, enContext, esContext, R.string.fact_android,
                    "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")" + fireOsSuffix);

            putFact(facts, enContext, esContext, R.string.fact_app,
                    "Fernway Viewer 1.0.9 (64)");

            putFact(facts, enContext, esContext, R.string.fact_screen,
                    dm.widthPixels + "×" + dm.heightPixels + " · " + dm.densityDpi + " dpi");

            // Dividing by 1048576 (2^20) converts bytes to MiB. For example, 3221225472 bytes is
            // shown as 3072. The fact reads free first, then total.
            long memTotal = mi.totalMem / 1048576L;
            long memFree = mi.availMem / 1048576L;
            putFact(facts, enContext, esContext, R.string.fact_memory,
                    memFree + " / " + memTotal + " MB");

            // This reports the usable space on the volume that holds the app's files directory.
            long storageMb = context.getFilesDir().getUsableSpace() / 1048576L;
            putFact(facts, enContext, esContext, R.string.fact_storage,
                    storageMb + " MB");

            int pinStatusRes = AdultContentFilter.hasHash() ? R.string.pin_on : R.string.pin_off;
            putFactRef(facts, enContext, esContext, R.string.set_pin, pinStatusRes);

            // The dash is kept when there is no active network.
            String netLabel = "—";
            if (ni != null) {
                String netType = ni.getTypeName();
                String netSub = ni.getSubtypeName();
                // A null subtype becomes "" so the trim removes the trailing space. For example,
                // "WIFI" with a null subtype gives "WIFI".
                String subPart = netSub == null ? "" : netSub;
                String joinedNet = StringUtils.trim(netType + " " + subPart).toString();
                netLabel = joinedNet != null ? joinedNet : "—";
            }

            putFact(facts, enContext, esContext, R.string.fact_network, netLabel);

            // The whole address search is wrapped so that any throwable becomes a Failure marker.
            // That marker turns into a null IP, so the fact is left out instead of the method
            // failing.
            Object ipResult;
            try {
                Enumeration<NetworkInterface> rawInterfaces = NetworkInterface.getNetworkInterfaces();
                rawInterfaces.getClass();
                ArrayList<NetworkInterface> interfaces = Collections.list(rawInterfaces);
                interfaces.getClass();

                ArrayList<NetworkInterface> upInterfaces = new ArrayList<>();
                for (NetworkInterface iface : interfaces) {
                    if (iface.isUp() && !iface.isLoopback()) {
                        upInterfaces.add(iface);
                    }
                }

                ArrayList<InetAddress> allAddresses = new ArrayList<>();
                for (NetworkInterface iface : upInterfaces) {
                    Enumeration<InetAddress> rawAddresses = iface.getInetAddresses();
                    rawAddresses.getClass();
                    Iterable<InetAddress> addrIterable = Collections.list(rawAddresses);
                    addrIterable.getClass();
                    CollectionUtils2.addAllTo(addrIterable, allAddresses);
                }

                InetAddress localAddr = null;
                for (InetAddress addr : allAddresses) {
                    // The first IPv4 site-local address wins, meaning one in 10/8, 172.16/12 or
                    // 192.168/16, in interface enumeration order. IPv6 addresses are ignored.
                    if (addr instanceof Inet4Address && ((Inet4Address) addr).isSiteLocalAddress()) {
                        localAddr = addr;
                        break;
                    }
                }
                Object found = localAddr;
                if (found != null) {
                    found = ((InetAddress) found).getHostAddress();
                }
                ipResult = found;
            } catch (Throwable failure) {
                ipResult = new Failure(failure);
            }
            String localIp = ipResult instanceof Failure ? null : (String) ipResult;
            if (localIp != null) {
                putFact(facts, enContext, esContext, R.string.fact_local_ip, localIp);
            }

            // With an account, the facts add server, user, a fixed masked password with "secret"
            // set to true, and a connection line. The real password is never placed in the facts.
            if (account != null) {
                String server = account.baseUrl;
                putFact(facts, enContext, esContext, R.string.acct_server, server);
                putFact(facts, enContext, esContext, R.string.acct_user, account.username);

                JSONObject obfuscatedLabel = bilingualLabel(enContext, esContext, R.string.acct_pass);
                facts.put(new JSONObject()
                        .put("label", obfuscatedLabel)
                        .put("value", "••••••••")
                        .put("secret", true));

                List<String> validModes = SslSettings.validModes;
                // The protocol label comes from the stored server URL. The SSL label comes from
                // the saved SSL mode, which may differ from it.
                boolean isHttps = StringOps.startsWith(server, "https://", true);
                String sslStateKey = SslSettings.getSslMode(context);

                int sslStateRes;
                // Any mode other than "on" or "off" is labelled as auto.
                if (sslStateKey.equals("on")) {
                    sslStateRes = R.string.ssl_on;
                } else if (sslStateKey.equals("off")) {
                    sslStateRes = R.string.ssl_off;
                } else {
                    sslStateRes = R.string.ssl_auto;
                }

                JSONObject connLabel = bilingualLabel(enContext, esContext, R.string.fact_conn);
                int protocolRes = isHttps ? R.string.conn_https : R.string.conn_http;
                int sslStateLabelRes = sslStateRes;
                // The value is built separately for each language, for example "<https label> ·
                // SSL <on label>".
                facts.put(new JSONObject()
                        .put("label", connLabel)
                        .put("value", new JSONObject()
                                .put("en", enContext.getString(protocolRes) + " · SSL " + enContext.getString(sslStateLabelRes))
                                .put("es", esContext.getString(protocolRes) + " · SSL " + esContext.getString(sslStateLabelRes))));
            } else {
                // Without a stored account, a single "not signed in" fact replaces all the account
                // facts.
                putFactRef(facts, enContext, esContext, R.string.fact_account, R.string.not_signed_in);
            }

            return new JSONObject().put("name", modelName).put("facts", facts);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a flat, unlocalized summary: model, Android release, SDK level, app version and
     * code, a kind of "fire_tv", "phone" or "tv", language, stored name, and, when signed in,
     * server host and username.
     */
    public static JSONObject buildDeviceSummary(Context context) {
        try {
            context.getClass();
            Account account = AccountStore.load(context);
            boolean isFireTv = context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
            String kind = isFireTv ? "fire_tv" : DeviceUtils.isTablet(context) ? "phone" : "tv";

            Iterable joined = ListHelpers.asList(new String[]{Build.MANUFACTURER, Build.MODEL});
            ArrayList<String> nonBlankParts = new ArrayList<>();
            for (Object part : joined) {
                CharSequence nonNullPart = (CharSequence) part;
                nonNullPart.getClass();
                if (!StringUtils.isBlank(nonNullPart)) {
                    nonBlankParts.add((String) part);
                }
            }
            @SuppressWarnings("unchecked")
            String modelName = CollectionUtils.joinToString(
                    CollectionUtils.toSet(new LinkedHashSet<>(nonBlankParts)), " ", null, null, 62
            );

            String lang = LocaleWrapper.current(context);

            // The name is read from the "app" preferences under "account_name", defaulting to "".
            String appName = context.getSharedPreferences("app", Context.MODE_PRIVATE).getString("account_name", "");

            JSONObject result = new JSONObject()
                    .put("model", modelName)
                    .put("android", Build.VERSION.RELEASE)
                    .put("sdk", Build.VERSION.SDK_INT)
                    .put("app_version", "1.0.9")
                    .put("app_code", 64)
                    .put("kind", kind)
                    .put("lang", lang)
                    .put("name", appName != null ? appName : "");

            if (account != null) {
                String server = account.baseUrl;
                // Uri.getHost returns null for a value with no scheme, such as a bare host name.
                // In that case the full stored server string is reported instead.
                String host = Uri.parse(server).getHost();
                result.put("server_host", host != null ? host : server);
                result.put("username", account.username);
            }

            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Applies the panel's changes in a fixed order: account fields, then ssl_mode, refresh,
     * diagnostics, parental fields, and finally SettingsApplier for everything else. Each handled
     * key gets a status, either "ok" or a bilingual error object. Label resource ids are collected
     * into the ok and error lists, and the result also carries the collector's languageChanged
     * flag.
     */
    public static PanelChangeResult applySettings(Context context, JSONObject changes, Mapper mapper) {
        try {
            Integer diagLabelRes = R.string.set_diag;

            Integer sslLabelRes = R.string.set_ssl;

            context.getClass();
            appContext = context.getApplicationContext();

            JSONObject statuses = new JSONObject();
            ArrayList<Integer> okLabels = new ArrayList<>();
            ArrayList<Integer> errorLabels = new ArrayList<>();
            // SettingsApplier fills this collector. Only its languageChanged flag is read, when
            // the result is built.
            ResultCollector forcedSslItems = new ResultCollector();

            List<Setting> allSettings = (List<Setting>) settingsCache.get();
            // The map is keyed by setting key with a capacity of at least 16. If two settings
            // share a key, the later one wins.
            int capacity = MapHelpers.mapCapacity(CollectionLimitsKt.collectionSizeOrDefault(allSettings));
            LinkedHashMap<String, Setting> settingByKey = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Setting setting : allSettings) {
                settingByKey.put(setting.key, setting);
            }

            // present records which account keys were sent, in server, user, pass order. When it
            // is non-empty, it also stops the ssl_mode branch and is passed to SettingsApplier.
            List<String> accountKeys = ListHelpers.asList(new String[]{"account.server", "account.user", "account.pass"});
            ArrayList<String> present = new ArrayList<>();
            for (String key : accountKeys) {
                if (changes.has(key)) {
                    present.add(key);
                }
            }

            // Fields not sent are filled from the stored account, so a change of only the password
            // still connects with the saved server and user. If there is no account, missing
            // fields become "".
            if (!present.isEmpty()) {
                Account account = AccountStore.load(context);

                String currentServer = account != null ? account.baseUrl : null;
                if (currentServer == null) {
                    currentServer = "";
                }
                String serverInput = changes.optString("account.server", currentServer);
                serverInput.getClass();
                String newServer = StringUtils.trim(serverInput).toString();

                String currentUser = account != null ? account.username : null;
                if (currentUser == null) {
                    currentUser = "";
                }
                String userInput = changes.optString("account.user", currentUser);
                userInput.getClass();
                String newUser = StringUtils.trim(userInput).toString();

                String newPass;
                // The server and user are trimmed, but a sent password is used exactly as given.
                if (changes.has("account.pass")) {
                    newPass = changes.optString("account.pass");
                    newPass.getClass();
                } else {
                    String currentPass = account != null ? account.password : null;
                    if (currentPass == null) {
                        currentPass = "";
                    }
                    newPass = currentPass;
                }

                Context enContext = localizedContext(context, "en");
                Context esContext = localizedContext(context, "es");

                // By default all three fields are blamed. The exception type narrows this below.
                Set errorKeys = SetHelpers.setOf(new String[]{"account.server", "account.user", "account.pass"});
                JSONObject error = null;
                // A connection is attempted only when server, user and password are all non-empty.
                // On success the SSL base URLs are saved before the DispatchTask is handed to the
                // mapper.
                if (newServer.length() != 0 && newUser.length() != 0 && newPass.length() != 0) {
                    try {
                        Session session = Prefs.connect(context, newServer, newUser, newPass, SslSettings.getSslMode(context));
                        SslSettings.saveSslBaseUrls(context, session.primaryUrl, session.secondaryUrl);
                        mapper.apply2(new DispatchTask(session, (byte) 7));
                        error = null;
                    } catch (Throwable e) {
                        // Network and SSL failures blame only the server. An ApiException of kind
                        // NETWORK, CERTIFICATE or SERVER also blames the server, ACCOUNT_INACTIVE
                        // blames only the user, and any other failure blames both user and
                        // password.
                        if (e instanceof NetworkError || e instanceof SslError) {
                            errorKeys = ActivityThemeHelper.setOfOne("account.server");
                        } else if (e instanceof ApiException) {
                            Set networkKinds = SetHelpers.setOf(new ErrorKind[]{ErrorKind.NETWORK, ErrorKind.CERTIFICATE, ErrorKind.SERVER});
                            if (networkKinds.contains(((ApiException) e).kind)) {
                                errorKeys = ActivityThemeHelper.setOfOne("account.server");
                            } else if (((ApiException) e).kind == ErrorKind.ACCOUNT_INACTIVE) {
                                errorKeys = ActivityThemeHelper.setOfOne("account.user");
                            } else {
                                errorKeys = SetHelpers.setOf(new String[]{"account.user", "account.pass"});
                            }
                        } else {
                            errorKeys = SetHelpers.setOf(new String[]{"account.user", "account.pass"});
                        }
                        // One ErrorMessageTask renders the same failure in each language context.
                        ErrorMessageTask message = new ErrorMessageTask(e, (byte) 8);
                        error = new JSONObject()
                                .put("en", message.apply2(enContext))
                                .put("es", message.apply2(esContext));
                    }
                } else {
                    // Only the empty fields are flagged. For example, an empty server and password
                    // give {server, pass}, and the user field then receives the "fine" status
                    // below.
                    String[] fields = {
                            newServer.length() == 0 ? "account.server" : null,
                            newUser.length() == 0 ? "account.user" : null,
                            newPass.length() == 0 ? "account.pass" : null};
                    errorKeys = new LinkedHashSet<>();
                    for (int i = 0; i < 3; i++) {
                        String field = fields[i];
                        if (field != null) {
                            errorKeys.add(field);
                        }
                    }
                    JSONObject errEn2 = new JSONObject();
                    String acctMissingEn = enContext.getString(R.string.acct_missing);
                    acctMissingEn.getClass();
                    JSONObject withEn = errEn2.put("en", acctMissingEn);
                    String acctMissingEs = esContext.getString(R.string.acct_missing);
                    acctMissingEs.getClass();
                    error = withEn.put("es", acctMissingEs);
                }

                // On error, flagged keys get the error and add their setting label to errorLabels,
                // and every other account key gets a "fine" object, even one not sent. On success,
                // only keys actually sent get "ok" and an ok label. The setting lookup assumes all
                // three account keys are present in settingByKey.
                List<String> allAccountKeys = ListHelpers.asList(new String[]{"account.server", "account.user", "account.pass"});
                for (String key : allAccountKeys) {
                    if (error != null) {
                        if (errorKeys.contains(key)) {
                            statuses.put(key, error);
                            Setting setting = (Setting) MapHelpers.getOrFail(settingByKey, key);
                            errorLabels.add(setting.labelRes);
                        } else {
                            JSONObject okEn = new JSONObject()
                                    .put("en", "This part is correct")
                                    .put("es", "Esta parte está bien");
                            statuses.put(key, okEn.put("fine", true));
                        }
                    } else if (present.contains(key)) {
                        statuses.put(key, "ok");
                        Setting setting = (Setting) MapHelpers.getOrFail(settingByKey, key);
                        okLabels.add(setting.labelRes);
                    }
                }
            }

            // An ssl_mode change is ignored whenever any account key was sent in the same request.
            if (changes.has("ssl_mode") && present.isEmpty()) {
                String sslMode = changes.optString("ssl_mode");
                Context enContext = localizedContext(context, "en");
                Context esContext = localizedContext(context, "es");
                Account account = AccountStore.load(context);
                // Four outcomes are possible. A mode not in validModes is rejected, the current
                // mode is "ok" with no label, no account gives "not signed in", and otherwise a
                // test connection is made.
                if (!SslSettings.validModes.contains(sslMode)) {
                    statuses.put("ssl_mode", "value not allowed");
                    errorLabels.add(sslLabelRes);
                } else if (AppUtils.equalsNullSafe(sslMode, SslSettings.getSslMode(context))) {
                    statuses.put("ssl_mode", "ok");
                } else if (account == null) {
                    JSONObject errEn = new JSONObject()
                            .put("en", enContext.getString(R.string.not_signed_in))
                            .put("es", esContext.getString(R.string.not_signed_in));
                    statuses.put("ssl_mode", errEn);
                    errorLabels.add(sslLabelRes);
                } else {
                    try {
                        SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
                        // The saved "ssl_http_base" URL takes precedence over the account's base
                        // URL.
                        String savedBase = prefs.getString("ssl_http_base", null);
                        String serverUrl = savedBase != null ? savedBase : account.baseUrl;
                        sslMode.getClass();
                        Session session = Prefs.connect(context, serverUrl, account.username, account.password, sslMode);
                        // The mode is handed to SslSaveTask only after the test connection with
                        // that mode succeeds.
                        mapper.apply2(new SslSaveTask(context, sslMode, session, (byte) 0));
                        statuses.put("ssl_mode", "ok");
                        okLabels.add(sslLabelRes);
                    } catch (Throwable e) {
                        JSONObject errEn2 = new JSONObject();
                        // An SslError gets the fixed "forced SSL failed" text in both languages.
                        // Any other error goes through errorMessageFor for each language.
                        boolean forcedFailed = e instanceof SslError;
                        String fmtEn;
                        if (forcedFailed) {
                            fmtEn = enContext.getString(R.string.ssl_forced_failed);
                        } else {
                            fmtEn = AppUtils.errorMessageFor(enContext, e);
                        }
                        fmtEn.getClass();
                        JSONObject withEn = errEn2.put("en", fmtEn);
                        String fmtEs;
                        if (forcedFailed) {
                            fmtEs = esContext.getString(R.string.ssl_forced_failed);
                        } else {
                            fmtEs = AppUtils.errorMessageFor(esContext, e);
                        }
                        fmtEs.getClass();
                        statuses.put("ssl_mode", withEn.put("es", fmtEs));
                        errorLabels.add(sslLabelRes);
                    }
                }
            }

            // The refresh task is handed to the mapper, and the status is set to "ok" right after
            // that call returns.
            if (changes.has("action.refresh")) {
                mapper.apply2(new SettingsTask((byte) 7));
                statuses.put("action.refresh", "ok");
                okLabels.add(Integer.valueOf(R.string.refresh_list));
            }

            // ResultCaptureTask fills resultHolder through the mapper before the diagnostic parts
            // are read from it. Any throwable from collecting or sending gives the fixed bilingual
            // error.
            if (changes.has("action.diag")) {
                try {
                    SyncTask syncTask = new SyncTask(context, (byte) 6);
                    ValueHolder resultHolder = new ValueHolder();
                    mapper.apply2(new ResultCaptureTask(resultHolder, syncTask, (byte) 7));
                    DeviceInfo diag = (DeviceInfo) resultHolder.value;
                    JSONObject device = (JSONObject) diag.device;
                    JSONObject facts = (JSONObject) diag.facts;
                    JSONObject summary = (JSONObject) diag.summary;
                    GateManager.sendDiagnostics(context, device, facts, summary);
                    statuses.put("action.diag", "ok");
                    okLabels.add(diagLabelRes);
                } catch (Throwable e) {
                    JSONObject errDiag = new JSONObject()
                            .put("en", "Could not send the diagnosis")
                            .put("es", "No se pudo enviar el diagnóstico");
                    statuses.put("action.diag", errDiag);
                    errorLabels.add(diagLabelRes);
                }
            }

            // The key iterator is consumed once by the filter. ParentalFieldsTask runs only if at
            // least one key passes the SettingsFunction predicate.
            Iterator<String> keysIterator = changes.keys();
            keysIterator.getClass();
            ItemSequence keySequence = SequenceHelpers.asSequence(keysIterator);
            SettingsFunction isParentalKey = new SettingsFunction((byte) 27);
            if (!SequenceHelpers.toList(new FilterSequence(keySequence, true, isParentalKey)).isEmpty()) {
                mapper.apply2(new ParentalFieldsTask(context, changes, statuses, okLabels, errorLabels));
            }

            // SettingsApplier runs last, with the statuses and label lists already filled by the
            // steps above.
            mapper.apply2(new SettingsApplier(changes, present, settingByKey, statuses, errorLabels, context, forcedSslItems, okLabels));

            ArrayList<Integer> okList = okLabels;
            ArrayList<Integer> errList = errorLabels;
            ResultCollector forcedList = forcedSslItems;
            return new PanelChangeResult(statuses, okList, errList, forcedList.languageChanged);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Records employeesOk as the status for each parental key that applies. "parental.auth" is
     * recorded only when hasEmployees is true and the key was sent, "parental.pin" when newPin is
     * non-empty, and "parental.cats" when categoryKeys is non-null, even if empty. Only pin and
     * cats add a label id.
     */
    public static final void addParentalFields(JSONObject changes, JSONObject statuses, String newPin,
                                               ArrayList<Integer> okLabels, String categoryKeys,
                                               Object employeesOk, boolean hasEmployees) throws JSONException {
        if (hasEmployees && changes.has("parental.auth")) {
            statuses.put("parental.auth", employeesOk);
        }

        if (newPin.length() > 0) {
            statuses.put("parental.pin", employeesOk);
            okLabels.add(R.string.rp_pin_new);
        }

        if (categoryKeys != null) {
            statuses.put("parental.cats", employeesOk);
            okLabels.add(R.string.set_pin_cats);
        }
    }

    /**
     * The configuration is copied, so the caller's context is unchanged.
     * createConfigurationContext returns a context whose resources resolve strings for the given
     * language.
     */
    public static Context localizedContext(Context context, String language) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        Context localized = context.createConfigurationContext(config);
        localized.getClass();
        return localized;
    }

    /**
     * Formats the same resource and arguments in both languages. Each getString call receives its
     * own copy of the argument array.
     */
    public static final JSONObject bilingualString(Context enContext, Context esContext, int resId, Object... args) throws JSONException {
        Object[] enArgs = Arrays.copyOf(args, args.length);
        enArgs.getClass();
        String enStr = enContext.getString(resId, enArgs);

        Object[] esArgs = Arrays.copyOf(args, args.length);
        esArgs.getClass();
        String esStr = esContext.getString(resId, esArgs);

        return new JSONObject().put("en", enStr).put("es", esStr);
    }

    /**
     * Returns {"en": ..., "es": ...} for one string resource. Almost every label in this class
     * goes through it.
     */
    public static JSONObject bilingualLabel(Context enContext, Context esContext, int resId) throws JSONException {
        JSONObject result = new JSONObject()
                .put("en", enContext.getString(resId))
                .put("es", esContext.getString(resId));
        result.getClass();
        return result;
    }

    /**
     * Adds a fact whose value is a literal string, identical in both languages.
     */
    public static final void putFact(JSONArray array, Context enContext, Context esContext, int labelRes, String value) throws JSONException {
        array.put(new JSONObject()
                .put("label", bilingualLabel(enContext, esContext, labelRes))
                .put("value", value));
    }

    /**
     * Adds a fact whose value is itself a bilingual resource label.
     */
    public static final void putFactRef(JSONArray array, Context enContext, Context esContext, int labelRes, int valueRes) throws JSONException {
        array.put(new JSONObject()
                .put("label", bilingualLabel(enContext, esContext, labelRes))
                .put("value", bilingualLabel(enContext, esContext, valueRes)));
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown as it
        // is. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
