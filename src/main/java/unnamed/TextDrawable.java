/*
 * Draws one text string centred in its bounds with a bold, anti-aliased, centre-aligned paint. The
 * text size is 80% of the square size, and the size is also the intrinsic width and height. Alpha
 * and colour filter go straight to the paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** A square icon that draws one short text (✓, !, ✗, …) centred in the given colour. */
public final class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final String text;

    public TextDrawable(int color, int size, String text) {
        this.size = size;
        this.text = text;
        paint.setColor(color);
        // Size 50 gives 40 px text, leaving a margin around the glyph inside the square.
        paint.setTextSize(size * 0.8f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so with ascent -30 and descent 8 the baseline lands 11 px below the
        // centre and the glyph spans 19 px either side of it.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
