package unnamed;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code (themes, TLS set-up) and from Kotlin/Okio runtime helpers.
 */
public class ActivityThemeHelper {
    // Not final, and the constructor is protected: SetsKt extends this class.
    protected ActivityThemeHelper() {
    }

    /** TLS: the trust manager and socket factory App sets up for the HTTP client (null until then). */
    public static javax.net.ssl.X509TrustManager trustManager;
    public static javax.net.ssl.SSLSocketFactory socketFactory;

    /**
     * TLS: the X509 trust manager that trusts the CAs of keyStore, or the system CAs when keyStore
     * is null.
     */
    public static javax.net.ssl.X509TrustManager trustManagerFor(java.security.KeyStore keyStore)
            throws java.security.GeneralSecurityException {
        javax.net.ssl.TrustManagerFactory factory = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof javax.net.ssl.X509TrustManager) {
                return (javax.net.ssl.X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager in " + java.util.Arrays.toString(factory.getTrustManagers()));
    }

    /** Okio: index of the segment holding byte pos, found by binary search of the end offsets. */
    public static int segmentIndex(SegmentedByteSequence sequence, int pos) {
        int[] directory = sequence.directory;
        int low = 0;
        int high = sequence.segments.length - 1;
        // The first segment whose cumulative end offset is greater than pos holds it.
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (directory[mid] > pos) {
                high = mid;
            } else {
                low = mid + 1;
            }
        }
        return low;
    }

    // --- Player and screen helpers (APPB) ---

    /** Full-screen immersive mode: system bars hidden until swiped in. */
    @SuppressWarnings("deprecation")
    public static void applyFullscreen(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void applyTheme(android.app.Activity activity) {
        applyFullscreen(activity);
    }

    public static void apply(android.app.Activity activity) {
        applyFullscreen(activity);
    }

    public static void applyImmersive(android.app.Activity activity) {
        applyFullscreen(activity);
    }

    public static void hideSystemUi(android.app.Activity activity) {
        applyFullscreen(activity);
    }

    /** Resets a player surface to fill its parent before a new video sets its own size. */
    public static void prepareSurface(android.view.SurfaceView surface) {
        android.view.ViewGroup.LayoutParams lp = surface.getLayoutParams();
        if (lp != null) {
            lp.width = -1;
            lp.height = -1;
            surface.setLayoutParams(lp);
        }
    }

    /**
     * Sizes a player surface to the video's aspect ratio inside its parent, centred (letterbox or
     * pillarbox). Unknown sizes leave it filling the parent.
     */
    public static void applySurfaceLayout(android.view.SurfaceView surface, int videoWidth, int videoHeight) {
        android.view.View parent = (android.view.View) surface.getParent();
        if (parent == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        if (pw <= 0 || ph <= 0) {
            return;
        }
        int width = pw;
        int height = (int) ((long) pw * videoHeight / videoWidth);
        if (height > ph) {
            height = ph;
            width = (int) ((long) ph * videoWidth / videoHeight);
        }
        android.view.ViewGroup.LayoutParams lp = surface.getLayoutParams();
        lp.width = width;
        lp.height = height;
        if (lp instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) lp).gravity = android.view.Gravity.CENTER;
        }
        surface.setLayoutParams(lp);
    }

    // --- Panel and screen helpers (APPA1) ---

    /** A GET to the panel with the app's timeouts; redirects are followed by the caller. */
    public static java.net.HttpURLConnection openConnection(String url) throws java.net.MalformedURLException {
        java.net.URL target = new java.net.URL(url);
        java.net.HttpURLConnection conn;
        try {
            conn = (java.net.HttpURLConnection) target.openConnection();
        } catch (java.io.IOException e) {
            throw Prefs.sneakyThrow(e);
        }
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Accept", "application/json");
        return conn;
    }

    /** Percent-encodes one URL path segment. */
    public static String encode(String value) {
        return encodeSegment(value);
    }

    /**
     * Guide text from the panel: Xtream panels send EPG titles and descriptions Base64-encoded, so
     * text that is valid Base64 of UTF-8 is decoded; HTML entities are then resolved.
     */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        String value = text.trim();
        if (value.length() >= 4 && value.length() % 4 == 0 && value.matches("[A-Za-z0-9+/]+={0,2}")) {
            try {
                byte[] bytes = java.util.Base64.getDecoder().decode(value);
                java.nio.charset.CharsetDecoder decoder = java.nio.charset.StandardCharsets.UTF_8.newDecoder();
                value = decoder.decode(java.nio.ByteBuffer.wrap(bytes)).toString();
            } catch (IllegalArgumentException | java.nio.charset.CharacterCodingException e) {
                // Not Base64 text after all: kept as sent.
            }
        }
        if (value.indexOf('&') >= 0) {
            value = android.text.Html.fromHtml(value, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return value;
    }

    /** Full-screen window style of the app's own screens (terms, move). */
    public static void applyWindowStyle(android.app.Activity activity) {
        hideSystemUi(activity);
    }

    /** Percent-encodes one URL path segment (user name or password in a stream path). */
    public static String encodeSegment(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last half-hour boundary at or before timeMs (local time zones are whole or half hours). */
    public static long alignToHalfHour(long timeMs) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(java.util.Calendar.MINUTE, c.get(java.util.Calendar.MINUTE) < 30 ? 0 : 30);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Kotlin CharsKt.isWhitespace: Character.isWhitespace or a space character. */
    public static boolean isWhitespace(char c) {
        return StringUtils.isWhitespace(c);
    }

    /** Kotlin CharsKt.checkRadix: the radix when it lies in 2..36. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    /** Kotlin JvmClassMappingKt.getJavaObjectType: the class, with primitives boxed. */
    public static Class<?> javaObjectType(ClassReference reference) {
        Class<?> cls = reference.jClass;
        return cls.isPrimitive() ? java.lang.invoke.MethodType.methodType(cls).wrap().returnType() : cls;
    }

    /** Kotlin SetsKt.setOf(element) under another name. */
    public static <T> java.util.Set<T> setOfOne(T element) {
        return java.util.Collections.singleton(element);
    }

    /** Kotlin ByteStreamsKt.readBytes: everything left in the stream. */
    public static byte[] readAllBytes(java.io.InputStream in) throws java.io.IOException {
        return in.readAllBytes();
    }

    /** Kotlin ByteStreamsKt.copyTo: copies the rest of in to out; gives the byte count. */
    public static long copy(java.io.InputStream in, java.io.OutputStream out, int bufferSize) throws java.io.IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        int count;
        while ((count = in.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

    /** App: parses a cached JSON file with the given parser (which gets the file's JsonReader). */
    public static Object parseFile(java.io.File file, Mapper parser) throws java.io.IOException {
        try (android.util.JsonReader reader = new android.util.JsonReader(new java.io.InputStreamReader(
                new java.io.BufferedInputStream(new java.io.FileInputStream(file)), "UTF-8"))) {
            return parser.apply2(reader);
        }
    }

    /**
     * Reads a panel category list (live, film or series categories): an array of
     * objects with category_id and category_name. Other values are skipped.
     */
    public static java.util.ArrayList parseCategoryList(android.util.JsonReader reader) throws java.io.IOException {
        java.util.ArrayList list = new java.util.ArrayList();
        if (reader.peek() != android.util.JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return list;
        }
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() != android.util.JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                continue;
            }
            String id = null;
            String name = "";
            reader.beginObject();
            while (reader.hasNext()) {
                String field = reader.nextName();
                if ((field.equals("category_id") || field.equals("category_name"))
                        && (reader.peek() == android.util.JsonToken.STRING || reader.peek() == android.util.JsonToken.NUMBER)) {
                    String value = reader.nextString();
                    if (field.equals("category_id")) {
                        id = value.trim();
                    } else {
                        name = value.trim();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            if (id != null && id.length() > 0) {
                list.add(new Category(id, name, false));
            }
        }
        reader.endArray();
        return list;
    }
}
