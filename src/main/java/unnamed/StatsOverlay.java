/*
 * Builds the text view for the corner stats overlay and fills it from the player's current state.
 * The activity places the view; once a player is set, applyStyle sets size, padding and visibility
 * for the static mode, and updateText rebuilds the whole text from the player's formats, tracks,
 * buffer and counters plus the measured bitrate and speed fields. Because sStatsMode is static,
 * every overlay shares one mode. Labels come from string resources through the activity, and
 * numbers are formatted with the default locale.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pritatro.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Corner stats: 0 off, 2 compact (bitrate + speed), any other mode full
 * (title, picture, codecs, audio, subtitles, bitrate, buffer, dropped frames).
 */
public final class StatsOverlay {
	public static int sStatsMode;

	public static final AtomicLong sIdCounter = new AtomicLong(0L);
	public static final Tag sPlaceholder = new Tag((byte) 1);

	public final Activity mActivity;
	public final TextView mView;
	public final StatsUpdater mUpdater;

	public boolean mEnabled;
	public Player mPlayer;
	public MediaItem mTrack;
	public String mDecoderName;
	public long mLastUpdate;

	// Measured bitrate (bits/s); preferred over the declared track bitrates.
	public double mBitrate;
	// Measured speed (bits/s), shown as Mbps.
	public double mSpeed;
	// Frame rate used when the video format reports none.
	public double mDefaultFrameRate;

	public long mLastSampleTime;
	public long mPrevTime;
	public long mPrevBytes;
	public int mLastState;

	/**
	 * Starts hidden; applyStyle decides visibility once a mode is chosen.
	 */
	public StatsOverlay(Activity activity) {
		mActivity = activity;
		TextView v = new TextView(activity);
		v.setTextColor(0xE6FFFFFF);
		v.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
		v.setShadowLayer(4f, 0f, 1f, 0xFF000000);
		v.setLineSpacing(0f, 1.05f);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0x8C000000);
		bg.setCornerRadius(dpToPx(6));
		v.setBackground(bg);
		v.setVisibility(View.GONE);
		mView = v;
		mLastSampleTime = -1L;
		mLastState = -1;
		// Created last, so the updater receives an overlay whose view and fields are already set.
		mUpdater = new StatsUpdater(this);
	}

	/**
	 * Compact mode uses 11sp text and 3dp vertical padding; other nonzero modes use 11.5sp and
	 * 6dp. The text is refreshed at the end so it matches the new mode at once.
	 */
	public void applyStyle() {
		float size = sStatsMode == 2 ? 11f : 11.5f;
		mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		int padTop = dpToPx(sStatsMode == 2 ? 3 : 6);
		mView.setPadding(dpToPx(8), padTop, dpToPx(10), dpToPx(sStatsMode == 2 ? 3 : 6));
		mView.setVisibility(sStatsMode != 0 ? View.VISIBLE : View.GONE);
		updateText();
	}

	public void updateText() {
		TextView v = mView;
		Activity activity = mActivity;
		int statsMode = sStatsMode;
		// Mode 0 leaves the text untouched, since applyStyle has already hidden the view.
		if (statsMode == 0) return;
		Player player = mPlayer;
		if (player == null) {
			v.setText(R.string.info_waiting);
			return;
		}
		if (statsMode == 2) {
			// Compact: bitrate + speed
			v.setText(activity.getString(
					R.string.vstat_compact, bitrateText(player), formatMbps(mSpeed)));
			return;
		}
		// Full: one line per block; missing parts of a line are left out
		Locale locale = Locale.getDefault();
		List<String> lines = new ArrayList<>();
		MediaItem mi = mTrack;
		// A blank year is dropped, so the line is just the title.
		if (mi != null) {
			String title = mi.title;
			String year = mi.year;
			lines.add(CollectionUtils.joinToString(ListUtils.listOfNotNull(new String[]{
					title,
					year == null || StringUtils.isBlank(year) ? null : year
			}), "  ·  ", null, null, 62));
		}
		// Each block calls refresh before it reads the player's fields.
		player.refresh();
		Format video = player.currentVideoFormat;
		if (video != null) {
			String mime = video.mimeType;
			int height = video.height;
			int width = video.width;
			// If both the format's rate and mDefaultFrameRate are 0 or less, the fps part is left
			// out.
			double fps = video.frameRate > 0 ? video.frameRate : mDefaultFrameRate;
			// A width of 0 or less skips both the picture and the video lines.
			if (width > 0) {
				// Either dimension can set the tier: 1920×1080 gives "Full HD", 1440×1080 also
				// gives "Full HD" through its height, and 1280×720 gives "HD".
				List<String> bits = new ArrayList<>(Arrays.asList(
						width + "×" + height,
						width >= 3200 || height >= 2000 ? "4K"
								: width >= 1800 || height >= 1000 ? "Full HD"
								: width >= 1200 || height >= 700 ? "HD"
								: "SD"
				));
				if (fps > 0) {
					bits.add(String.format(locale, "%.0f fps", fps));
				}
				ColorInfo color = video.colorInfo;
				Integer transfer = color != null ? color.colorTransfer : null;
				// Transfer 6 gives "Dolby Vision" for the dolby-vision mime type and "HDR10"
				// otherwise, and transfer 7 gives "HLG"; any other value adds nothing.
				String hdr = transfer != null && transfer == 6
						? AppUtils.equalsNullSafe(mime, "video/dolby-vision") ? "Dolby Vision" : "HDR10"
						: transfer != null && transfer == 7
						? "HLG"
						: null;
				if (hdr != null) bits.add(hdr);
				lines.add(activity.getString(
						R.string.vstat_picture, CollectionUtils.joinToString(bits, "  ·  ", null, null, 62)));
				String decoder = mDecoderName;
				// Names with a dot that start with neither prefix count as hardware, so
				// "c2.qti.avc.decoder" is hardware and "c2.android.avc.decoder" is software. A
				// null name leaves the path part out.
				String path = decoder != null
						? activity.getString(
						!StringOps.startsWith(decoder, "OMX.google.", false)
								&& !StringOps.startsWith(decoder, "c2.android.", false)
								&& StringUtils.containsChar(decoder, '.')
								? R.string.vstat_hw : R.string.vstat_sw)
						: null;
				lines.add(activity.getString(
						R.string.vstat_video,
						CollectionUtils.joinToString(ListUtils.listOfNotNull(new String[]{codecLabel(mime), path}),
								"  ·  ", null, null, 62)
				));
			}
		}
		player.refresh();
		Format audio = player.currentAudioFormat;
		if (audio != null) {
			int channels = audio.channelCount;
			// A count of 0 or less drops the channel part; counts other than 1, 2, 6 and 8 use the
			// generic "n channels" string.
			String chText = channels == 1
					? activity.getString(R.string.audio_mono)
					: channels == 2
					? activity.getString(R.string.audio_stereo)
					: channels == 6
					? "5.1"
					: channels == 8
					? "7.1"
					: channels > 0
					? activity.getString(R.string.audio_channels_n, channels)
					: null;
			int samplingRate = audio.sampleRate;
			// 48000 Hz gives "48.0 kHz".
			String srText = samplingRate > 0
					? String.format(locale, "%.1f kHz", samplingRate / 1000.0)
					: null;
			lines.add(activity.getString(
					R.string.vstat_audio,
					CollectionUtils.joinToString(ListUtils.listOfNotNull(new String[]{
							codecLabel(audio.mimeType), chText, srText,
							languageName(audio.language)
					}), "  ·  ", null, null, 62)
			));
		}
		Tracks tracks = player.getCurrentTracks();
		ImmutableList groups = tracks.groups;
		int groupCount = groups.size();
		int groupIndex = 0;
		Object found;
		// Finds the first group of type 3 that has a selected track; the labelled break keeps that
		// group in found, and running out of groups leaves found null.
		search:
		while (true) {
			if (groupIndex >= groupCount) {
				found = null;
				break;
			}
			found = groups.get(groupIndex);
			groupIndex++;
			TrackGroupState group = (TrackGroupState) found;
			// Text track group (type 3) with at least one selected track
			if (group.trackGroup.type == 3) {
				boolean[] flags = group.selected;
				int length = flags.length;
				for (int t = 0; t < length; t++) {
					if (flags[t]) {
						break search;
					}
				}
			}
		}
		TrackGroupState textGroup = (TrackGroupState) found;
		Format subFmt = null;
		if (textGroup != null) {
			// Walks the group's indexes in order and stops at the first selected one; if none is
			// selected, candidate ends up null.
			Iterator iterator = Ranges.until(0, textGroup.length).iterator();
			Object candidate;
			int index;
			do {
				IntRangeIterator range = (IntRangeIterator) iterator;
				if (!range.hasMore) {
					candidate = null;
					break;
				}
				candidate = range.next();
				index = ((Number) candidate).intValue();
			} while (!textGroup.selected[index]);
			Integer selected = (Integer) candidate;
			if (selected != null) {
				subFmt = textGroup.getTrackFormat(selected);
			}
		}
		// Falls back from the language name to the format's label and then to a check mark; with
		// no selected text group, the "off" string is shown.
		String subLbl = subFmt != null
				? languageName(subFmt.language) != null
				? languageName(subFmt.language)
				: subFmt.label != null ? subFmt.label : "✓"
				: activity.getString(R.string.vstat_off);
		lines.add(activity.getString(R.string.vstat_subs, subLbl));
		MediaItem mi2 = mTrack;
		String filename = mi2 != null ? mi2.fileType : null;
		if (filename != null) {
			// A blank file type is treated as missing; "mkv" is shown as "MKV".
			if (StringUtils.isBlank(filename)) filename = null;
			if (filename != null) {
				String upper = filename.toUpperCase(Locale.ROOT);
				lines.add(activity.getString(R.string.vstat_file, upper));
			}
		}
		lines.add(activity.getString(R.string.vstat_bitrate, bitrateText(player)));
		lines.add(activity.getString(R.string.vstat_speed, formatMbps(mSpeed)));
		player.refresh();
		// Buffered microseconds become milliseconds and then whole seconds, so 12400 ms shows as
		// "12".
		double bufferedMs = Constants.toMillis(player.bufferState.bufferedUs);
		lines.add(activity.getString(
				R.string.vstat_buffer,
				String.format(locale, "%.0f", bufferedMs / 1000.0)
		));
		player.refresh();
		DecoderCounters c = player.decoderCounters;
		// Missing counters count as 0, and the line only appears when frames were dropped.
		int dropped = c != null ? c.droppedBufferCount : 0;
		if (dropped > 0) {
			lines.add(activity.getString(R.string.info_dropped, dropped));
		}
		v.setText(CollectionUtils.joinToString(lines, "\n", null, null, 62));
	}

	/**
	 * A measured bitrate above 0 wins. Otherwise each present format adds its bitrate, or its
	 * maxBitrate when that is 0 or less, so 5,000,000 plus 128,000 shows as "5.1 Mbps". With no
	 * positive value, the result is "—".
	 */
	public String bitrateText(Player player) {
		player.refresh();
		Format video = player.currentVideoFormat;
		player.refresh();
		Format audio = player.currentAudioFormat;
		long declared = 0L;
		for (Object item : ListUtils.listOfNotNull(new Format[]{video, audio})) {
			Format f = (Format) item;
			Integer bitrate = f.bitrate > 0
					? Integer.valueOf(f.bitrate)
					: f.maxBitrate > 0 ? Integer.valueOf(f.maxBitrate) : null;
			int value = bitrate != null ? bitrate : 0;
			declared += value;
		}
		double measured = mBitrate;
		return measured > 0.0 ? formatMbps(measured) : declared > 0L ? formatMbps(declared) : "—";
	}

	/**
	 * Returns null for null, blank or "und"; returns the code itself when Java has no display name
	 * for it; otherwise the name comes in the default locale with its first letter capitalized, so
	 * "fr" under a French default gives "Français".
	 */
	public static String languageName(String code) {
		if (code == null || StringUtils.isBlank(code) || code.equals("und")) {
			return null;
		}
		Locale loc = Locale.forLanguageTag(code);
		String name = loc.getDisplayLanguage(Locale.getDefault());
		if (name == null || StringUtils.isBlank(name) || name.equals(code)) {
			return code;
		}
		if (name.length() > 0) {
			String first = String.valueOf(name.charAt(0)).toUpperCase(Locale.ROOT);
			return first + name.substring(1);
		}
		return name;
	}

	public static String codecLabel(String mime) {
		if (mime == null) return null;
		String str;
		switch (mime) {
			case "video/avc":  return "H.264";
			case "video/hevc": return "H.265 (HEVC)";
			case "video/dolby-vision": return "Dolby Vision";
			case "video/av01": return "AV1";
			case "video/x-vnd.on2.vp9": return "VP9";
			case "video/mpeg2": return "MPEG-2";
			case "audio/mp4a-latm": return "AAC";
			case "audio/ac3":  return "Dolby Digital";
			case "audio/eac3": return "Dolby Digital Plus";
			case "audio/eac3-joc": return "Dolby Atmos";
			case "audio/true-hd": return "Dolby TrueHD";
			case "audio/vnd.dts":
			case "audio/vnd.dts.hd": return "DTS";
			case "audio/opus": return "Opus";
			case "audio/flac": return "FLAC";
			case "audio/mpeg": return "MP3";
			default: {
				// Unlisted types use the upper-cased part after the last slash, so "audio/vorbis"
				// becomes "VORBIS".
				str = StringUtils.substringAfterLast(mime, '/');
				java.util.Locale loc = Locale.ROOT;
				str = str.toUpperCase(loc);
				return str;
			}
		}
	}

	/**
	 * Zero or negative input gives "—"; 2,500,000 gives "2.5 Mbps".
	 */
	public static String formatMbps(double bitsPerSecond) {
		if (bitsPerSecond <= 0) return "—";
		double mbps = bitsPerSecond / 1_000_000.0;
		return String.format(Locale.getDefault(), "%.1f Mbps", mbps);
	}

	/**
	 * The result is truncated to an int, so 6dp at density 1.5 gives 9px.
	 */
	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dp,
				mActivity.getResources().getDisplayMetrics()
		);
	}
}
