/*
 * Draws a padlock in place of the spanned text with the line's own paint. The glyph is 0.8 of the
 * text size wide, with a filled rounded body and a stroked half-arc shackle. Style and stroke
 * width are restored afterwards because the same Paint draws the rest of the line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** A small padlock drawn in the text's colour, marking PIN-locked titles and categories. */
public final class ContextSpan extends ReplacementSpan {
    public ContextSpan(Context context) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.getTextSize() * 0.8f);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                           int bottom, Paint paint) {
        float size = paint.getTextSize() * 0.8f;
        // The body rises from the baseline by 55% of the glyph size. For 20px text: size 16, body
        // 8.8 tall, corner radius 1.92.
        float bodyTop = y - size * 0.55f;
        Paint.Style style = paint.getStyle();
        float stroke = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(x, bodyTop, x + size, y), size * 0.12f, size * 0.12f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1.0f, size * 0.12f));
        // A 180° sweep from 180° draws the upper half of the oval. That oval is centred 0.15·size
        // above the body top, so the shackle stands on the body.
        canvas.drawArc(new RectF(x + size * 0.2f, bodyTop - size * 0.45f, x + size * 0.8f, bodyTop + size * 0.15f),
                180.0f, 180.0f, false, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(stroke);
    }
}
