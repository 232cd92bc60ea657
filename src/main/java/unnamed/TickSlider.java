/*
 * Draws a horizontal nine-step slider from -4 to +4, with a baseline, ticks, signed labels and a
 * round thumb, and reports selection changes to an optional SelectionListener. The selected field
 * is the state that input and drawing share: select() and onTouchEvent update it, call
 * invalidate() so onDraw repaints, then pass the new value to the listener. positionOf maps a step
 * to an x coordinate and serves both drawing and touch hit-testing, so the ticks drawn and the
 * ticks touched stay aligned. Every size scales by the display density read in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TickSlider extends View {

    /**
     * Step value in -4..4, where 0 is neutral; both input paths clamp it to that range.
     */
    public int selected = 0;

    public SelectionListener listener = null;

    public final float density;
    public final Paint baselinePaint;
    public final Paint positivePaint;
    public final Paint negativePaint;
    public final Paint tickPaint;
    public final Paint selectedTickPaint;
    public final Paint labelPaint;
    public final Paint thumbFillPaint;
    public final Paint thumbStrokePaint;

    public TickSlider(final Context context) {
        super(context);
        this.density = context.getResources().getDisplayMetrics().density;

        final Paint managedBaselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedBaselinePaint.setColor(0x553D5A80);
        managedBaselinePaint.setStrokeWidth(6f * density);
        managedBaselinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.baselinePaint = managedBaselinePaint;

        final Paint managedPositivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedPositivePaint.setColor(0xFF5AA0FF);
        managedPositivePaint.setStrokeWidth(6f * density);
        managedPositivePaint.setStrokeCap(Paint.Cap.ROUND);
        this.positivePaint = managedPositivePaint;

        final Paint managedNegativePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedNegativePaint.setColor(0xFFF0A040);
        managedNegativePaint.setStrokeWidth(6f * density);
        managedNegativePaint.setStrokeCap(Paint.Cap.ROUND);
        this.negativePaint = managedNegativePaint;

        final Paint managedTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedTickPaint.setColor(0x99B9C7DA);
        managedTickPaint.setStrokeWidth(2f * density);
        this.tickPaint = managedTickPaint;

        final Paint managedSelectedTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedSelectedTickPaint.setColor(0xFFFFFFFF);
        managedSelectedTickPaint.setStrokeWidth(2.5f * density);
        this.selectedTickPaint = managedSelectedTickPaint;

        final Paint managedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedLabelPaint.setColor(0xFF9FB0C8);
        managedLabelPaint.setTextSize(13f * density);
        managedLabelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = managedLabelPaint;

        final Paint managedThumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedThumbFillPaint.setColor(0xFFFFFFFF);
        this.thumbFillPaint = managedThumbFillPaint;

        final Paint managedThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        managedThumbStrokePaint.setStyle(Paint.Style.STROKE);
        managedThumbStrokePaint.setStrokeWidth(3f * density);
        this.thumbStrokePaint = managedThumbStrokePaint;

        setFocusable(true);
        setClickable(true);
    }

    // Moves the selection by delta steps, kept within -4..4.
    public final void select(final int delta) {

        // When the selection already sits at a bound, the result equals selected and the method
        // returns with no redraw or callback; for example, selected 4 with delta 1 clamps back to
        // 4.
        final int clamped = MathUtils.clamp(selected + delta, -4, 4);
        if (clamped == selected) {
            return;
        }
        selected = MathUtils.clamp(clamped, -4, 4);
        invalidate();

        // Reads the listener field once, so the null check and the call use the same reference.
        final SelectionListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onSelected(clamped);
        }
    }

    public final float positionOf(final int value) {

        final float horizontalPadding = 24f * density;
        // Spreads the nine steps over the width minus 24dp of padding on each side. With width
        // 1000 and density 2, padding is 48, so -4 maps to 48, 0 to 500 and 4 to 952.
        return horizontalPadding + (value + 4) * (getWidth() - 2f * horizontalPadding) / 8f;
    }

    @Override
    public final void onDraw(final Canvas canvas) {

        // The baseline sits at 42% of the height, which leaves room below it for the labels.
        final float y = getHeight() * 0.42f;
        canvas.drawLine(positionOf(-4), y, positionOf(4), y, baselinePaint);
        if (selected != 0) {
            // Colours the span from the centre to the thumb blue for positive values and orange
            // for negative ones.
            canvas.drawLine(positionOf(0), y, positionOf(selected), y, (selected > 0) ? positivePaint : negativePaint);
        }

        for (int value = -4; value <= 4; value += 1) {
            final float x = positionOf(value);
            // The centre tick has a 22dp half-height and the others 12dp, so zero stands out.
            final float tickHalfHeight = ((value == 0) ? 22f : 12f) * density;
            // Highlights the ticks between zero and the selection, plus zero itself; with selected
            // -2, ticks -2, -1 and 0 are active.
            final boolean active = (selected > 0 && 1 <= value && value <= selected)
                    || (selected < 0 && selected <= value && value < 0)
                    || (value == 0);
            canvas.drawLine(x, y - tickHalfHeight, x, y + tickHalfHeight, active ? selectedTickPaint : tickPaint);

            final String text = (value == 0) ? "0" : ((value > 0) ? Concat.of("+", value) : Concat.of("\u2212", -value));
            // labelPaint is shared by every tick, so both colour and typeface are set on each
            // pass; otherwise bold or white from the selected label would carry over to later
            // labels.
            labelPaint.setColor((value == selected) ? 0xFFFFFFFF : 0xFF9FB0C8);
            labelPaint.setTypeface((value == selected) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The label baseline lies 26dp plus one text height below the slider line.
            canvas.drawText(text, x, y + 26f * density + labelPaint.getTextSize(), labelPaint);
        }

        // The thumb outline uses the same blue or orange as the filled span, or grey at zero.
        final int accent = (selected > 0) ? 0xFF5AA0FF : (selected < 0) ? 0xFFF0A040 : 0xFFB9C7DA;
        thumbStrokePaint.setColor(accent);
        // Draws the fill before the stroke so the outline stays visible on top.
        canvas.drawCircle(positionOf(selected), y, 11f * density, thumbFillPaint);
        canvas.drawCircle(positionOf(selected), y, 11f * density, thumbStrokePaint);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        // Other actions, such as lifting the finger, are consumed without changing the selection.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            return true;
        }

        // Pick the tick closest to the touch position.
        Integer nearest = null;
        for (final Integer value : new ArithmeticProgression(-4, 4, 1)) {

            // The first value only seeds the search, since there is nothing yet to compare it
            // with.
            if (nearest == null) {
                nearest = value;
                continue;
            }

            final float thisDistance = Math.abs(positionOf(value) - event.getX());
            final float currentDistance = Math.abs(positionOf(nearest.intValue()) - event.getX());
            // The comparison is strict, so a tie keeps the earlier value; a touch exactly midway
            // between -1 and 0 selects -1.
            if (Float.compare(currentDistance, thisDistance) > 0) {
                nearest = value;
            }
        }

        if (nearest != null) {
            if (nearest.intValue() != selected) {
                selected = MathUtils.clamp(nearest, -4, 4);
                invalidate();
                final SelectionListener currentListener = listener;
                if (currentListener != null) {
                    currentListener.onSelected(nearest);
                }
            }
            final ViewParent parent = getParent();
            if (parent != null) {
                // Asked on every down or move, even when the selection is unchanged, so that
                // scrolling parents do not take over a drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }
}
