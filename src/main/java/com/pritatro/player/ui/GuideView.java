/*
 * Draws a scrollable TV program guide as a custom View: a time bar across the top, then one row
 * per visible channel, with a channel column on the left and program cells laid out on a time
 * axis. The vertical position lives in focusIndex and firstVisibleIndex, and the horizontal
 * position in baseTime and focusTime. Key, touch and selection methods change that state, then
 * clampScroll keeps the focused row on screen, invalidate schedules onDraw, and updateInfo pushes
 * the focused channel and program into the GuideActivity behind listener. Guide data comes from
 * LiveState's cache; onDraw requests what is missing and prefetches rows around the viewport,
 * biased toward the scroll direction. Select keys and taps hand the focused channel and program to
 * the activity for tuning, and a long press on a select key reports the channel to
 * onFavoriteChanged.
 */
package com.pritatro.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatro.player.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionRunnable;
import unnamed.AppUtils;
import unnamed.Channel;
import unnamed.CollectionLimitsKt;
import unnamed.CollectionUtils;
import unnamed.DelayedTask;
import unnamed.EmptyLists;
import unnamed.EmptySet;
import unnamed.GuideRedrawAction;
import unnamed.ImageLoader;
import unnamed.IntProgression;
import unnamed.IntRangeIterator;
import unnamed.LiveState;
import unnamed.MathUtils;
import unnamed.MatchResult;
import unnamed.Pair2;
import unnamed.PlaybackCallback;
import unnamed.Program;
import unnamed.SetsKt;
import unnamed.ThemeColors;
import unnamed.TimeFormat;

public final class GuideView extends View {
    /**
     * Compared against fill colors and drag offsets; a color of 0 is fully transparent, so channel
     * columns whose fill resolves to it skip drawRect.
     */
    public static final int NONE = 0;

    /**
     * Set through setListener; every use casts it to GuideActivity, so any other PlaybackCallback
     * implementation fails with ClassCastException once a method reaches that cast.
     */
    public PlaybackCallback listener;
    /**
     * Channels in display order; starts as EmptyLists.EMPTY and is replaced wholesale by
     * setChannels. focusIndex and firstVisibleIndex index into it.
     */
    public List channels;
    /**
     * Compared with Channel.id in onDraw to overlay the playing row; the constructor's -1 matches
     * no row unless a channel has that id.
     */
    public int playingStreamId;
    public ThemeColors skin;
    /**
     * Despite its name, counts 30-minute columns: getWindowMillis multiplies it by 30 minutes and
     * onDraw draws one time label per unit. It is taken from skin.cornerRadius at construction,
     * and from strokeWidth or cornerRadius in setSkin.
     */
    public byte windowHours;
    public final float channelWidth;
    /**
     * Not final: updateLayout recomputes it from the view height so that the chosen number of rows
     * fills the space under the time bar.
     */
    public float rowHeight;
    public final float rowGap;
    public final float timeBarHeight;
    public final float textPadding;
    /**
     * Time at the left edge of the program grid, derived with MathUtils.floorToHalfHour. Key
     * handling moves it in 30-minute steps, and onDraw moves it forward when the clock passes its
     * next floor value.
     */
    public long baseTime;
    /**
     * Instant whose program is focused in the focused row; cells containing it get color code 2,
     * and getFocusedProgram looks it up.
     */
    public long focusTime;
    public int focusIndex;
    /**
     * Index of the channel drawn in the top row; clampScroll keeps it within 0..size-rows and no
     * greater than focusIndex.
     */
    public int firstVisibleIndex;
    /**
     * Y of the last whole-row step during a drag; it moves by multiples of the row pitch, so
     * leftover finger movement carries into the next MOVE event.
     */
    public float dragAnchorY;
    public boolean dragging;
    /**
     * Reset on each ACTION_DOWN; while true, ACTION_UP skips tap handling.
     */
    public boolean suppressTap;
    public float downX;
    public float downY;
    /**
     * +1 or -1, the direction of the last keyboard or drag scroll; onDraw biases prefetching
     * toward it.
     */
    public int scrollDirection;
    /**
     * The firstVisibleIndex and scrollDirection seen by the last prefetch pass; onDraw recomputes
     * prefetching only when either differs. -1 never equals a clamped firstVisibleIndex, so it
     * forces a fresh pass.
     */
    public int lastPrefetchOffset;
    public int lastPrefetchDirection;
    /**
     * Ids of the channels chosen by the last prefetch pass, merged with the visible ids on draws
     * that reuse that pass.
     */
    public Set prefetchIds;

    /**
     * Set by onKeyLongPress so that the following onKeyUp of the same select key does not also
     * tune the channel.
     */
    public boolean longPressed;
    /**
     * True when the configuration height is under 480dp; it selects six default rows instead of
     * eight and, in setSkin, the strokeWidth column count.
     */
    public final boolean smallScreen;
    public final float logoWidth;
    /**
     * Pixel size requested from ImageLoader for logos, 60% of the logo slot width; for example, a
     * 100px slot gives 60.
     */
    public final int logoSize;
    public final Paint fillPaint;
    public final Paint bitmapPaint;
    public final TextPaint titlePaint;
    public final TextPaint numberPaint;
    public final TextPaint namePaint;
    public final TextPaint timePaint;
    public final TextPaint ampmPaint;
    public final TextPaint datePaint;
    public final TextPaint arrowPaint;
    public final TextPaint centerPaint;
    public final TextPaint starPaint;
    public final TextPaint repeatPaint;
    public final TextPaint nowPaint;
    /**
     * Scratch rectangle shared by drawLogo and the now badge in onDraw; each use sets all four
     * edges before drawing.
     */
    public final RectF nowRect;
    /**
     * Both are GuideRedrawAction instances bound to this view and told apart by the byte argument;
     * onDraw passes expiryTask to LiveState guide requests and logoTask to logo loading.
     */
    public final GuideRedrawAction expiryTask;
    public final GuideRedrawAction logoTask;
    /**
     * Posted 30 seconds after attach and removed on detach.
     */
    public final DelayedTask tickRunnable;
    /**
     * Posted on ACTION_DOWN after the system long-press timeout; removed on cancel, on up, or once
     * the finger moves more than 10dp.
     */
    public final ActionRunnable longPressRunnable;



    public GuideView(Context context) {
        this(context, null);
    }

    /**
     * Sizes and paints come from dimension resources and the SATELLITE skin, and setSkin later
     * recolors most paints. baseTime starts at the floored current time and focusTime at the
     * current instant, so the first draw shows the present.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skin = ThemeColors.SATELLITE;
        windowHours = skin.cornerRadius;
        smallScreen = getResources().getConfiguration().screenHeightDp < 480;
        channels = EmptyLists.EMPTY;

        channelWidth = getDimen(R.dimen.guide_chan_w);
        rowHeight = getDimen(R.dimen.guide_row_h);
        rowGap = dpToPx(3);
        timeBarHeight = getDimen(R.dimen.guide_time_bar_h);
        textPadding = dpToPx(14);
        logoWidth = getDimen(R.dimen.guide_logo_w);
        logoSize = (int) (logoWidth * 0.6f);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // FILTER_BITMAP_FLAG smooths logos when drawBitmap scales them into their slot.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(skin.focusColor);
        titlePaint.setTextSize(getDimen(R.dimen.guide_title_text));

        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(skin.focusColor);
        numberPaint.setTextSize(getDimen(R.dimen.guide_num_text));
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);

        namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(skin.buttonColor);
        namePaint.setTextSize(getDimen(R.dimen.guide_name_text));

        timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(skin.dividerColor);
        timePaint.setTextSize(getDimen(R.dimen.guide_time_text));

        ampmPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        ampmPaint.setColor(skin.dividerColor);
        ampmPaint.setTextSize(getDimen(R.dimen.guide_ampm_text));

        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(skin.buttonColor);
        datePaint.setTextSize(getDimen(R.dimen.guide_time_text));

        arrowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(skin.buttonColor);
        arrowPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, getResources().getDisplayMetrics()));
        // Right aligned, so the x passed in drawProgram marks where the arrow glyph ends.
        arrowPaint.setTextAlign(Paint.Align.RIGHT);

        centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(skin.buttonColor);
        centerPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, getResources().getDisplayMetrics()));
        // Centered horizontally for the loading message drawn at the middle of the view.
        centerPaint.setTextAlign(Paint.Align.CENTER);

        // starPaint, repeatPaint and nowPaint keep fixed colors; setSkin does not touch them.
        starPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setColor(0xFFF5C518);
        starPaint.setTextSize(getDimen(R.dimen.guide_num_text));

        repeatPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        repeatPaint.setColor(0xFF7FC4FF);
        repeatPaint.setTextSize(getDimen(R.dimen.guide_num_text) * 0.9f);

        nowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        nowPaint.setColor(0xFFFFFFFF);
        nowPaint.setTextSize(getDimen(R.dimen.guide_ampm_text));
        nowPaint.setTextAlign(Paint.Align.CENTER);
        nowPaint.setTypeface(Typeface.DEFAULT_BOLD);
        nowRect = new RectF();

        expiryTask = new GuideRedrawAction(this, (byte) 0);
        logoTask = new GuideRedrawAction(this, (byte) 1);
        tickRunnable = new DelayedTask(this, (byte) 2);

        // Focusable in touch mode as well, so the requestFocus on ACTION_DOWN can succeed, and the
        // focused-row fill, which needs hasFocus, appears after a tap.
        setFocusable(true);
        setFocusableInTouchMode(true);

        long now = System.currentTimeMillis();
        baseTime = MathUtils.floorToHalfHour(now);
        focusTime = now;
        playingStreamId = -1;
        scrollDirection = 1;
        lastPrefetchOffset = -1;
        // An empty prefetch set together with lastPrefetchOffset -1 means no prefetch pass has run
        // yet.
        prefetchIds = EmptySet.EMPTY;
        longPressRunnable = new ActionRunnable(this, (byte) 13);
    }

    /**
     * Width of the visible time window in ms, that is, windowHours half-hour columns. For example,
     * 6 gives 6 × 1,800,000 = 10,800,000 ms, or three hours.
     */
    private long getWindowMillis() {
        return windowHours * 30L * 60L * 1000L;
    }


    /**
     * Chooses the row count and derives rowHeight so that those rows plus their gaps exactly fill
     * the height below the time bar. It returns early before the view has a height, since
     * onSizeChanged calls it again once it does.
     */
    public final void updateLayout() {
        int h = getHeight();
        if (h <= 0) {
            return;
        }

        Context appContext = LiveState.appContext;
        int rows = LiveState.getGuideRows();

        int override;
        // The user's row setting is honored only from 4 to 8; anything else becomes -1, which
        // means the default of 6 rows on small screens and 8 otherwise.
        override = 4 > rows || rows >= 9 ? -1 : rows;

        int visible = override > 0 ? override : (smallScreen ? 6 : 8);

        // Fit the preferred row count, but never rows shorter than 26dp.
        float minRowH = dpToPx(26f);
        // Example at density 2, with a 600px view and a 60px time bar: minRowH 52 and rowGap 6
        // give (600-60)/58 = 9.3, so 9 rows fit. A setting of 8 stays 8, and rowHeight becomes
        // 540/8 - 6 = 61.5px.
        int maxVisible = (int) ((h - timeBarHeight) / (minRowH + rowGap));
        if (maxVisible < 1) {
            maxVisible = 1;
        }
        int actualVisible = Math.min(visible, maxVisible);
        rowHeight = (h - timeBarHeight) / actualVisible - rowGap;

        // rowHeight has changed, so getVisibleRows may have too; the scroll window is re-clamped
        // before redrawing.
        clampScroll();
        invalidate();
    }

    public final float getDimen(int resId) {
        return getResources().getDimension(resId);
    }

    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Paints one guide cell from start to right. The background follows the color code (1 picks
     * the surface color, 2 the text color, anything else the background color), code 2 adds a 4dp
     * accent bar when the skin has highlightColor, and then come the ellipsized title and a
     * continuation arrow. isSelected prefixes the title with ‹; onDraw passes true there for
     * programs that began before baseTime, and passes isFrozen for programs running past the
     * window end.
     */
    public final void drawProgram(Canvas canvas, float start, float y, float right, float bottom, String text, boolean isSelected, boolean isFrozen, int color) {
        float width = right - start;
        // Cells narrower than 3dp are skipped entirely, background included.
        if (width < dpToPx(3f)) {
            return;
        }

        Paint paint = this.fillPaint;
        ThemeColors skin = this.skin;
        int bgColor;
        if (color == 1) {
            bgColor = skin.surfaceColor;
        } else if (color == 2) {
            bgColor = skin.textColor;
        } else {
            bgColor = skin.backgroundColor;
        }
        paint.setColor(bgColor);
        canvas.drawRect(start, y, right, bottom, paint);

        Integer highlight = this.skin.highlightColor;
        if (highlight != null && color == 2) {
            paint.setColor(highlight);
            canvas.drawRect(start, y + dpToPx(4f), start + dpToPx(4f), bottom - dpToPx(4f), paint);
        }

        // Room for text is the width less padding on both sides, less 18dp reserved for the arrow
        // when isFrozen. Text is drawn only if more than 12dp remains.
        float spaceForText = width - textPadding * 2f - (isFrozen ? dpToPx(18f) : 0f);
        float textCenterY = (y + bottom) / 2f;
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down far
        // enough to center the glyphs on the cell's middle.
        float baseline = textCenterY - (titlePaint.descent() + titlePaint.ascent()) / 2f;

        if (spaceForText > dpToPx(12f)) {
            String arrowSuffix = isSelected ? "\u2039 " : "";
            String content = arrowSuffix + text;
            float lineOffset = start + textPadding;
            CharSequence ellipsized = TextUtils.ellipsize(content, this.titlePaint, spaceForText, TextUtils.TruncateAt.END);

            int len = ellipsized.length();
            canvas.drawText(ellipsized, 0, len, lineOffset, baseline, titlePaint);
        }

        // The arrow needs a cell wider than 40dp and ends 10dp from the right edge, because
        // arrowPaint is right aligned.
        if (isFrozen && width > dpToPx(40f)) {
            canvas.drawText("\u203A", right - dpToPx(10f), baseline, arrowPaint);
        }
    }

    /**
     * Fits the bitmap inside a slot of logoWidth by rowHeight-12dp at (x, y+6dp), keeping its
     * aspect ratio and centering it. For example, a 200×100 bitmap in a 120×40 slot scales by
     * min(0.6, 0.4) = 0.4 to 80×40 and is inset 20px from x.
     */
    public final void drawLogo(Canvas canvas, Bitmap bitmap, float x, float y) {
        float padding = dpToPx(6f);
        float slotW = logoWidth;
        float slotH = rowHeight - dpToPx(12f);

        float scale = Math.min(slotW / bitmap.getWidth(), slotH / bitmap.getHeight());
        float drawW = bitmap.getWidth() * scale;
        float drawH = bitmap.getHeight() * scale;

        float left = x + (slotW - drawW) / 2f;
        float top = (y + padding) + (slotH - drawH) / 2f;

        nowRect.set(left, top, left + drawW, top + drawH);
        canvas.drawBitmap(bitmap, null, nowRect, bitmapPaint);
    }

    /**
     * Moves firstVisibleIndex only as far as needed to show focusIndex, then limits it to
     * 0..size-rows, and finally keeps the focused row from sitting above the window after that
     * limit. For example, with 20 channels, 8 rows and focus 19, first becomes 12, which is also
     * the maximum. With no channels the maximum is 0, so first becomes 0.
     */
    public final void clampScroll() {
        int rows = getVisibleRows();

        if (focusIndex < firstVisibleIndex) {
            firstVisibleIndex = focusIndex;
        }
        if (focusIndex >= firstVisibleIndex + rows) {
            firstVisibleIndex = focusIndex - rows + 1;
        }

        int maxFirst = Math.max(0, channels.size() - rows);
        firstVisibleIndex = MathUtils.clamp(firstVisibleIndex, 0, maxFirst);

        if (focusIndex < firstVisibleIndex) {
            firstVisibleIndex = focusIndex;
        }
    }

    /**
     * Scans the focused channel's cached programs for the first one whose half-open [startTime,
     * endTime) contains focusTime. Returns null when no channel is focused, when LiveState has no
     * cache for it, or when no program covers that instant.
     */
    public final Program getFocusedProgram() {
        Channel currentChannel = getFocusedChannel();
        if (currentChannel != null) {
            Context appContext = LiveState.appContext;
            Iterable programs = LiveState.getCachedStreams(currentChannel);
            if (programs != null) {
                Iterator iterator = programs.iterator();
                while (iterator.hasNext()) {
                    Program program = (Program) iterator.next();
                    if (focusTime >= program.startTime && focusTime < program.endTime) {
                        return program;
                    }
                }
                return null;
            }
        }
        return null;
    }

    public final Channel getFocusedChannel() {
        // Null when focusIndex is outside the list, for example while channels is still empty.
        return (Channel) CollectionUtils.elementAtOrNull(focusIndex, channels);
    }

    public final PlaybackCallback getListener() {
        return listener;
    }

    public final int getPlayingStreamId() {
        return playingStreamId;
    }

    /*
     * Focuses the channel with the given number. With the fallback set, a
     * missing number lands on the first channel with a higher number, or on
     * the last channel. Returns false if no channel was focused.
     */
    public final boolean selectChannelById(int id, boolean directTune) {
        // First pass: an exact match on Channel.number; index ends at -1 when nothing matches.
        List channels = this.channels;
        int index = 0;
        Iterator iterator = channels.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((Channel) iterator.next()).number == id) {
                break;
            }
            index++;
        }

        // Fallback for direct tuning picks the first channel whose number is at least id. For
        // example, with numbers 2, 5, 9, id 6 lands on 9, while id 12 finds none and lands on the
        // last channel. An empty list leaves -1 and returns false.
        if (index < 0 && directTune) {
            int i = 0;
            Iterator iterator2 = channels.iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    i = -1;
                    break;
                }
                if (((Channel) iterator2.next()).number >= id) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                index = channels.size() - 1;
            } else {
                index = i;
            }
        }

        if (index < 0) {
            return false;
        }

        focusIndex = index;
        // Putting the match on the top row and then clamping shows it at the top, unless too few
        // channels follow it; in that case the window is pulled back to end at the last channel.
        firstVisibleIndex = index;
        clampScroll();
        invalidate();
        updateInfo();
        return true;
    }

    /**
     * Moves focus by step rows, limited to the first and last channel; for example, a page down by
     * 8 from index 15 of 20 stops at 19. When nothing changes, scrollDirection is left untouched,
     * so hitting the end does not alter prefetching.
     */
    public final void scrollBy(int step) {
        int target = MathUtils.clamp(focusIndex + step, 0, channels.size() - 1);
        if (target == focusIndex) {
            return;
        }
        scrollDirection = step > 0 ? 1 : -1;
        focusIndex = target;
        clampScroll();
        invalidate();
        updateInfo();
    }

    /**
     * Pushes the focused channel and program into the GuideActivity views. titleView and metaView
     * are required and raise an uninitialized error when null; descView and posterView are
     * optional. Nothing happens without a focused channel or a listener.
     */
    public final void updateInfo() {
        Channel channel = getFocusedChannel();
        if (channel != null) {
            PlaybackCallback callback = this.listener;
            if (callback != null) {
                Program program = getFocusedProgram();
                int channelNum = channel.number;
                String channelName = channel.name;
                GuideActivity converted = (GuideActivity) callback;
                TextView textView;
                if (program != null) {
                    textView = converted.titleView;

                    if (textView == null) {
                        AppUtils.throwUninitialized("title");
                        throw null;
                    }

                    String programTitle = program.title;
                    boolean titleEmpty = programTitle.length() == 0;
                    // An empty program title falls back to the channel name.
                    textView.setText(titleEmpty ? channelName : programTitle);
                    textView = converted.metaView;

                    if (textView == null) {
                        AppUtils.throwUninitialized("meta");
                        throw null;
                    }

                    String formatted = converted.getString(R.string.meta_program, TimeFormat.formatRange(program), channelNum, channelName);
                    textView.setText(formatted);

                    TextView descView = converted.descView;
                    if (descView != null) {
                        descView.setText(program.description);
                    }
                } else {
                    textView = converted.titleView;
                    if (textView == null) {
                        AppUtils.throwUninitialized("title");
                        throw null;
                    }

                    textView.setText(channelName);
                    textView = converted.metaView;
                    if (textView == null) {
                        AppUtils.throwUninitialized("meta");
                        throw null;
                    }

                    String channelMeta = converted.getString(R.string.meta_channel, channelNum);
                    textView.setText(channelMeta);

                    TextView descView = converted.descView;
                    if (descView != null) {

                        Context epgContext = LiveState.appContext;
                        Iterable cached = LiveState.getCachedStreams(channel);

                        // No cached guide yet means it is still loading.
                        descView.setText(cached == null ? R.string.loading_guide : R.string.no_guide);
                    }
                }

                ImageView imageView = converted.posterView;
                if (imageView != null) {
                    // Shows the channel logo at the activity's preview height whether or not a
                    // program is focused.
                    ImageLoader.showImageWithShadow(imageView, channel.logoUrl, converted.previewHeight);
                }
            }
        }
    }


    /**
     * Replaces the list and focuses the channel whose id (not number) equals focusId, or index 0
     * when focusId is null or absent. firstVisibleIndex restarts at 0 and clampScroll scrolls just
     * far enough to show the focus. Resetting lastPrefetchOffset makes the next draw prefetch for
     * the new list.
     */
    public final void setChannels(List channels, Integer focusId) {
        this.channels = channels;

        int startIndex = 0;
        if (focusId != null) {
            Iterator iterator = channels.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (((Channel) iterator.next()).id == focusId) {
                    break;
                }
                index++;
            }
            startIndex = index >= 0 ? index : 0;
        }

        focusIndex = startIndex;
        firstVisibleIndex = 0;
        lastPrefetchOffset = -1;
        clampScroll();
        invalidate();
        updateInfo();
    }


    /**
     * Rows that fit under the time bar at the current pitch, at least 1. After updateLayout this
     * is normally the count it chose, for example 540 / (61.5 + 6) = 8.
     */
    public final int getVisibleRows() {
        int rows = (int) ((getHeight() - timeBarHeight) / (rowHeight + rowGap));
        return rows < 1 ? 1 : rows;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // tickRunnable is posted once per attach, 30 seconds out; removeCallbacks in
        // onDetachedFromWindow drops it if it is still pending.
        postDelayed(tickRunnable, 30000L);
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Draws in this order: the time bar with date, half-hour labels and now badge; then each
     * visible row's channel column and program cells; then it reports visible and prefetch
     * channels to LiveState; and last it draws the vertical now line over everything.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        long currentTime = System.currentTimeMillis();

        // Once the clock has passed the next half-hour floor, the window slides forward to it and
        // a focus left in the past moves to now, so an idle guide keeps showing the present.
        if (baseTime < MathUtils.floorToHalfHour(currentTime)) {
            baseTime = MathUtils.floorToHalfHour(currentTime);
            if (focusTime < currentTime) {
                focusTime = currentTime;
            }
        }

        // With no channels, only a centered loading message is drawn; the grid, prefetching and
        // the now line are skipped.
        if (channels.isEmpty()) {
            String loadingText = getContext().getString(R.string.loading_channels);
            canvas.drawText(loadingText, getWidth() / 2f, getHeight() / 2f, centerPaint);
            return;
        }

        float gridStartX = channelWidth + rowGap;
        float availableWidth = getWidth() - gridStartX;
        // Horizontal scale. For example, width 1920, channelWidth 300, rowGap 6 and a 3-hour
        // window give 1614 px over 10,800,000 ms, so each half hour spans about 269px.
        float pixelsPerMs = availableWidth / getWindowMillis();

        // The time bar's text baseline sits at 68% of its height.
        float timeBarCenterY = timeBarHeight * 0.68f;

        String dateText;
        // shadowEnabled picks a day label plus timeFormat for the date text; otherwise
        // TimeFormat.formatDate is used.
        if (skin.shadowEnabled) {
            SimpleDateFormat dateFormat = TimeFormat.dateFormat;
            dateText = TimeFormat.dayLabel + " " + TimeFormat.timeFormat.format(new Date(this.baseTime));
        } else {
            SimpleDateFormat ignored = TimeFormat.dateFormat;
            dateText = TimeFormat.formatDate(this.baseTime);
        }

        float dateX = dpToPx(12f);
        canvas.drawText(dateText, dateX, timeBarCenterY, datePaint);

        byte hoursCount = windowHours;
        for (int h = 0; h < hoursCount; h++) {
            long halfHourStart = baseTime + h * 1_800_000L;
            // Each label starts 6dp right of its half-hour boundary, with the AM/PM text 1dp after
            // the time, uppercased unless shadowEnabled.
            float tickX = gridStartX + h * 1_800_000L * pixelsPerMs + dpToPx(6f);

            String timeText = TimeFormat.formatTime(halfHourStart);
            canvas.drawText(timeText, tickX, timeBarCenterY, timePaint);

            float timeWidth = timePaint.measureText(timeText);

            String ampmText;
            if (skin.shadowEnabled) {
                ampmText = TimeFormat.formatAmPm(halfHourStart);
            } else {
                String rawAmPm = TimeFormat.formatAmPm(halfHourStart);
                ampmText = rawAmPm.toUpperCase(Locale.ROOT);
            }

            float ampmStartX = tickX + timeWidth + dpToPx(1f);
            canvas.drawText(ampmText, ampmStartX, timeBarCenterY, ampmPaint);
        }

        // The badge appears only while now lies inside [baseTime, baseTime + window).
        if (currentTime >= baseTime && currentTime < baseTime + getWindowMillis()) {
            float nowX = gridStartX + (currentTime - baseTime) * pixelsPerMs;

            String nowTimeText = TimeFormat.formatTime(currentTime);
            float textWidth = nowPaint.measureText(nowTimeText);
            float badgeWidth = textWidth + dpToPx(10f);
            float textHeight = nowPaint.getTextSize();
            float badgeHeight = textHeight + dpToPx(5f);

            // Centered on the now position but kept inside the grid: never left of gridStartX,
            // with its right edge at most the view width.
            float badgeX = MathUtils.clampFloat(nowX - badgeWidth / 2f, gridStartX, getWidth() - badgeWidth);

            // The badge is skipped when it would cover one of the time labels.
            boolean overlapsText = false;
            float space = dpToPx(8f);

            IntProgression range = MathUtils.until(0, windowHours);
            if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                Iterator iterator = range.iterator();

                while (true) {
                    // Reads hasMore and nextInt directly, visiting each column index from 0 to
                    // windowHours-1.
                    IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
                    if (!rangeIterator.hasMore) {
                        break;
                    }
                    int h = rangeIterator.nextInt();
                    float tickX = gridStartX + h * 1_800_000L * pixelsPerMs + dpToPx(6f);
                    long halfHourStart = baseTime + h * 1_800_000L;
                    float timeWidth = timePaint.measureText(TimeFormat.formatTime(halfHourStart));
                    float ampmTextWidth = ampmPaint.measureText(TimeFormat.formatAmPm(halfHourStart));
                    // Each label's extent is taken as the time width plus 2dp plus the AM/PM
                    // width, and the test widens it by 8dp on each side. Overlapping any single
                    // label hides the badge.
                    float ampmEndX = tickX + timeWidth + dpToPx(2f) + ampmTextWidth;

                    if (badgeX < ampmEndX + space && badgeX + badgeWidth > tickX - space) {
                        overlapsText = true;
                        break;
                    }
                }
            }

            if (!overlapsText) {
                float badgeTop = (timeBarHeight - badgeHeight) - dpToPx(1f);
                nowRect.set(badgeX, badgeTop, badgeX + badgeWidth, timeBarHeight - dpToPx(1f));

                // OR-ing in 0xFF000000 makes the badge opaque whatever alpha glowAlpha carries;
                // the now line below uses glowAlpha as it is.
                fillPaint.setColor(0xFF000000 | skin.glowAlpha);
                // A corner radius of half the height rounds the ends into a pill.
                canvas.drawRoundRect(nowRect, badgeHeight / 2f, badgeHeight / 2f, fillPaint);

                float badgeTextY = nowRect.centerY() - (nowPaint.descent() + nowPaint.ascent()) / 2f;
                canvas.drawText(nowTimeText, nowRect.centerX(), badgeTextY, nowPaint);
            }
        }

        int rows = getVisibleRows();
        // Ids of the channels drawn this frame, reported to LiveState after the loop.
        Set visibleIds = new HashSet();

        for (int row = 0; row < rows; row++) {
            int channelIdx = firstVisibleIndex + row;
            if (channelIdx >= channels.size()) {
                // Stops early when the list ends before the window is full.
                break;
            }

            visibleIds.add(((Channel) channels.get(channelIdx)).id);
            float rowX = 0f;
            float rowY = timeBarHeight + row * (rowHeight + rowGap);

            Channel channel = (Channel) channels.get(channelIdx);

            // The focused row is highlighted only while the view has focus.
            boolean focused = channelIdx == focusIndex && hasFocus();
            fillPaint.setColor(focused ? skin.borderColor : skin.accentColor);

            // A fill color of 0 is fully transparent, so the column rectangle is skipped.
            if (fillPaint.getColor() != NONE) {
                float fillRight = channelWidth;
                canvas.drawRect(rowX, rowY, fillRight, rowY + rowHeight, fillPaint);
            }

            // Passes logoTask with the request. A null result leaves the logo slot empty in this
            // frame.
            Bitmap logo = ImageLoader.loadShadowedBitmap(channel.logoUrl, logoSize, logoTask);
            // channel.favorite drives the ↺ mark, while the star comes from LiveState.isFavorite;
            // channelNumStr holds channel.name.
            boolean repeat = channel.favorite;
            int id = channel.id;
            int channelNumber = channel.number;
            String channelNumStr = channel.name;

            // In darkMode, the number is right aligned 12dp inside the column, the star and ↺ sit
            // to its left, the name is right aligned below, and the logo is at the left. The other
            // layout mirrors this: number, star and ↺ run from the left, the name sits below, and
            // the logo is at the right.
            if (skin.darkMode) {
                if (logo != null) {
                    drawLogo(canvas, logo, rowX + dpToPx(8f), rowY);
                }

                float rightX = channelWidth;
                float numberX = rightX - dpToPx(12f);
                String numberStr = String.valueOf(channelNumber);
                canvas.drawText(numberStr, numberX - numberPaint.measureText(numberStr), rowY + rowHeight * 0.47f, numberPaint);

                float itemX = numberX - numberPaint.measureText(numberStr);
                Context appContext = LiveState.appContext;
                boolean isFavorite = LiveState.isFavorite(id);

                if (isFavorite) {
                    itemX -= starPaint.measureText("★ ");
                    canvas.drawText("★", itemX, rowY + rowHeight * 0.47f, starPaint);
                }

                if (repeat) {
                    canvas.drawText("↺", itemX - repeatPaint.measureText("↺ "), rowY + rowHeight * 0.47f, repeatPaint);
                }

                // A short code in parentheses, e.g. "(ABC)", replaces the name.
                Pattern regex = Pattern.compile("\\(([A-Z0-9-]{3,6})\\)");
                String channelName = channel.fullName;
                Matcher matcher = regex.matcher(channelName);
                // For example, a fullName of "Sports (SPT-2)" yields "SPT-2". Lowercase codes, or
                // codes outside 3 to 6 characters, do not match, and channel.name is used instead;
                // either result is uppercased.
                MatchResult matchVal = AppUtils.findMatchFrom(matcher, 0, channelName);
                String shortCode = matchVal != null ? (String) matchVal.groups().get(1) : null;
                shortCode = shortCode == null ? channelNumStr : shortCode;

                String fullName = shortCode.toUpperCase(Locale.ROOT);

                // The name width leaves room for the logo and 30dp of margins.
                float nameWidth = channelWidth - logoWidth - dpToPx(30f);
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                CharSequence truncatedName = TextUtils.ellipsize(fullName, namePaint, nameWidth, ellipsize);

                int len = truncatedName.length();

                float nameX = numberX - namePaint.measureText(truncatedName, 0, truncatedName.length());
                canvas.drawText(truncatedName, 0, len, nameX, rowY + rowHeight * 0.82f, namePaint);

            } else {
                float textBaseX = dpToPx(12f);
                float logoX = channelWidth - logoWidth;
                float textEndX = logoX - dpToPx(20f);

                canvas.drawText(String.valueOf(channelNumber), textBaseX, rowY + rowHeight * 0.47f, numberPaint);
                float starX = textBaseX + numberPaint.measureText(channelNumber + " ");
                Context appContext = LiveState.appContext;
                boolean isFavorite = LiveState.isFavorite(id);

                if (isFavorite) {
                    canvas.drawText("★", starX, rowY + rowHeight * 0.47f, starPaint);
                    starX += starPaint.measureText("★ ");
                }

                if (repeat) {
                    canvas.drawText("↺", starX, rowY + rowHeight * 0.47f, repeatPaint);
                }

                float textY = rowY + rowHeight * 0.82f;
                // The width passed to ellipsize is at least 20dp, even when the logo leaves less
                // room.
                float maxWidth = Math.max(textEndX, dpToPx(20f));

                TextUtils.TruncateAt endEllipsize = TextUtils.TruncateAt.END;
                CharSequence truncatedName = TextUtils.ellipsize(channelNumStr, namePaint, maxWidth, endEllipsize);

                int len = truncatedName.length();

                canvas.drawText(truncatedName, 0, len, textBaseX, textY, namePaint);

                if (logo != null) {
                    drawLogo(canvas, logo, logoX - dpToPx(6f), rowY);
                }
            }

            // Right edge of the window in epoch ms, used to filter programs and to mark those
            // running past it.
            long segmentEnd = baseTime + getWindowMillis();
            boolean isNowPlaying = id == playingStreamId;

            Iterable programs = LiveState.getCachedStreams(channel);
            // With no cache yet, the guide for this channel is requested with expiryTask, and a
            // loading placeholder is drawn meanwhile.
            if (programs == null) {
                LiveState.fetchEpg(channel, false, expiryTask);
            }

            List visiblePrograms;
            if (programs == null) {
                visiblePrograms = EmptyLists.EMPTY;
            } else {
                ArrayList result = new ArrayList();
                for (Object item : programs) {
                    Program program = (Program) item;
                    // Keeps every program that overlaps the window at all, including ones that
                    // started before baseTime or end after segmentEnd.
                    if (program.endTime > baseTime && program.startTime < segmentEnd) {
                        result.add(item);
                    }
                }
                visiblePrograms = result;
            }

            // A row with no visible programs gets one full-width cell: the loading text when there
            // is no cache, or the channel name when the cache has nothing in the window.
            if (visiblePrograms.isEmpty()) {
                String noEpgText;
                if (programs == null) {
                    noEpgText = getContext().getString(R.string.loading_guide);
                } else {
                    noEpgText = channelNumStr;
                }

                float gridTop = rowY;
                float gridBottom = rowY + rowHeight;
                float gridRight = gridStartX + availableWidth;

                drawProgram(canvas, gridStartX, gridTop, gridRight, gridBottom, noEpgText,
                        false, false, focused ? 2 : 0);

                // The playing-channel overlay is drawn after the row contents and spans the full
                // width, so it covers the channel column and the cells.
                if (isNowPlaying) {
                    float nowTop = rowY;
                    fillPaint.setColor(skin.glowColor);
                    float nowRight = getWidth();
                    float nowBottom = rowY + rowHeight;
                    canvas.drawRect(0f, nowTop, nowRight, nowBottom, fillPaint);
                }
            } else {
                for (Object item : visiblePrograms) {
                    Program program = (Program) item;
                    // Clamps the program to the window, then leaves a rowGap gap before the next
                    // cell. For example, with baseTime 20:00 and a program from 19:45 to 20:45,
                    // the start clamps to 0 and the end to 45 minutes, and the cell gets the ‹
                    // prefix because it began before the window.
                    long clampedStart = Math.max(0L, program.startTime - baseTime);
                    long clampedEnd = Math.min(getWindowMillis(), program.endTime - baseTime);
                    float progX = gridStartX + clampedStart * pixelsPerMs;
                    float progRight = gridStartX + clampedEnd * pixelsPerMs - rowGap;

                    int flags = 0;
                    // Code 2 marks the cell containing focusTime in the focused row, 1 the other
                    // cells of that row, and 0 every cell elsewhere.
                    if (focused && focusTime >= program.startTime && focusTime < program.endTime) {
                        flags = 2;
                    } else if (focused) {
                        flags = 1;
                    }

                    String progTitle = program.title;
                    if (progTitle.length() == 0) {
                        progTitle = channelNumStr;
                    }

                    drawProgram(canvas, progX, rowY, progRight, rowY + rowHeight, progTitle, program.startTime < baseTime,
                            program.endTime > segmentEnd, flags);
                }

                if (isNowPlaying) {
                    float verticalT = rowY;
                    float horizontalL = 0f;
                    fillPaint.setColor(skin.glowColor);
                    float groupJ = getWidth();
                    canvas.drawRect(horizontalL, verticalT, groupJ, rowY + rowHeight, fillPaint);
                }
            }
        }

        // With an unchanged top row and direction, the previous prefetch ids are reused and only
        // LiveState.visibleIds is refreshed with the union.
        if (lastPrefetchOffset == firstVisibleIndex && lastPrefetchDirection == scrollDirection) {
            Context appContext = LiveState.appContext;
            LiveState.visibleIds = SetsKt.plus(visibleIds, prefetchIds);
        } else {
            // Prefetch guide data and logos for rows beyond the visible ones,
            // mostly in the scroll direction.
            lastPrefetchOffset = firstVisibleIndex;
            lastPrefetchDirection = scrollDirection;

            // The look-ahead is the row count clamped to 5..10. For example, with first row 10 and
            // 8 rows, scrolling down gives indices 18 to 25 ahead and 9, 8, 7 behind; scrolling up
            // gives 9 down to 2 and 18 to 20.
            int radius = MathUtils.clamp(rows, 5, 10);
            ArrayList<Integer> prefetchIndices = new ArrayList();

            if (scrollDirection > 0) {
                for (int i = 0; i < radius; i++) {
                    prefetchIndices.add(firstVisibleIndex + rows + i);
                }
                for (int i = 1; i < 4; i++) {
                    prefetchIndices.add(firstVisibleIndex - i);
                }
            } else {
                for (int i = 1; i <= radius; i++) {
                    prefetchIndices.add(firstVisibleIndex - i);
                }
                for (int i = 0; i < 3; i++) {
                    prefetchIndices.add(firstVisibleIndex + rows + i);
                }
            }

            ArrayList<Channel> prefetchChannels = new ArrayList();
            for (Integer idx : prefetchIndices) {
                // Indices for which elementAtOrNull returns null, such as those past the list end,
                // are dropped.
                Channel prefetchChannel = (Channel) CollectionUtils.elementAtOrNull(idx, channels);
                if (prefetchChannel != null) {
                    prefetchChannels.add(prefetchChannel);
                }
            }

            ArrayList<Integer> ids = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(prefetchChannels));
            for (Object ch : prefetchChannels) {
                ids.add(((Channel) ch).id);
            }
            prefetchIds = CollectionUtils.toSet(ids);

            Context appContext = LiveState.appContext;
            // Sends the visible ids and prefetch channels, with expiryTask, to LiveState, then
            // queues the prefetch channels' logos at logoSize with ImageLoader.
            LiveState.updateVisible(visibleIds, prefetchChannels, expiryTask);

            File cacheDir = ImageLoader.cacheDir;
            ArrayList logoRequests = new ArrayList<>(CollectionLimitsKt.collectionSizeOrDefault(prefetchChannels));
            for (Object ch : prefetchChannels) {
                logoRequests.add(new Pair2(((Channel) ch).logoUrl, Integer.valueOf(logoSize)));
            }
            ImageLoader.enqueueAhead(logoRequests, false);
        }

        // The 2dp now line runs from the time bar to the bottom and is drawn last, on top of cells
        // and overlays.
        if (currentTime >= baseTime && currentTime < baseTime + getWindowMillis()) {
            float nowLineX = gridStartX + (currentTime - baseTime) * pixelsPerMs;

            fillPaint.setColor(skin.glowAlpha);
            float lineLeft = nowLineX - dpToPx(1f);
            float lineTop = timeBarHeight;
            float lineRight = nowLineX + dpToPx(1f);
            float lineBottom = getHeight();

            canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, fillPaint);
        }

    }

    /**
     * Select keys (ENTER, BUTTON_A, NUMPAD_ENTER and, through the empty switch case, DPAD_CENTER)
     * only start tracking here; tuning happens in onKeyUp and favorites in onKeyLongPress. Page
     * and channel keys move by a screen of rows, up and down by one row, and left and right
     * through programs in time. Unhandled keys, and any key while the list is empty, go to the
     * superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        List channels = this.channels;
        if (channels.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_A && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                scrollBy(-getVisibleRows());
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                scrollBy(getVisibleRows());
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                scrollBy(-getVisibleRows());
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                scrollBy(getVisibleRows());
                return true;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP -> {
                    // At the top row DPAD_UP is not consumed, so focus can move to views above.
                    if (focusIndex == 0) {
                        return super.onKeyDown(keyCode, event);
                    }
                    scrollBy(-1);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN -> {
                    scrollBy(1);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT -> {
                    long now = System.currentTimeMillis();
                    Program program = getFocusedProgram();
                    // One ms before the focused program's start, or before the half-hour floor of
                    // focusTime, which lands inside the previous program or slot.
                    long targetTime = (program != null ? program.startTime : MathUtils.floorToHalfHour(focusTime)) - 1L;

                    // Left never moves focus into the past. For example, with now at 20:10 and
                    // focus in a 20:00–21:00 program, the target 19:59:59.999 is past, so focus
                    // snaps to now, baseTime returns to the current floor if it was ahead, and the
                    // key goes to populateCategories.
                    if (targetTime < now) {
                        /* Stepping back would leave the future: return to the
                         * current time, or let the activity handle the key. */
                        if (program != null && program.startTime <= now && now < program.endTime) {
                            if (baseTime > MathUtils.floorToHalfHour(now)) {
                                baseTime = MathUtils.floorToHalfHour(now);
                                invalidate();
                            }
                            focusTime = now;
                        } else if (focusTime > now || baseTime > MathUtils.floorToHalfHour(now)) {
                            focusTime = now;
                            baseTime = MathUtils.floorToHalfHour(now);
                            invalidate();

                            updateInfo();
                            return true;
                        }

                        // Without a listener the key is still consumed.
                        if (listener != null) {
                            ((GuideActivity) listener).populateCategories();
                            return true;
                        }

                        return true;
                    }

                    focusTime = targetTime;
                    // Slides the window back one half hour at a time until focusTime is inside it.
                    for (; focusTime < baseTime; baseTime -= 30L * 60L * 1000L) {
                    }
                    invalidate();
                    updateInfo();
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT -> {

                    long now = System.currentTimeMillis();
                    Program program = getFocusedProgram();
                    long target;

                    if (program != null) {
                        // Right targets the end of the focused program, or the next half-hour
                        // boundary when no program is focused.
                        target = program.endTime;
                    } else {
                        long l = focusTime;
                        target = MathUtils.floorToHalfHour(l);
                        target += 30L * 60L * 1000L;
                    }

                    // Targets more than 12 hours from now are refused, but the key is still
                    // consumed.
                    if (target <= now + 12L * 60L * 60L * 1000L) {

                        // Never behind now, for example when the focused slot has already ended.
                        focusTime = Math.max(target, now);

                        // Advances the window by half hours until focusTime sits before the last
                        // column. For example, with a 3-hour window from 20:00 and focus at 22:45,
                        // 22:45 is past 22:30, so baseTime becomes 20:30 and the loop stops.
                        for (; focusTime > baseTime + getWindowMillis() - 30L * 60L * 1000L; baseTime += 30L * 60L * 1000L) {
                        }
                        invalidate();
                        updateInfo();
                        return true;
                    } else {
                        return true;
                    }
                }
                case KeyEvent.KEYCODE_DPAD_CENTER -> {
                }
                default -> {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        // Tracking the first press lets onKeyLongPress fire; longPressed is cleared so a stale
        // value cannot block the coming onKeyUp.
        if (event.getRepeatCount() == 0) {
            event.startTracking();
            longPressed = false;
        }
        return true;
    }

    /**
     * A long press on a select key reports the focused channel to onFavoriteChanged and sets
     * longPressed so the release does not tune, then redraws.
     */
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_A) {
            return super.onKeyLongPress(keyCode, event);
        } else {
            longPressed = true;
            Channel channel = getFocusedChannel();
            if (channel != null) {
                PlaybackCallback callback = this.listener;
                if (callback != null) {
                    GuideActivity guide = (GuideActivity) callback;
                    guide.onFavoriteChanged(channel);
                }
            }

            invalidate();
            return true;
        }
    }

    /**
     * Releasing a select key tunes the focused channel with its program at focusTime, which may be
     * null, unless the press became a long press or the event was canceled. longPressed is cleared
     * either way.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER && keyCode != KeyEvent.KEYCODE_BUTTON_A
                || channels.isEmpty()) {
            return super.onKeyUp(keyCode, event);
        }

        if (!longPressed && !event.isCanceled()) {
            Channel channel = getFocusedChannel();
            if (channel != null) {
                PlaybackCallback callback = this.listener;
                if (callback != null) {
                    Program program = getFocusedProgram();
                    GuideActivity guide = (GuideActivity) callback;
                    guide.tuneChannel(channel, program);
                }
            }
        }
        longPressed = false;
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // updateLayout needs the new height, so rows are recomputed on each size change.
        updateLayout();
    }


    /**
     * A tap on a row focuses it and the tapped time, then tunes at once; a vertical drag scrolls
     * by whole rows; holding still past the long-press timeout runs longPressRunnable. Every event
     * is consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        Runnable longPressTrigger = this.longPressRunnable;

        if (action == MotionEvent.ACTION_DOWN) {
            dragAnchorY = event.getY();
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            suppressTap = false;
            // The long-press timer starts on each down and is cancelled by movement, cancel or up.
            postDelayed(longPressTrigger, (long) ViewConfiguration.getLongPressTimeout());

            if (!hasFocus()) {
                requestFocus();
            }

            return true;
        }

        float stepY = rowHeight + rowGap;

        if (action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressTrigger);
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            // Whole rows dragged since the anchor, truncated toward zero; moving the finger up
            // gives a positive count and scrolls further down the list. For example, with stepY
            // 60, a 130px upward drag gives 2 rows and the anchor moves 120px, keeping the 10px
            // remainder.
            int offsetRows = (int) ((dragAnchorY - currentY) / stepY);

            // More than 10dp in either axis from the down point counts as movement and cancels the
            // long press.
            if (Math.abs(event.getY() - downY) > dpToPx(10f) || Math.abs(event.getX() - downX) > dpToPx(10f)) {
                removeCallbacks(longPressTrigger);
            }

            if (offsetRows != 0) {
                dragging = true;
                dragAnchorY -= offsetRows * stepY;

                if (offsetRows != NONE) {
                    scrollDirection = offsetRows > 0 ? 1 : -1;
                }

                int rows = getVisibleRows();
                int maxScroll = Math.max(0, channels.size() - rows);
                firstVisibleIndex = MathUtils.clamp(firstVisibleIndex + offsetRows, 0, maxScroll);

                int minRow = Math.min(channels.size() - 1, firstVisibleIndex + rows - 1);
                // Focus stays where it was if still on screen; otherwise it is pulled to the
                // nearest visible row.
                focusIndex = MathUtils.clamp(focusIndex, firstVisibleIndex, minRow);

                invalidate();
                updateInfo();
                return true;
            }
            return true;
        }

        if (action != MotionEvent.ACTION_UP) {
            return true;
        }

        removeCallbacks(longPressTrigger);

        // A drag or a suppressed tap ends without selecting.
        if (dragging || suppressTap) {
            return true;
        }

        float clickX = event.getX();
        float clickY = event.getY();
        float touchRegionTop = timeBarHeight;

        if (clickY >= touchRegionTop && !channels.isEmpty()) {
            // Row under the finger; taps below the last channel do nothing.
            int calculatedIndex = firstVisibleIndex + (int) ((clickY - touchRegionTop) / stepY);

            if (calculatedIndex < channels.size()) {
                float channelX = channelWidth + rowGap;
                long currentTime = System.currentTimeMillis();
                // Milliseconds from baseTime at the tap's x. For example, a tap halfway across the
                // grid of a 3-hour window gives 90 minutes. Taps on the channel column, and any
                // time earlier than now, use now instead.
                long timeOffset = (long) ((clickX - channelX) / ((getWidth() - channelX) / getWindowMillis()));

                long calculatedTime = clickX < channelX ? currentTime : Math.max(currentTime, baseTime + timeOffset);

                focusIndex = calculatedIndex;
                focusTime = calculatedTime;

                invalidate();
                updateInfo();

                Channel targetChannel = getFocusedChannel();

                // Tapping tunes right away, passing the program at the new focusTime.
                if (targetChannel != null && listener != null) {
                    Program targetProgram = getFocusedProgram();
                    ((GuideActivity) listener).tuneChannel(targetChannel, targetProgram);
                    return true;
                }
            }
        }
        return true;

    }

    public final void setListener(PlaybackCallback callback) {
        listener = callback;
    }

    /**
     * Matched against Channel.id in onDraw; the redraw moves the playing overlay.
     */
    public final void setPlayingStreamId(int streamId) {
        playingStreamId = streamId;
        invalidate();
    }

    /**
     * Switches the theme. The column count comes from strokeWidth on small screens and
     * cornerRadius otherwise, the title size is scaled by the skin's alpha value, and the skin
     * colors go to every text paint except the star, repeat and now paints. Cells and overlays
     * pick up the new skin on the redraw because onDraw reads skin on each pass.
     */
    public final void setSkin(ThemeColors colors) {
        skin = colors;
        windowHours = smallScreen ? colors.strokeWidth : colors.cornerRadius;
        titlePaint.setColor(colors.focusColor);
        titlePaint.setTextSize(getDimen(R.dimen.guide_title_text) * skin.alpha);
        numberPaint.setColor(skin.focusColor);
        namePaint.setColor(skin.buttonColor);
        timePaint.setColor(skin.dividerColor);
        ampmPaint.setColor(skin.dividerColor);
        datePaint.setColor(skin.buttonColor);
        arrowPaint.setColor(skin.buttonColor);
        centerPaint.setColor(skin.buttonColor);
        invalidate();
    }

}
