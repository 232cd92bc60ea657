package unnamed;

/**
 * Merges app helpers with library helpers: the static utility class that the shipped build made
 * from app code and from Kotlin/Guava/media3 runtime helpers.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Kotlin Intrinsics.areEqual: equals that allows nulls on either side. */
    public static boolean equalsNullSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Guava CompactHashing.remove: unlinks the BackingMap entry holding both key and value from
     * its bucket chain; returns its index, or -1 if there is none.
     */
    public static int findEntryIndex(Object key, Object value, int mask, Object table, int[] entries,
            Object[] keys, Object[] values) {
        return BackingMap.unlink(key, value, true, mask, table, entries, keys, values);
    }

    /** media3 Assertions.checkArgument: IllegalArgumentException when the condition is false. */
    public static void assertCondition(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** media3 Assertions.checkIndex: the index when it lies in [0, size). */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /** media3 Assertions.checkStateNotNull: the value, or IllegalStateException with the message. */
    public static Object requireNotNullWith(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    /** Kotlin Intrinsics.throwUninitializedPropertyAccessException: a lateinit read before set. */
    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized");
    }

    /** Kotlin Intrinsics.areEqual: equals that allows nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return equalsNullSafe(first, second);
    }

    /** Kotlin Regex.find(input, from): the first match at or after from, or null. */
    public static RegexMatch findMatchFrom(java.util.regex.Matcher matcher, int from, CharSequence input) {
        return RegexMatch.find(matcher, from, input);
    }

    /** Kotlin StringsKt failure for a negative count: IllegalArgumentException with the text. */
    public static void failNegativeCount(String before, int count, String after) {
        throw new IllegalArgumentException(before + count + after);
    }

    /** Kotlin FilesKt.readLines: the file's lines in UTF-8. */
    public static java.util.List<String> readLines(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Kotlin FilesKt.writeText: replaces the file's content with the text in UTF-8. */
    public static void writeText(java.io.File file, String text) throws java.io.IOException {
        java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Kotlin TextStreamsKt.readText: everything left in the reader. */
    public static String readText(java.io.Reader reader) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /** Kotlin FilesKt write helper: the text encoded with the charset, written to the stream. */
    public static void writeStringTo(java.io.OutputStream out, String text, java.nio.charset.Charset charset)
            throws java.io.IOException {
        out.write(text.getBytes(charset));
    }

    // --- Panel JSON reading helpers (APPA1) ---

    /** This installation's id once known (see GateManager.deviceId). */
    public static volatile String deviceId;

    /** A string, number or boolean value as text; null for JSON null, objects and arrays (skipped). */
    public static String readScalarString(android.util.JsonReader reader) throws java.io.IOException {
        switch (reader.peek()) {
            case STRING:
            case NUMBER:
                return reader.nextString();
            case BOOLEAN:
                return String.valueOf(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                return null;
        }
    }

    /** A whole number given as a number or as text (panels send both); otherwise fallback. */
    public static int readIntOrDefault(android.util.JsonReader reader, int fallback) throws java.io.IOException {
        Long value = readLongOrNull(reader);
        return value != null && value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? value.intValue() : fallback;
    }

    /** A whole number given as a number or as text; null when absent or not a number. */
    public static Long readLongOrNull(android.util.JsonReader reader) throws java.io.IOException {
        String text = readScalarString(reader);
        if (text == null) {
            return null;
        }
        text = text.trim();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(text);
                return Double.isNaN(d) || Double.isInfinite(d) ? null : (long) d;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** An array of whole numbers (entries that are not numbers are dropped); empty for anything else. */
    public static int[] readIntArray(android.util.JsonReader reader) throws java.io.IOException {
        if (reader.peek() != android.util.JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return new int[0];
        }
        java.util.ArrayList<Integer> values = new java.util.ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            Long value = readLongOrNull(reader);
            if (value != null) {
                values.add(value.intValue());
            }
        }
        reader.endArray();
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    // --- Player, screen and message helpers (APPB) ---

    public static int dpToPixels(android.content.Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A list row's background: rounded blue while focused or pressed, clear otherwise. */
    public static android.graphics.drawable.StateListDrawable focusRowBackground(android.content.Context context) {
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        android.graphics.drawable.GradientDrawable focused = new android.graphics.drawable.GradientDrawable();
        focused.setCornerRadius(dpToPixels(context, 8));
        focused.setColor(0xFF1E6BD6);
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{android.R.attr.state_pressed}, focused);
        states.addState(new int[0], new android.graphics.drawable.ColorDrawable(0));
        return states;
    }

    /**
     * A short reason for a failed request: no network, a certificate problem, or the failure's
     * own message.
     */
    public static String errorMessageFor(android.content.Context context, Throwable error) {
        ErrorKind kind = error instanceof ApiException ? ((ApiException) error).kind : null;
        for (Throwable t = error; t != null && kind == null; t = t.getCause()) {
            if (t instanceof javax.net.ssl.SSLException || t instanceof java.security.cert.CertificateException) {
                kind = ErrorKind.CERTIFICATE;
            } else if (t instanceof java.net.UnknownHostException || t instanceof java.net.ConnectException
                    || t instanceof java.net.SocketTimeoutException) {
                kind = ErrorKind.NETWORK;
            }
        }
        if (kind == ErrorKind.NETWORK) {
            return context.getString(com.pritatro.player.R.string.waiting_network);
        }
        if (kind == ErrorKind.CERTIFICATE) {
            return context.getString(com.pritatro.player.R.string.ssl_forced_failed);
        }
        String message = error != null ? error.getMessage() : null;
        if (message == null || message.trim().length() == 0) {
            message = error != null ? error.getClass().getSimpleName() : "";
        }
        return message;
    }

    /**
     * Shows the current subtitle cues: text cues joined by line breaks in the text view, or the
     * first bitmap cue in the image view. Live subtitles sit a little higher than on-demand ones.
     */
    public static void bindSubtitles(ChannelSorter cues, android.widget.TextView text, android.widget.ImageView image,
                                     boolean live) {
        StringBuilder lines = new StringBuilder();
        android.graphics.Bitmap bitmap = null;
        if (cues != null) {
            for (Object item : cues.sortedList) {
                Cue cue = (Cue) item;
                if (cue.bitmap != null && bitmap == null) {
                    bitmap = cue.bitmap;
                } else if (cue.text != null && cue.text.length() > 0) {
                    if (lines.length() > 0) {
                        lines.append('\n');
                    }
                    lines.append(cue.text);
                }
            }
        }
        text.setText(lines);
        text.setVisibility(lines.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        text.setTranslationY(live ? -dpToPixels(text.getContext(), 24) : 0);
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * The audio and subtitle picker. Each playable audio (type 1) and text (type 3) track is listed
     * by language and label, plus "off" for subtitles; a pick is applied to the player. onClose gets
     * true when a track was picked, false when the dialog closed without one. Without a player or
     * tracks the dialog says there is nothing to choose.
     */
    public static void showTrackSelectionDialog(android.app.Activity activity, Player player, Mapper onClose) {
        final java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        final java.util.ArrayList<Object[]> choices = new java.util.ArrayList<>();
        if (player != null) {
            for (int type : new int[]{1, 3}) {
                for (Object element : player.getCurrentTracks().groups) {
                    TrackGroupState state = (TrackGroupState) element;
                    if (state.trackGroup.type != type) {
                        continue;
                    }
                    for (int i = 0; i < state.length; i++) {
                        if (!state.isFormatHandled(i)) {
                            continue;
                        }
                        Format format = state.getTrackFormat(i);
                        String name = format.label != null ? format.label : format.language != null ? format.language : "#" + (i + 1);
                        labels.add((type == 1 ? "♪  " : "T  ") + name);
                        choices.add(new Object[]{state, Integer.valueOf(i)});
                    }
                }
            }
            if (!choices.isEmpty()) {
                labels.add("T  " + activity.getString(com.pritatro.player.R.string.vstat_off));
                choices.add(null);
            }
        }
        final boolean[] picked = new boolean[1];
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity)
                .setTitle(com.pritatro.player.R.string.menu_tracks);
        if (labels.isEmpty()) {
            builder.setMessage(com.pritatro.player.R.string.no_results);
        } else {
            builder.setItems(labels.toArray(new String[0]), new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    picked[0] = true;
                    Object[] choice = choices.get(which);
                    if (choice == null) {
                        TrackSelectionParametersBuilder off = new TrackSelectionParametersBuilder(player.getTrackSelectionParameters());
                        off.setTrackTypeDisabled(3, true);
                        player.setTrackSelectionParameters(new TrackSelectionParameters(off));
                    } else {
                        if (((TrackGroupState) choice[0]).trackGroup.type == 3) {
                            TrackSelectionParametersBuilder on = new TrackSelectionParametersBuilder(player.getTrackSelectionParameters());
                            on.setTrackTypeDisabled(3, false);
                            player.setTrackSelectionParameters(new TrackSelectionParameters(on));
                        }
                        new BackgroundTask((byte) 4, ((Integer) choice[1]).intValue(), player, choice[0]).call();
                    }
                }
            });
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                onClose.apply2(Boolean.valueOf(picked[0]));
            }
        });
        dialog.show();
    }

    /**
     * The on-demand item for a catch-up programme: titled by the programme (or the channel),
     * with the channel as second line, its date and time as the catch-up label and its timeshift
     * url; key names the position kept for it.
     */
    public static MediaItem buildMovieItem(android.content.Context context, Channel channel, GuideWindow programme,
                                           String url, String key) {
        String title = programme.title != null && programme.title.length() > 0 ? programme.title : channel.name;
        String label = TimeFormat.formatDate(programme.start) + "  " + TimeFormat.formatTime(programme.start);
        String range = TimeFormat.formatTime(programme.start) + " – " + TimeFormat.formatTime(programme.end);
        MediaItem item = new MediaItem(MediaType.MOVIE, channel.id, null, title, channel.number + "  " + channel.name,
                channel.logo, channel.id, url, key, label, range);
        item.plot = programme.description;
        return item;
    }

    /** App: the volume boost dialog's labels: the saved step with its sign, and what it means. */
    public static void bindBoostLabels(TickSlider slider, android.widget.TextView number, android.content.Context context,
            android.widget.TextView meaning) {
        int step = MathUtils.clamp(LiveState.getAudioBoost(), -4, 4);
        number.setText(step == 0 ? "0" : step > 0 ? "+" + step : "\u2212" + (-step));
        meaning.setText(step == 0 ? context.getString(com.pritatro.player.R.string.boost_normal)
                : step > 0 ? context.getString(com.pritatro.player.R.string.boost_up, step)
                : context.getString(com.pritatro.player.R.string.boost_down, -step));
    }
}
