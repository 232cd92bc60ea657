/*
 * Draws a span's text as a badge: a filled rounded rectangle with an outline, behind bold text,
 * all sized by a scale factor. getSize reserves the text width plus padding on both sides, and
 * draw paints inside exactly that width, so the two must keep the same width formula.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public final class BadgeSpan extends ReplacementSpan {
    public final float scale;
    public final float padding;

    public BadgeSpan(float scale) {
        this.scale = scale;
        // Padding on each side of the text. At scale 2 it is 14px, so 40px of text gives a 68px
        // badge.
        this.padding = 7f * scale;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.getClass();
        text.getClass();
        paint.getClass();
        float textWidth = paint.measureText(text, start, end);
        float badgeWidth = textWidth + (padding * 2);
        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(0x33FFFFFF);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0x80FFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(scale);

        float strokeWidth = scale * 1.5f;
        // The rectangle is inset by 1.5 × scale from the line's top and bottom, which keeps the
        // outline of width scale inside the line.
        RectF rect = new RectF(x, top + strokeWidth, x + badgeWidth, bottom - strokeWidth);
        float cornerRadius = 5f * scale;

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, badgePaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);

        int originalColor = paint.getColor();
        paint.setColor(0xFFFFFFFF);
        paint.setFakeBoldText(true);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The shared paint is handed back with its color restored and fake bold switched off.
        paint.setFakeBoldText(false);
        paint.setColor(originalColor);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
        paint.getClass();
        text.getClass();
        if (metrics != null) {
            paint.getFontMetricsInt(metrics);
        }
        float textWidth = paint.measureText(text, start, end);
        return (int) (textWidth + (padding * 2));
    }
}
