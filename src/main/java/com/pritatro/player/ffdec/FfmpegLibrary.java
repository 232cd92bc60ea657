package com.pritatro.player.ffdec;

import android.util.Log;

/**
 * Loads the app's FFmpeg decoder library ("ffdec"), once. Where it is missing (as in every build
 * from these sources, which hold no native code) it reports itself unavailable, and the FFmpeg
 * decoders and renderers take their "not available" path.
 */
public final class FfmpegLibrary {
    private static final String TAG = "FfmpegLibrary";
    private static final boolean LOADED = load();
    private static String version;

    private FfmpegLibrary() {
    }

    private static boolean load() {
        try {
            System.loadLibrary("ffdec");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w(TAG, "FFmpeg library not available: " + e.getMessage());
            return false;
        }
    }

    public static boolean isAvailable() {
        return LOADED;
    }

    /** The FFmpeg version, or null when the library is not available. */
    public static synchronized String getVersion() {
        if (!LOADED) return null;
        if (version == null) version = nativeGetVersion();
        return version;
    }

    private static native String nativeGetVersion();
}
