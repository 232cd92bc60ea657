/*
 * Turns player callbacks into AppLog lines tagged I, W or E under the play, net, video and audio
 * categories. A media item transition opens a new playback: it first flushes the previous summary,
 * stamps playStartMs and resets the counters, then logs the redacted URL. State changes use
 * playStartMs to log the time to first ready and to count only later buffering as stalls. Dropped
 * frames accumulate until logSummary reports and clears both counters at the next transition or at
 * playback end. Errors are logged with a readable name for the numeric code, the message and the
 * root cause, and the remaining callbacks log format or decoder details or do nothing.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;

/** Logs player events at I/W/E into {@link AppLog}. */
public final class PlayerEventLogger implements Invoker {

    /**
     * Elapsed-realtime stamp of the last transition, or 0 once the first ready state has been
     * logged; a nonzero value marks the startup phase.
     */
    public long playStartMs;
    /**
     * Buffering entries after startup, and the dropped frames below, accumulated since the last
     * summary or transition.
     */
    public int stallCount;
    public int droppedFrameCount;

    @Override
    public void onMediaItemTransition(EventTime tag, MediaItemSource url) {
        // Flush first so the counts belong to the item that is ending; the resets below then start
        // the new item from zero.
        logSummary();
        playStartMs = SystemClock.elapsedRealtime();
        stallCount = 0;
        droppedFrameCount = 0;
        SourceLocation location;
        Uri uri;
        String address;
        // Each link is assigned inside the condition; any null along source, location or URI
        // leaves address null.
        if (url != null && (location = url.location) != null && (uri = location.uri) != null) {
            address = uri.toString();
        } else {
            address = null;
        }
        AppLog.log("I", "play", AppLog.redactUrl(address));
    }

    @Override
    public void onPlaybackStateChanged(EventTime tag, int state) {
        // Only the buffering, ready and ended states are handled; any other value is ignored.
        switch (state) {
            case 2: // buffering
                // Don't count the initial buffering that follows tuning; later ones are stalls.
                if (playStartMs == 0) stallCount++;
                break;
            case 3: // ready
                // Logs only the first ready after a transition: a transition at 10000 ms and ready
                // at 10850 ms gives "ready in 850 ms", after which the stamp is cleared so later
                // ready states stay silent and later buffering counts as stalls.
                if (playStartMs > 0) {
                    AppLog.log(
                            "I", "play", "ready in " + (SystemClock.elapsedRealtime() - playStartMs) + " ms");
                    playStartMs = 0;
                }
                break;
            case 4: // ended
                // The text assumes a live stream, but it is logged for any ended state.
                AppLog.log("W", "play", "ended (live stream dropped)");
                break;
        }
    }

    @Override
    public void onPlayErrorChanged(
            EventTime tag, PlayerError error) {
        String name;
        // Maps the numeric code to its constant name; unlisted codes of 1000000 or more are
        // labelled custom, all others invalid.
        switch (error.errorCode) {
            case 1002:
                name = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;
            case 4003:
                name = "ERROR_CODE_DECODING_FAILED";
                break;
            case 4004:
                name = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;
            case 4005:
                name = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;
            case 4006:
                name = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                break;
            case 6003:
                name = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;
            case 6004:
                name = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;
            case 6002:
                name = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;
            case 6006:
                name = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;
            case 6000:
                name = "ERROR_CODE_DRM_UNSPECIFIED";
                break;
            case 2004:
                name = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;
            case 2007:
                name = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;
            case 2005:
                name = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;
            case 2003:
                name = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;
            case 2001:
                name = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;
            case 2002:
                name = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;
            case 2006:
                name = "ERROR_CODE_IO_NO_PERMISSION";
                break;
            case 2008:
                name = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;
            case 2000:
                name = "ERROR_CODE_IO_UNSPECIFIED";
                break;
            case 3001:
                name = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;
            case 3003:
                name = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;
            case 3002:
                name = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;
            case 3004:
                name = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;
            case 1001:
                name = "ERROR_CODE_REMOTE_ERROR";
                break;
            case 1003:
                name = "ERROR_CODE_TIMEOUT";
                break;
            case 1000:
                name = "ERROR_CODE_UNSPECIFIED";
                break;
            // Additional codes
            case 5001:
                name = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;
            case 5004:
                name = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                break;
            case 5003:
                name = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                break;
            case 5002:
                name = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;
            case -3:
                name = "ERROR_CODE_BAD_VALUE";
                break;
            case 4001:
                name = "ERROR_CODE_DECODER_INIT_FAILED";
                break;
            case 4002:
                name = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;
            case -100:
                name = "ERROR_CODE_DISCONNECTED";
                break;
            case 1004:
                name = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;
            case -2:
                name = "ERROR_CODE_INVALID_STATE";
                break;
            case -6:
                name = "ERROR_CODE_NOT_SUPPORTED";
                break;
            case 7000:
                name = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;
            case 7001:
                name = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;
            case -110:
                name = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -109:
                name = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -4:
                name = "ERROR_CODE_PERMISSION_DENIED";
                break;
            case 6007:
                name = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;
            case 6005:
                name = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;
            case 6008:
                name = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;
            case 6001:
                name = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;
            case -102:
                name = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -104:
                name = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -105:
                name = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -106:
                name = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -107:
                name = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -108:
                name = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -103:
                name = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            default:
                name =
                        (error.errorCode >= 1000000)
                                ? "custom error code"
                                : "invalid error code";
                break;
        }

        // Append the root cause, if any, to the error name and message.
        Throwable cause = error.getCause();
        StringBuilder sb = new StringBuilder();
        String msg = error.getMessage();
        // A null message becomes empty, and the trim drops the then-trailing space: code 1003 with
        // no message logs just ERROR_CODE_TIMEOUT.
        sb.append(name).append(" ").append(msg == null ? "" : msg);
        // Trim only, keep the message as provided.
        String finalMsg = StringUtils.trim(sb.toString()).toString();
        // Only the direct cause is used, and its message may be null and is then printed as
        // "null": code 1000 with no message and a cause logs "ERROR_CODE_UNSPECIFIED:
        // IllegalStateException: null".
        if (cause != null) {
            String simple =
                    cause.getClass().getSimpleName();
            String detail =
                    cause.getMessage();
            finalMsg = finalMsg + ": " + simple + ": " + detail;
        }

        AppLog.log("E", "play", finalMsg);
    }

    @Override
    public void onLoadError(EventTime tag, Source loadEventInfo, Info forPrimaryFormat, IOException error) {
        // The HTTP status is shown only for HttpStatusException; otherwise the boxed code stays
        // null and no status text is added.
        HttpStatusException httpError = error instanceof HttpStatusException ? (HttpStatusException) error : null;
        Number code = null;
        if (httpError != null) {
            code = httpError.responseCode;
        }
        // Expects loadEventInfo and its uri to be non-null. A 404 gives "load error HTTP 404
        // HttpStatusException " followed by the redacted URL.
        AppLog.log(
                "W",
                "net",
                "load error "
                        + (code != null ? "HTTP " + code.intValue() + " " : "")
                        + error.getClass().getSimpleName()
                        + " "
                        + AppLog.redactUrl(loadEventInfo.uri.toString()));
    }

    @Override
    public void onDroppedVideoFrames(EventTime tag, int count) {
        // Running total until logSummary or the next transition clears it.
        droppedFrameCount += count;
    }

    @Override
    public void onVideoDecoderInitialized(
            EventTime tag,
            String decoderName) {
        // Video and audio decoder names are logged unchanged at each initialization.
        AppLog.log("I", "video", "decoder " + decoderName);
    }

    @Override
    public void onAudioDecoderInitialized(
            EventTime tag,
            String decoderName) {
        AppLog.log("I", "audio", "decoder " + decoderName);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime tag, Format format) {
        // Fields are joined by spaces and only the ends are trimmed, so a missing codecs leaves a
        // double space and a missing language is trimmed away: "audio/mp4a-latm  2ch 48000Hz".
        StringBuilder sb = new StringBuilder();
        String rw =
                sb.append(format.mimeType)
                        .append(" ")
                        .append(format.codecs != null ? format.codecs : "")
                        .append(" ")
                        .append(format.channelCount)
                        .append("ch ")
                        .append(format.sampleRate)
                        .append("Hz ")
                        .append(format.language != null ? format.language : "")
                        .toString();
        String str = StringUtils.trim(rw).toString();
        AppLog.log("I", "audio", str);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime tag, Format format) {
        StringBuilder sb = new StringBuilder();
        // Frame rate is rounded by %.0f in the default locale and bitrate is integer-divided by
        // 1000, so 2500000 becomes "2500 kbps"; nonpositive values print nothing but keep their
        // separating spaces.
        sb.append(format.mimeType)
                .append(" ")
                .append(format.codecs != null ? format.codecs : "")
                .append(" ")
                .append(format.width)
                .append("x")
                .append(format.height)
                .append(" ")
                .append(format.frameRate > 0 ? String.format("%.0f fps", format.frameRate) : "")
                .append(" ")
                .append(format.bitrate > 0 ? (format.bitrate / 1000) + " kbps" : "");
        // Trimming removes only the trailing spaces left by an absent frame rate or bitrate.
        String str = StringUtils.trim(sb.toString()).toString();
        AppLog.log("I", "video", str);
    }

    /**
     * Logs only when a stall or dropped frame was counted, but always zeroes both counters, so
     * each summary covers one stretch of playback.
     */
    public void logSummary() {
        if (stallCount > 0 || droppedFrameCount > 0) {
            AppLog.log(
                    "I",
                    "play",
                    "summary: " + stallCount + " stalls, " + droppedFrameCount + " dropped frames");
        }
        stallCount = 0;
        droppedFrameCount = 0;
    }

    /**
     * This and the other empty handlers ignore their events.
     */
    @Override
    public void onCueChanged(VideoSize tag) {
    }

    @Override
    public void onTracksChanged(Player player, ErrorHandler mediaPeriodId) {
    }

    @Override
    public void onPlaybackParametersChanged(DecoderCounters playbackParameters) {
    }

    @Override
    public void onSeekStarted(EventTime tag) {
    }

    @Override
    public void onPositionDiscontinuity(int reason, long newPositionMs, EventTime tag) {
    }

    @Override
    public void onPositionDiscontinuityDetail(
            int reason,
            EventTime tag,
            Argument dataSpec,
            Argument rendererIndex) {
    }

    @Override
    public void onPlaybackEnded(EventTime tag) {
        // Playback end reports the counts of the current item; the next transition then finds them
        // zero.
        logSummary();
    }

    @Override
    public void onLoadStarted(EventTime tag, Source mediaLoadData, Info trackFormat) {}

    @Override
    public void onUpstreamDiscarded(EventTime loadEventInfo, Info mediaLoadData) {
    }
}
