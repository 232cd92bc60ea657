/*
 * Collects one caption in a 32-column grid: a current line of characters, style runs marking where
 * styles change, and earlier finished lines. buildSpannedText turns the current line and its runs
 * into underline, italic and color spans. build stacks the earlier lines above that text and works
 * out a horizontal position and a line number for a Cue. The caller sets mode, row, indent,
 * tabOffset and rowCount, and build reads them.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuffer {

    /**
     * StyleRun entries mark text offsets where a style begins; buildSpannedText reads them in list
     * order and backspace reads them from the end.
     */
    public final ArrayList styleRuns = new ArrayList();

    /**
     * Finished lines, placed above the current text in build, each followed by a newline.
     */
    public final ArrayList lines = new ArrayList();

    public final StringBuilder text = new StringBuilder();

    public byte mode;

    public int row;

    /**
     * indent plus tabOffset gives the starting column that build uses.
     */
    public int indent;

    public int tabOffset;

    public byte rowCount;

    /**
     * Starts at row 15 with no indent; i sets mode and i2 sets rowCount.
     */
    public CaptionBuffer(int i, int i2) {
        this.mode = (byte) i;
        this.styleRuns.clear();
        this.lines.clear();
        this.text.setLength(0);
        this.row = 15;
        this.indent = 0;
        this.tabOffset = 0;
        this.rowCount = (byte) i2;
    }

    // A caption line holds at most 32 characters.
    public final void append(char c) {
        StringBuilder sb = this.text;
        if (sb.length() < 32) {
            sb.append(c);
        }
    }

    /**
     * After the last character goes, runs pointing at the old end move back one, scanning from the
     * last run and stopping at the first that points elsewhere; e.g. AB with runs at 0, 2, 2
     * becomes A with runs at 0, 1, 1.
     */
    public final void backspace() {
        StringBuilder sb = this.text;
        int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
            for (int size = this.styleRuns.size() - 1; size >= 0; size--) {
                StyleRun styleRun = (StyleRun) this.styleRuns.get(size);
                int i = styleRun.offset;
                if (i != length) {
                    return;
                }
                styleRun.offset = i - 1;
            }
        }
    }

    /**
     * i is an anchor (0 start, 1 middle, 2 end) or Integer.MIN_VALUE to choose one; returns null
     * when there is neither text nor a finished line.
     */
    public final Cue build(int i) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i2 = 0; i2 < this.lines.size(); i2++) {
            spannableStringBuilder.append((CharSequence) this.lines.get(i2));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildSpannedText());
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        int start = this.indent + this.tabOffset;
        // end counts the free columns after the text, and the length includes earlier lines and
        // their newlines; e.g. start 20 with 8 characters gives end 4 and delta 16, so mode 2
        // anchors at the end.
        int end = 32 - start - spannableStringBuilder.length();
        int delta = start - end;
        // Without an explicit anchor, center text that is nearly centered and right-align text leaning right.
        if (i == Integer.MIN_VALUE) {
            if (this.mode == 2 && (Math.abs(delta) < 3 || end < 0)) {
                i = 1;
            } else if (this.mode == 2 && delta > 0) {
                i = 2;
            } else {
                i = 0;
            }
        }
        // Columns map into 0.1 to 0.9 of the width: end anchor with end 4 gives 28/32 × 0.8 + 0.1
        // = 0.8, start anchor with start 4 gives 0.2, and middle gives 0.5.
        float f = i != 1 ? (i == 2 ? 32 - end : start) / 32.0f * 0.8f + 0.1f : 0.5f;
        int line = this.row;
        // Rows above 7 become negative counts from the bottom, e.g. row 15 gives -2; in mode 1
        // lower rows move up by rowCount - 1, so row 5 with rowCount 3 gives 3.
        if (line > 7) {
            line -= 17;
        } else if (this.mode == 1) {
            line -= this.rowCount - 1;
        }
        return new Cue(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, line, 1, Integer.MIN_VALUE, f, i, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
    }

    /**
     * Each run applies from its offset up to the next run's offset; a run followed by one at the
     * same offset only updates the pending italic and color, and its underline flag is ignored.
     */
    public final SpannableString buildSpannedText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        int i2 = 0;
        int underlineStart = -1;
        int italicStart = -1;
        int colorStart = 0;
        int currentColor = -1;
        int nextColor = -1;
        boolean italic = false;
        while (i2 < this.styleRuns.size()) {
            StyleRun styleRun = (StyleRun) this.styleRuns.get(i2);
            boolean underline = styleRun.underline;
            int style = styleRun.style;
            // Style 8 keeps the previous color and italics, 7 switches italics on.
            if (style != 8) {
                if (style == 7) {
                    italic = true;
                } else {
                    // Any other style takes its color from CaptionColors.COLORS and ends italics.
                    nextColor = CaptionColors.COLORS[style];
                    italic = false;
                }
            }
            int position = styleRun.offset;
            i2++;
            if (position != (i2 < this.styleRuns.size() ? ((StyleRun) this.styleRuns.get(i2)).offset : length)) {
                if (underlineStart != -1) {
                    if (!underline) {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(2) is italic.
                        spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, position, 33);
                        underlineStart = -1;
                    }
                } else if (underline) {
                    underlineStart = position;
                }
                if (italicStart != -1) {
                    if (!italic) {
                        spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, position, 33);
                        italicStart = -1;
                    }
                } else if (italic) {
                    italicStart = position;
                }
                // A color change closes the previous color's span at this position and starts the
                // next one; -1 means no color has been set yet.
                if (nextColor != currentColor) {
                    if (currentColor != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, position, 33);
                    }
                    currentColor = nextColor;
                    colorStart = position;
                }
            }
        }
        // Spans still open at the end close at the text length, unless they would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && currentColor != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.styleRuns.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }
}
