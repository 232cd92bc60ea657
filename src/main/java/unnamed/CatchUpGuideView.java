/*
 * Draws and drives a right-to-left catch-up programme guide: a channel column on the left, a
 * half-hour time bar on top and one row of programme cells per channel, with later times nearer
 * the channel column. The shared state is the viewport start, the cursor time and the focused and
 * top row indices. Key, touch and size events change that state, then call invalidate so onDraw
 * repaints, and updateInfo so the host activity's title, time and description follow the programme
 * under the cursor. Programme lists, archive start and status tags come from three pluggable
 * sources. Every path that moves the viewport keeps its start at or before now minus the window.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pritatro.player.R;
import com.pritatro.player.ui.CatchUpGuideActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class CatchUpGuideView extends View
{
	/**
	 * True when the screen is under 480 dp tall; onSizeChanged then defaults to 6 rows instead of
	 * 8.
	 */
	public final boolean compact = getResources().getConfiguration().screenHeightDp < 480;
	public final ThemeColors theme;

	public final float channelWidth = dimen(R.dimen.guide_chan_w);
	public final float gap = dp(3f);
	public final float timeBarHeight = dimen(R.dimen.guide_time_bar_h) + dp(4f);
	public final float padding = dp(10f);
	public final float logoWidth = dimen(R.dimen.guide_logo_w);
	/**
	 * Square size requested from the image loader, 60% of the logo column width; onDraw rescales
	 * the bitmap to its slot anyway.
	 */
	public final int logoSize = (int) (logoWidth * 0.6f);

	// Visible time span of the guide.
	public final long windowMillis;

	/**
	 * Sizes set in the constructor are only starting values; onSizeChanged caps most of them by
	 * fractions of the row height.
	 */
	public final TextPaint titlePaint, channelNamePaint, numberPaint, infoPaint, hourPaint, subtitlePaint, timePaint, ampmPaint, dayPaint, selectedTitlePaint, emptyPaint;
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint logoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	public final RectF tempRect = new RectF();

	/**
	 * Replaced in onSizeChanged, so 54 dp only applies before the first layout.
	 */
	public float rowHeight = dp(54f);
	/**
	 * Earliest visible time in epoch ms; the window covers [viewportStart, viewportStart +
	 * windowMillis).
	 */
	public long viewportStart;
	/**
	 * The selected programme is the one whose half-open [start, end) contains this time in the
	 * focused row.
	 */
	public long cursorTime;
	public int focusedIndex;
	/**
	 * Index of the first drawn row; clampTopIndex keeps it in [0, channels.size() -
	 * visibleRows()].
	 */
	public int topIndex;

	/**
	 * Returns a channel's programme list, or null, which onDraw draws as one checking cell across
	 * the row.
	 */
	public Mapper programSource = new SettingsFunction((byte) 2);
	/**
	 * Returns a Number with the time a channel's archive starts; onDraw dims the row earlier than
	 * that.
	 */
	public Mapper recordedSource = new SettingsFunction((byte) 3);
	/**
	 * Returns the status tag shown after a finished programme's start time.
	 */
	public Combiner markSource = new EmptyCallback((byte) 1);
	public GuideListener listener;
	/**
	 * Elements are cast to Channel throughout, so the list must hold only Channel objects.
	 */
	public List channels = EmptyLists.INSTANCE;

	/**
	 * touchDown values stay at the press point for the 10 dp drag threshold, while dragStart
	 * values advance by each whole row or 15 minute step used, so leftover movement carries into
	 * the next MOVE.
	 */
	public float touchDownX, touchDownY, dragStartX, dragStartY;
	public boolean dragged;
	/**
	 * Programme picked by the last plain tap; a later tap resolving to the same instance opens it.
	 */
	public GuideWindow pressedProgram;

	/**
	 * Passed with every logo request in onDraw.
	 */
	public final DispatchTask logoCallback = new DispatchTask(this, (byte) 0);

	public CatchUpGuideView(CatchUpGuideActivity activity, ThemeColors theme) {
		super(activity);
		this.theme = theme;
		// A 2 hour window on small screens and 3 hours otherwise, e.g. 3 × 3,600,000 = 10,800,000
		// ms.
		windowMillis = (DeviceUtils.isSmallScreen(activity) ? 2L : 3L) * 3_600_000L;

		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(theme.focusColor);
		titlePaint.setTextSize(dimen(R.dimen.guide_title_text) * theme.alpha);

		subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		subtitlePaint.setColor(theme.buttonColor);
		subtitlePaint.setTextSize(sp(11.5f));

		infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		infoPaint.setColor(-8403713);
		infoPaint.setTextSize(sp(11.5f));

		numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setColor(theme.focusColor);
		numberPaint.setTextSize(dimen(R.dimen.guide_num_text));
		numberPaint.setTypeface(Typeface.DEFAULT_BOLD);

		channelNamePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		channelNamePaint.setColor(theme.buttonColor);
		channelNamePaint.setTextSize(dimen(R.dimen.guide_name_text));

		timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		timePaint.setColor(theme.dividerColor);
		timePaint.setTextSize(dimen(R.dimen.guide_time_text));

		ampmPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		ampmPaint.setColor(theme.dividerColor);
		ampmPaint.setTextSize(dimen(R.dimen.guide_ampm_text));

		dayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		dayPaint.setColor(-1);
		dayPaint.setTextSize(sp(12f));
		dayPaint.setTypeface(Typeface.DEFAULT_BOLD);

		hourPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		hourPaint.setColor(theme.focusColor);
		hourPaint.setTextSize(dimen(R.dimen.guide_time_text));
		hourPaint.setTypeface(Typeface.DEFAULT_BOLD);

		selectedTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		selectedTitlePaint.setColor(theme.buttonColor);
		selectedTitlePaint.setTextSize(sp(13f));

		emptyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		emptyPaint.setColor(theme.buttonColor);
		emptyPaint.setTextSize(sp(20f));
		emptyPaint.setTextAlign(Paint.Align.CENTER);

		setFocusable(true);
		setFocusableInTouchMode(true);
		// The window starts out ending at now, with the cursor one millisecond earlier so it lies
		// inside the window.
		long now = System.currentTimeMillis();
		viewportStart = now - windowMillis;
		cursorTime = now - 1L;
	}

	public final float dp(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	public final float sp(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	public final float dimen(int id) {
		return getResources().getDimension(id);
	}

	public final int visibleRows() {
		// Whole rows that fit below the time bar, never fewer than 1; e.g. height 600, bar 50, row
		// 54 and gap 3 give 550 / 57 = 9.
		return Math.max(1, (int) ((getHeight() - timeBarHeight) / (rowHeight + gap)));
	}

	public final void clampTopIndex() {
		int visible = visibleRows();
		// First pull topIndex so the focused row is on screen, then clamp it so the last page is
		// not left partly empty; e.g. 6 visible rows, focus 10 and top 2 give top 5.
		if (focusedIndex < topIndex) {
			topIndex = focusedIndex;
		}
		if (focusedIndex >= topIndex + visible) {
			topIndex = focusedIndex - visible + 1;
		}
		topIndex = MathUtils.clamp(topIndex, 0, Math.max(0, channels.size() - visible));
	}

	public final GuideWindow currentProgram()
	{
		Channel channel = getFocusedChannel();
		if (channel == null) {
			return null;
		}
		// Linear search that returns the first match, so overlapping entries resolve to the
		// earlier one in the list.
		List<GuideWindow> programs = (List)programSource.apply2(channel);
		if (programs != null) {
			for (GuideWindow program : programs) {
				if (cursorTime >= program.start && cursorTime < program.end) {
					return program;
				}
			}
		}
		return null;
	}

	/**
	 * Moves viewportStart in 30 minute steps until the programme is in view, then clips the cursor
	 * into both the programme and the window. E.g. window 3 h, viewportStart 10:00, programme
	 * 9:15–9:45: the first loop steps to 9:30 then 9:00, and the cursor becomes 9:15.
	 */
	public final void ensureProgramVisible(GuideWindow genericDeclaration)
	{
		long now = System.currentTimeMillis();
		long oldest = now - windowMillis;
		long start = genericDeclaration.start;
		long end = genericDeclaration.end;

		// Programme duration, compared with the window to choose a rule.
		long min = end - start;
		long minWindow = 30 * 60_000L;

		// Short programme: step earlier until its start is visible, then later until its end fits,
		// but never past the latest allowed start.
		if (min <= windowMillis) {
			while (start < viewportStart) viewportStart -= minWindow;
			while (end > viewportStart + windowMillis && viewportStart < oldest) viewportStart += minWindow;
		} else {
			// Longer than the window: keep the end inside and the start near the right edge.
			while (end <= viewportStart + minWindow) viewportStart -= minWindow;
			while (start >= viewportStart + windowMillis - minWindow && viewportStart < oldest) viewportStart += minWindow;
		}

		// Stepping earlier is unbounded, stepping later can overshoot by up to 30 minutes, so the
		// result is pinned to now minus the window.
		viewportStart = Math.min(viewportStart, oldest);
		long cursor = Math.max(start, viewportStart);
		// The cursor is the later of start and viewportStart, capped at end - 1 so it stays inside
		// the half-open range.
		cursorTime = cursor > (end - 1L) ? end - 1L : cursor;
	}

	public final void updateLogoIds()
	{
		// Publishes the ids of the rows from topIndex to three rows past the last visible one, for
		// the activity to use.
		int visible = visibleRows();
		GuideListener guideListener = listener;
		if (guideListener != null) {
			List channels_f = channels;
			// Clamping start keeps subList from throwing when topIndex exceeds the list size.
			int start = topIndex > channels_f.size() ? channels_f.size() : topIndex;
			int end = Math.min(channels.size(), topIndex + visible + 3);
			List visibleChannels = channels_f.subList(start, end);
			// The listener is cast to the activity, so any other GuideListener type throws
			// ClassCastException here.
			CatchUpGuideActivity activity = (CatchUpGuideActivity)guideListener;
			// The whole id list is built and swapped in while holding visibleLock, so readers
			// holding the same lock see one complete list.
			synchronized (activity.visibleLock) {
				ArrayList<Integer> ids = new ArrayList<>(visibleChannels.size());
				for (Object item : visibleChannels) {
					ids.add(Integer.valueOf(((Channel) item).id));
				}
				activity.visibleChannelIds = ids;
			}
		}
	}

	public final Channel getFocusedChannel() {
		return (Channel)CollectionUtils.getOrNull(focusedIndex, channels);
	}

	/**
	 * Acts only with a focused channel, a programme under the cursor, a listener and an API
	 * client; the timeshift URL and a resume key come from channel id and programme, and playback
	 * launches with the resume items stored under that key.
	 */
	public final void openCatchUp()
	{
		Channel channel = getFocusedChannel();
		if (channel != null) {
			int indexOf = channel.id;
			GuideWindow genericDeclaration = currentProgram();
			if (genericDeclaration != null) {
				GuideListener guideListener = listener;
				if (guideListener != null) {
					CatchUpGuideActivity activity = (CatchUpGuideActivity)guideListener;
					ApiClient api = LiveState.client;
					if (api != null) {
						String buildEpisodeUrl = ApiClient.timeshiftUrlFor(api, indexOf, genericDeclaration);
						String tempUrl = CloseUtils.resumeKey(indexOf, genericDeclaration);
						ActivityLauncher.launch(activity,
								AppUtils.buildMovieItem(activity, channel, genericDeclaration, buildEpisodeUrl, tempUrl),
								CloseUtils.resumeItems(tempUrl), EmptyLists.INSTANCE);
					}
				}
			}
		}
	}

	/**
	 * Shifts the window by deltaMillis, bounded by the earliest listed programme and by now minus
	 * the window, then recentres the cursor on the focused row.
	 */
	public final void scrollTime(long deltaMillis)
	{
		long now = System.currentTimeMillis();
		Long eldestVisible = null;
		// Takes the start of the first entry of each channel's list as its earliest programme;
		// channels without one count as Long.MAX_VALUE. eldestVisible stays null only when there
		// are no channels, and then nothing changes.
		List channelsLocal = channels;
		Iterator it = channelsLocal.iterator();
		if (it.hasNext()) {
			Object next = it.next();
			Channel channel = (Channel)next;
			List<GuideWindow> programs = (List)programSource.apply2(channel);
			GuideWindow first = programs != null ? CollectionUtils.firstOrNull(programs) : null;
			eldestVisible = Long.valueOf(first == null ? Long.MAX_VALUE : first.start);
			while (it.hasNext()) {
				Object next2 = it.next();
				Channel channel2 = (Channel)next2;
				List<GuideWindow> programs2 = (List)programSource.apply2(channel2);
				GuideWindow first2 = programs2 != null ? CollectionUtils.firstOrNull(programs2) : null;
				eldestVisible = Long.valueOf(Math.min(eldestVisible.longValue(), first2 == null ? Long.MAX_VALUE : first2.start));
			}
		}
		if (eldestVisible != null) {
			long oldest = now - windowMillis;
			// Lower bound is the earlier of the half-hour-aligned earliest start and now minus the
			// window, so the bound can never exceed the upper one.
			long newStart = MathUtils.clampLong(viewportStart + deltaMillis, Math.min(ActivityThemeHelper.alignToHalfHour(eldestVisible.longValue()), oldest), oldest);
			viewportStart = newStart;
			// Aims at the window's middle, e.g. start 9:00 in a 3 hour window gives 10:30.
			long cursor = newStart + (windowMillis / 2);
			List<GuideWindow> programsForFocused;
			Channel focused = getFocusedChannel();
			if (focused != null) {
				programsForFocused = (List)programSource.apply2(focused);
			} else {
				programsForFocused = null;
			}
			if (programsForFocused == null) {
				programsForFocused = (List)EmptyLists.INSTANCE;
			}

			// Prefer the programme containing the middle; otherwise the one whose midpoint lies
			// nearest, ties keeping the earlier list entry.
			GuideWindow firstContaining = null;
			for (GuideWindow candidate : programsForFocused) {
				if (cursor >= candidate.start && cursor < candidate.end) {
					firstContaining = candidate;
					break;
				}
			}
			if (firstContaining == null && !programsForFocused.isEmpty()) {
				GuideWindow best = programsForFocused.get(0);
				long bestDist = Math.abs(((best.start + best.end) / 2) - cursor);
				for (int i = 1; i < programsForFocused.size(); i++) {
					GuideWindow candidate = programsForFocused.get(i);
					long d = Math.abs(((candidate.start + candidate.end) / 2) - cursor);
					if (bestDist > d) {
						best = candidate;
						bestDist = d;
					}
				}
				firstContaining = best;
			}
			// The cursor only snaps to the chosen programme when it overlaps the window, clipped
			// to viewportStart; otherwise it stays at the middle.
			if (firstContaining != null && firstContaining.end > viewportStart && firstContaining.start < viewportStart + windowMillis) {
				cursor = Math.max(firstContaining.start, viewportStart);
			}
			cursorTime = cursor;
			invalidate();
			updateInfo();
		}
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		long now = System.currentTimeMillis();
		// With no channels only a centred checking message is drawn, and key handling falls back
		// to the default.
		if (channels.isEmpty()) {
			canvas.drawText(getContext().getString(R.string.catchup_checking), getWidth() / 2.0f, getHeight() / 2.0f, emptyPaint);
			return;
		}
		// Time runs right to left: the end of the window sits next to the channel column.
		float gutter = channelWidth + gap;
		float viewRight = getWidth() - gutter;
		// Pixels per millisecond; a time t maps to x = gutter + (viewEnd - t) * pixelDuration, so
		// viewEnd sits at the gutter.
		float pixelDuration = viewRight / windowMillis;

		long viewEnd = viewportStart + windowMillis;
		// Baseline for time bar text, two thirds of the bar height.
		float timeBarMidY = (timeBarHeight * 0.66f);
		canvas.drawText(TimeFormat.formatDate(Math.min(viewEnd, now)), dp(12f), timeBarMidY, hourPaint);

		// Ticks go from the last half-hour boundary at or before the window end backwards in 30
		// minute steps while still inside the window.
		long clockHour = ActivityThemeHelper.alignToHalfHour(viewEnd);
		while (clockHour > viewportStart) {
			float xHour = gutter + ((viewEnd - clockHour) * pixelDuration);
			fillPaint.setColor(theme.buttonColor);
			canvas.drawRect(xHour - dp(0.5f), timeBarHeight * 0.25f, xHour + dp(0.5f), timeBarHeight, fillPaint);

			float rightFrame = xHour + dp(6f);
			Calendar hourCal = Calendar.getInstance();
			hourCal.setTimeInMillis(clockHour);
			// At midnight the badge extends to the right of the tick, over the earlier time, so it
			// shows the date of one millisecond before midnight, the day that just ended.
			if (hourCal.get(Calendar.HOUR_OF_DAY) == 0 && hourCal.get(Calendar.MINUTE) == 0) {
				String dayStr = TimeFormat.formatDate(clockHour - 1L);
				float dateWidth = dp(12f) + dayPaint.measureText(dayStr);
				float dateXStart = rightFrame - dp(6f);
				// The badge is skipped rather than clipped when it would cross the view's right
				// edge.
				if (dateXStart + dateWidth <= getWidth()) {
					tempRect.set(dateXStart, dp(3f), dateXStart + dateWidth, timeBarHeight - dp(3f));
					fillPaint.setColor(theme.textColor);
					canvas.drawRoundRect(tempRect, dp(6f), dp(6f), fillPaint);
					canvas.drawText(dayStr, rightFrame, timeBarMidY, dayPaint);
				}
			} else if (dp(46f) + rightFrame < getWidth()) {
				String hourStr = TimeFormat.formatHour(clockHour);
				canvas.drawText(hourStr, rightFrame, timeBarMidY, timePaint);
				canvas.drawText(TimeFormat.formatAmPm(clockHour), dp(1f) + (timePaint.measureText(hourStr) + rightFrame), timeBarMidY, ampmPaint);
			}

			clockHour -= 1800_000L;
		}

		int visible = visibleRows();
		for (int offset = 0; offset < visible; offset++) {
			int idx = topIndex + offset;
			if (idx >= channels.size()) break;

			float rowTop = timeBarHeight + ((rowHeight + gap) * offset);
			float rowBottom = rowTop + rowHeight;
			Channel channel = (Channel)channels.get(idx);
			// A row is drawn as focused only while the view itself has focus.
			boolean isFocused = idx == focusedIndex && hasFocus();
			long winSize = viewportStart + windowMillis;

			fillPaint.setColor(isFocused ? theme.borderColor : theme.accentColor);
			// Colour 0 is fully transparent, so the fill is skipped.
			if (fillPaint.getColor() != 0) {
				canvas.drawRect(0f, rowTop, channelWidth, rowBottom, fillPaint);
			}

			float numX = dp(10f);
			canvas.drawText(String.valueOf(channel.number), numX, rowTop + (rowHeight * 0.45f), numberPaint);

			float logoBright = channelWidth - logoWidth;
			// The name gets the space left of the logo less 18 dp, never under 20 dp.
			CharSequence nameText = TextUtils.ellipsize(channel.name, channelNamePaint, Math.max(logoBright - dp(18f), dp(20f)), TextUtils.TruncateAt.END);
			canvas.drawText(nameText, 0, nameText.length(), numX, rowTop + (rowHeight * 0.8f), channelNamePaint);

			// A null result leaves the logo slot empty for this frame.
			Bitmap logo = ImageLoader.loadBitmap(channel.logoUrl, logoSize, logoCallback);
			if (logo != null) {
				float logoX = logoBright - dp(6f);
				float logoY = rowTop + dp(6f);
				float logoHeight = rowHeight - dp(12f);
				// Scales by the tighter of the two ratios to keep the aspect ratio, then centres
				// in a logoWidth × (rowHeight - 12 dp) box.
				float scale = Math.min(logoWidth / logo.getWidth(), logoHeight / logo.getHeight());
				float drawW = scale * logo.getWidth();
				float drawH = scale * logo.getHeight();
				tempRect.set(
						((logoWidth - drawW) / 2f) + logoX,
						((logoHeight - drawH) / 2f) + logoY,
						((logoWidth + drawW) / 2f) + logoX,
						((logoHeight + drawH) / 2f) + logoY
				);
				canvas.drawBitmap(logo, null, tempRect, logoPaint);
			}

			List<GuideWindow> epg = (List) programSource.apply2(channel);
			if (epg == null) {
				// The cell starts at the x of the earlier of now and the window end; while the
				// window ends before now that is the gutter, so the cell spans the whole timeline.
				float cellLeft = gutter + ((winSize - Math.min(now, winSize)) * pixelDuration);
				String checking = getContext().getString(R.string.catchup_checking);
				checking.getClass();
				drawCell(canvas, cellLeft, rowTop, getWidth(), rowBottom, checking, null, null, isFocused ? 1 : 0, true, false);
			} else {
				// Archive start, capped at now and at the window end so the dimmed area never
				// begins left of the gutter.
				long recordedSince = Math.min(((Number)recordedSource.apply2(channel)).longValue(), Math.min(now, winSize));
				if (recordedSince > this.viewportStart) {
					// Dim the part of the row that lies before the archive begins.
					fillPaint.setColor(theme.backgroundColor & 0xffffff | 0x66000000);
					float dimLeft = gutter + ((winSize - recordedSince) * pixelDuration);
					canvas.drawRect(dimLeft, rowTop, getWidth(), rowBottom, fillPaint);

					String blueLabel = getContext().getString(R.string.catchup_not_recorded);
					// Ellipsized to the dimmed width minus both paddings; an empty result means no
					// room, so nothing is drawn.
					CharSequence textBlue = TextUtils.ellipsize(blueLabel, selectedTitlePaint, getWidth() - dimLeft - (padding * 2f), TextUtils.TruncateAt.END);
					textBlue.getClass();
					if (textBlue.length() > 0) {
						float blueX = dimLeft + padding;
						Paint selectedPaint_f = selectedTitlePaint;
						float selMid = (rowTop + rowBottom) / 2f;
						canvas.drawText(textBlue, 0, textBlue.length(), blueX, selMid - ((selectedPaint_f.descent() + selectedPaint_f.ascent()) / 2f), selectedTitlePaint);
					}
				}

				for (GuideWindow prog : epg) {
					// Only programmes overlapping the window are drawn; parts outside it are
					// clipped to its edges.
					if (prog.end > this.viewportStart && prog.start < winSize) {
						// Since later times lie further left, barRight is the cell's left edge and
						// barLeft its right edge; subtracting gap separates neighbouring cells.
						float barRight = gutter + ((winSize - Math.min(prog.end, winSize)) * pixelDuration);
						float barLeft = gutter + ((winSize - Math.max(prog.start, this.viewportStart)) * pixelDuration) - gap;
						boolean selBand = cursorTime >= prog.start && cursorTime < prog.end;
						// Style 2 marks the programme under the cursor in the focused row, 1 the
						// other cells of that row, 0 every other row.
						int styleVal = isFocused ? (selBand ? 2 : 1) : 0;
						String startStr = SignFormatKt.concat(TimeFormat.formatDate(prog.start), "  ", TimeFormat.formatTime(prog.start));
						// A programme not yet finished gets the on-air tag and the red live marker
						// instead of the mark source's tag.
						boolean alreadyChannel = prog.end > now;
						boolean lockDim = alreadyChannel;
						String statusTag = alreadyChannel ? getContext().getString(R.string.catchup_on_air) : (String)markSource.apply3(channel, prog);
						String titleSub = prog.title;
						if (titleSub.isEmpty()) titleSub = channel.name;
						// The arrow marks a programme that began before the window and continues
						// past the right edge.
						String behindNote = prog.start < this.viewportStart ? " ›" : "";
						drawCell(canvas, barRight, rowTop, barLeft, rowBottom, titleSub + behindNote, startStr, statusTag, styleVal, false, lockDim);
					}
				}
			}
		}

		long pastEnd = viewportStart + windowMillis;
		// Second pass over the same half-hour marks draws a full-height line at each midnight,
		// over the cells; fields 11 and 12 are HOUR_OF_DAY and MINUTE.
		long brickFrom = ActivityThemeHelper.alignToHalfHour(pastEnd);
		while (brickFrom > viewportStart) {
			Calendar midCal = Calendar.getInstance();
			midCal.setTimeInMillis(brickFrom);
			if (midCal.get(11) == 0 && midCal.get(12) == 0) {
				fillPaint.setColor(theme.textColor);
				float midX = gutter + ((pastEnd - brickFrom) * pixelDuration) - dp(1.5f);
				float midXRight = gutter + ((pastEnd - brickFrom) * pixelDuration) + dp(1.5f);
				canvas.drawRect(midX, timeBarHeight, midXRight, getHeight(), fillPaint);
			}

			brickFrom -= 1800_000L;
		}

		// A 2 dp line marks now when it falls inside the window.
		if (viewportStart <= now && now < viewEnd) {
			fillPaint.setColor(theme.glowAlpha);
			float midXRight = gutter + ((pastEnd - now) * pixelDuration) - dp(1f);
			float midXLeft = gutter + ((pastEnd - now) * pixelDuration) + dp(1f);
			canvas.drawRect(midXRight, timeBarHeight, midXLeft, getHeight(), fillPaint);
		}
	}

	/**
	 * Fills one cell and writes its title, plus a second line when there is room. left must be the
	 * smaller x; bold selects selectedTitlePaint, and live adds a red strip at the left edge and
	 * turns the tag text red.
	 */
	public final void drawCell(Canvas canvas, float left, float top, float right, float bottom, String title, String secLeft, String secRight, int styleVal, boolean bold, boolean live)
	{
		float width = right - left;
		// Cells narrower than 3 dp are skipped entirely.
		if (width < dp(3f)) return;

		// styleVal: 0 = plain cell, 1 = cell in the focused row, 2 = selected programme.
		int fillColor;
		if (styleVal == 1) {
			fillColor = theme.surfaceColor;
		} else if (styleVal == 2) {
			fillColor = theme.textColor;
		} else {
			fillColor = theme.backgroundColor;
		}
		fillPaint.setColor(fillColor);
		canvas.drawRect(left, top, right, bottom, fillPaint);

		int topTextColor;
		if (live) {
			topTextColor = -42406;
			fillPaint.setColor(-42406);
			canvas.drawRect(left, top, dp(3f) + left, bottom, fillPaint);
		} else {
			topTextColor = -8403713;
		}

		infoPaint.setColor(topTextColor);
		// Selected cells get a 4 dp bar in the theme's highlight colour, which may be absent.
		if (styleVal == 2) {
			Number highlight = theme.highlightColor;
			if (highlight != null) {
				fillPaint.setColor(highlight.intValue());
				canvas.drawRect(left, dp(4f) + top, dp(4f) + left, bottom - dp(4f), fillPaint);
			}
		}

		// Fill and markers are kept, but text is dropped when under 14 dp of room remains inside
		// the padding.
		if (width - (2f * padding) < dp(14f)) return;

		TextPaint titleTp = bold ? selectedTitlePaint : titlePaint;
		TextPaint secTp = subtitlePaint;
		// Two lines need a secondary text and a height of at least both text sizes plus 12 dp;
		// otherwise the title is centred vertically.
		boolean twoLine = secLeft != null && (bottom - top) >= dp(12f) + (secTp.getTextSize() + titleTp.getTextSize());

		// Centring uses ascent and descent, so the glyph box, not the baseline, sits in the
		// middle.
		float titleY = twoLine ? top + ((bottom - top) * 0.44f) : ((top + bottom) / 2f) - ((titleTp.ascent() + titleTp.descent()) / 2f);
		CharSequence titleDraw = TextUtils.ellipsize(title, titleTp, width - (2f * padding), TextUtils.TruncateAt.END);
		canvas.drawText(titleDraw, 0, titleDraw.length(), left + padding, titleY, titleTp);

		if (twoLine) {
			float secY = top + ((bottom - top) * 0.82f);
			CharSequence secDraw = TextUtils.ellipsize(secLeft, secTp, width - (2f * padding), TextUtils.TruncateAt.END);
			canvas.drawText(secDraw, 0, secDraw.length(), left + padding, secY, secTp);
			if (secRight != null) {
				// The tag gets whatever width is left after the secondary text and a 10 dp gap.
				float secRightDraw = width - (2f * padding) - (secTp.measureText(secDraw, 0, secDraw.length()) + dp(10f));
				CharSequence secRightDraw2 = TextUtils.ellipsize(secRight, infoPaint, secRightDraw, TextUtils.TruncateAt.END);
				secRightDraw2.getClass();
				if (secRightDraw2.length() > 0) {
					canvas.drawText(secRightDraw2, 0, secRightDraw2.length(), left + padding + (secTp.measureText(secDraw, 0, secDraw.length()) + dp(10f)), secY, infoPaint);
				}
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getClass();
		// With no channels every key goes to the default handling, which also keeps moveFocus away
		// from an empty list.
		if (channels.isEmpty()) return super.onKeyDown(keyCode, event);
		long winMs = windowMillis;

		if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			openCatchUp();
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
			// Rewind adds a whole window to viewportStart and fast forward subtracts one;
			// scrollTime clamps both.
			scrollTime(winMs);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
			scrollTime(-winMs);
		} else if (keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
			moveFocus(-visibleRows());
		} else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
			moveFocus(visibleRows());
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Left moves to the next programme in the list and right to the previous one, matching
			// the right-to-left timeline.
			moveToProgram(1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			moveToProgram(-1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// Up on the first row is not consumed, so focus can leave the view.
			if (focusedIndex == 0) return super.onKeyDown(keyCode, event);
			moveFocus(-1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			moveFocus(1);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A stored row count from 4 to 8 overrides the default for the screen size.
		int setting = LiveState.getGuideRows();
		Integer rowSetting = setting;
		// Only a stored count of 4 to 8 is honoured.
		if (4 > setting || setting >= 9) {
			rowSetting = null;
		}
		int rows = rowSetting != null ? rowSetting.intValue() : compact ? 6 : 8;
		float available = h - timeBarHeight;
		float minRow = dp(34f);
		int fit = (int) (available / (minRow + gap));
		// Rows never go below 34 dp; e.g. h 600, bar 50, 8 rows, density 1: fit is 550 / 37 = 14,
		// so rowHeight is 550 / 8 - 3 = 65.75.
		rowHeight = available / Math.min(rows, fit < 1 ? 1 : fit) - gap;
		// Text sizes are capped by fractions of the new row height so labels fit short rows.
		titlePaint.setTextSize(Math.min(dimen(R.dimen.guide_title_text) * theme.alpha, rowHeight * 0.36f));
		subtitlePaint.setTextSize(Math.min(sp(11.5f), rowHeight * 0.25f));
		infoPaint.setTextSize(subtitlePaint.getTextSize());
		selectedTitlePaint.setTextSize(Math.min(sp(13f), rowHeight * 0.3f));
		numberPaint.setTextSize(Math.min(dimen(R.dimen.guide_num_text), rowHeight * 0.36f));
		channelNamePaint.setTextSize(Math.min(dimen(R.dimen.guide_name_text), rowHeight * 0.24f));
		// Changing the row height changes how many rows fit, so the top row and the published logo
		// ids are refreshed.
		clampTopIndex();
		updateLogoIds();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
			dragStartX = event.getX();
			dragStartY = event.getY();
			dragged = false;
			// A press gives this view focus so later key events and the focused-row highlight
			// apply.
			if (!hasFocus()) {
				requestFocus();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (!dragged) {
				float x = event.getX();
				float y = event.getY();
				// Taps on the time bar, the channel column or below the last channel change
				// nothing.
				if (!(y < timeBarHeight) && !channels.isEmpty()) {
					int row = topIndex + (int) ((y - timeBarHeight) / (rowHeight + gap));
					if (row < channels.size()) {
						float gutter = channelWidth + gap;
						if (!(x < gutter)) {
							focusedIndex = row;
							// Inverts the onDraw mapping: time = viewEnd - (x - gutter) /
							// pixelDuration.
							cursorTime = viewportStart + windowMillis - (long) ((x - gutter) / ((getWidth() - gutter) / windowMillis));
							invalidate();
							updateInfo();
							GuideWindow program = currentProgram();
							if (program != null) {
								// A second tap on the same programme opens it.
								if (program == pressedProgram) {
									openCatchUp();
									return true;
								}
								pressedProgram = program;
								return true;
							}
						}
					}
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Movement beyond 10 dp in either axis turns the gesture into a drag, so the release
			// will not count as a tap.
			if (Math.abs(event.getX() - touchDownX) > dp(10f) || Math.abs(event.getY() - touchDownY) > dp(10f)) {
				dragged = true;
			}
			// Moving the finger up gives a positive dy and scrolls toward later rows.
			float dy = dragStartY - event.getY();
			float rowStep = rowHeight + gap;
			int rows = (int) (dy / rowStep);
			if (rows != 0) {
				dragStartY -= rowStep * rows;
				int visible = visibleRows();
				topIndex = MathUtils.clamp(topIndex + rows, 0, Math.max(0, channels.size() - visible));
				// Focus is kept inside the visible rows after the scroll.
				focusedIndex = MathUtils.clamp(focusedIndex, topIndex, Math.min(channels.size() - 1, topIndex + visible - 1));
				updateLogoIds();
				invalidate();
			}
			// Horizontal drags move the timeline in 15 minute steps.
			float pixelDuration = (getWidth() - channelWidth - gap) / windowMillis;
			float x = event.getX();
			float startX = dragStartX;
			// Whole 15 minute steps covered by the finger; e.g. width 1000, gutter 200 and a 3
			// hour window give about 66.7 px per step, so a 150 px drag makes 2 steps and
			// viewportStart gains 30 minutes.
			int steps = (int) ((x - startX) / (pixelDuration * 900000.0F));
			if (steps != 0) {
				// Advances the anchor only by the used steps, keeping the leftover pixels.
				dragStartX = steps * pixelDuration * 900000.0F + startX;
				long now = System.currentTimeMillis();
				Long eldestVisible = null;
				Iterator it = channels.iterator();
				if (it.hasNext()) {
					Channel channel = (Channel)it.next();
					List<GuideWindow> programs = (List)programSource.apply2(channel);
					GuideWindow first = programs != null ? CollectionUtils.firstOrNull(programs) : null;
					eldestVisible = Long.valueOf(first == null ? Long.MAX_VALUE : first.start);
					while (it.hasNext()) {
						Channel channel2 = (Channel)it.next();
						List<GuideWindow> programs2 = (List)programSource.apply2(channel2);
						GuideWindow first2 = programs2 != null ? CollectionUtils.firstOrNull(programs2) : null;
						eldestVisible = Long.valueOf(Math.min(eldestVisible.longValue(), first2 == null ? Long.MAX_VALUE : first2.start));
					}
				}
				// With no channels the earliest time falls back to now, so the lower bound becomes
				// now minus the window.
				long earliest = eldestVisible != null ? eldestVisible.longValue() : now;
				long oldest = now - windowMillis;
				viewportStart = MathUtils.clampLong(steps * 900000L + viewportStart, Math.min(ActivityThemeHelper.alignToHalfHour(earliest), oldest), oldest);
				invalidate();
				return true;
			}
		}
		// Every event is consumed so the view keeps receiving the whole gesture.
		return true;
	}

	/**
	 * Moves the cursor to an adjacent programme in the focused row's list, where +1 is the next
	 * entry and -1 the previous one.
	 */
	public final void moveToProgram(int direction)
	{
		Channel channel = getFocusedChannel();
		List<GuideWindow> programs = channel != null ? (List)programSource.apply2(channel) : null;
		if (programs == null) {
			programs = (List)EmptyLists.INSTANCE;
		}
		if (!programs.isEmpty()) {
			int lineNum = -1;
			for (int i = 0; i < programs.size(); i++) {
				GuideWindow candidate = programs.get(i);
				if (cursorTime >= candidate.start && cursorTime < candidate.end) {
					lineNum = i;
					break;
				}
			}

			int targetIdx = -1;
			// When no programme contains the cursor, the nearest one in the requested direction is
			// chosen: the first starting after it, or the last ending at or before it.
			if (lineNum >= 0) {
				targetIdx = lineNum + direction;
			} else if (direction > 0) {
				for (int i = 0; i < programs.size(); i++) {
					if (programs.get(i).start > cursorTime) {
						targetIdx = i;
						break;
					}
				}
			} else {
				for (int i = programs.size() - 1; i >= 0; i--) {
					if (programs.get(i).end <= cursorTime) {
						targetIdx = i;
						break;
					}
				}
			}
			// An index off either end gives null, leaving the cursor unchanged.
			GuideWindow program = CollectionUtils.getOrNull(targetIdx, programs);
			if (program != null) {
				// The cursor goes to the programme start, then ensureProgramVisible may clip it to
				// viewportStart.
				cursorTime = program.start;
				ensureProgramVisible(program);
				invalidate();
				updateInfo();
			}
		}
	}

	public final void moveFocus(int delta)
	{
		int next = focusedIndex;
		// Clamped to the channel range, so page keys stop at the first or last channel.
		focusedIndex = MathUtils.clamp(next + delta, 0, channels.size() - 1);
		if (next != focusedIndex) {
			Channel ch = (Channel)channels.get(focusedIndex);
			List<GuideWindow> list = (List)programSource.apply2(ch);
			if (list != null) {
				// An empty list is treated like a missing one and the cursor is kept.
				if (list.isEmpty()) {
					list = null;
				}
				if (list != null) {
					boolean covered = false;
					for (GuideWindow program : list) {
						if (cursorTime >= program.start && cursorTime < program.end) {
							covered = true;
							break;
						}
					}
					// Distance counts whichever end is closer; e.g. cursor 10:00 with 8:00–9:00
					// (60 min) and 10:30–11:00 (30 min) picks the latter.
					if (!covered) {
						// Pick the programme whose start or end lies closest to the cursor.
						Iterator<GuideWindow> cursorTimeObj = list.iterator();
						GuideWindow nearest = cursorTimeObj.next();
						long dist = Math.min(Math.abs(nearest.start - cursorTime), Math.abs(nearest.end - cursorTime));
						while (cursorTimeObj.hasNext()) {
							GuideWindow program = cursorTimeObj.next();
							long d = Math.min(Math.abs(program.start - cursorTime), Math.abs(program.end - cursorTime));
							if (dist > d) {
								nearest = program;
								dist = d;
							}
						}

						long cs = nearest.start;
						long ce = nearest.end;
						// A programme overlapping the window only has the cursor clipped into it;
						// otherwise the window moves to it.
						if (ce > viewportStart && cs < viewportStart + windowMillis) {
							long cs2 = Math.max(cs, viewportStart);
							cursorTime = cs2 > ce - 1 ? ce - 1 : cs2;
						} else {
							cursorTime = cs;
							ensureProgramVisible(nearest);
						}
					}
				}
			}
			// Logo ids are republished only when the visible rows changed.
			int prevTop = topIndex;
			clampTopIndex();
			if (topIndex != prevTop) {
				updateLogoIds();
			}
			invalidate();
			updateInfo();
		}
	}

	public final void setChannels(List<Channel> thumbnails) {
		// getClass makes a null list fail here at once rather than later in drawing.
		thumbnails.getClass();
		channels = thumbnails;
		// Keeps the focus valid for a shorter list; an empty list gives index 0, which
		// getFocusedChannel resolves to null.
		focusedIndex = MathUtils.clamp(focusedIndex, 0, Math.max(0, thumbnails.size() - 1));
		clampTopIndex();
		invalidate();
		updateInfo();
		updateLogoIds();
	}

	/**
	 * Fills the activity's header from the focused channel and the programme under the cursor;
	 * needs a listener, which is cast to the activity.
	 */
	public final void updateInfo()
	{
		Channel focused = getFocusedChannel();
		if (focused != null) {
			CatchUpGuideActivity activity_f = (CatchUpGuideActivity) listener;
			if (activity_f != null) {
				GuideWindow program = currentProgram();
				HashMap hashMap_f = activity_f.programCache;
				int first_f = focused.id;
				int programWindows = focused.number;
				String name = focused.name;
				ImageLoader.showImage(activity_f.thumbnail, focused.logoUrl, activity_f.dp(72));
				if (program == null) {
					activity_f.titleView.setText(programWindows + "  " + name);
					String status;
					// The program cache tells apart no entry for the channel (checking), an empty
					// list (none) and a list with entries (blank status).
					if (hashMap_f.get((Object) Integer.valueOf(first_f)) == null) {
						status = activity_f.getString(R.string.catchup_checking);
					} else {
						status = activity_f.getString(R.string.catchup_row_none);
						if (!((List) hashMap_f.get((Object) Integer.valueOf(first_f))).isEmpty()) {
							status = "";
						}
					}
					activity_f.whenView.setText(status);
					activity_f.descView.setText("");
				} else {
					long progStart = program.start;
					activity_f.titleView.setText(!program.title.isEmpty() ? program.title : name);
					String line2Green = activity_f.availabilityNote(focused, program);
					// Second line reads date · start – end · number name, plus the activity's
					// availability note when it returns one.
					activity_f.whenView.setText(TimeFormat.formatDate(progStart) + "  ·  " + TimeFormat.formatTime(progStart) + " – " + TimeFormat.formatTime(program.end) + "  ·  " + programWindows + " " + name + (line2Green != null ? "  ·  " + line2Green : ""));
					activity_f.descView.setText(program.description);
				}
			}
		}
	}

	/**
	 * Keeps the cursor if a programme covers it; otherwise moves it to the last programme starting
	 * at or before it, or the first one when all start later.
	 */
	public final void focusProgramAtCursor() {
		Channel focused = getFocusedChannel();
		if (focused != null) {
			List<GuideWindow> epg = (List)programSource.apply2(focused);
			if (epg != null && !epg.isEmpty()) {
				if (!epg.isEmpty()) {
					for(GuideWindow epgItem : epg) {
						if (cursorTime >= epgItem.start && cursorTime < epgItem.end) {
							invalidate();
							updateInfo();
							return;
						}
					}
				}
				GuideWindow look = CollectionUtils.first(epg);
				// Walks backwards so the latest qualifying start wins.
				for(ListIterator epgIterator = epg.listIterator(epg.size()); epgIterator.hasPrevious();) {
					GuideWindow hm = (GuideWindow)epgIterator.previous();
					if (hm.start <= cursorTime) {
						look = hm;
						break;
					}
				}

				if (look != null) {
					GuideWindow program = look;
					long start = program.start;
					long end = program.end;

					long viewEnd = viewportStart + windowMillis;
					// A programme outside the window moves the window; one overlapping it only has
					// the cursor clipped into it.
					if (end <= viewportStart || start >= viewEnd) {
						cursorTime = start;
						ensureProgramVisible(program);
					} else {
						long seek = Math.max(start, viewportStart);
						cursorTime = seek > end - 1 ? end - 1 : seek;
					}
				}
			}
		}

		invalidate();
		updateInfo();
	}
	public final GuideListener getListener() {
		return listener;
	}
	public final void setListener(GuideListener handleInputService) {
		listener = handleInputService;
	}
	public final Mapper getPrograms() {
		return programSource;
	}
	public final void setPrograms(Mapper mapping) {
		mapping.getClass();
		programSource = mapping;
	}
	public final Mapper getRecordedFrom() {
		return recordedSource;
	}
	public final void setRecordedFrom(Mapper mapping) {
		mapping.getClass();
		recordedSource = mapping;
	}
	public final Combiner getMark() {
		return markSource;
	}
	public final void setMark(Combiner mark) {
		mark.getClass();
		markSource = mark;
	}
}
