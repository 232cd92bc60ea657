/*
 * Derives the colours for code-built screens from one ThemeColors skin. The constructor copies
 * each skin colour into one or more same-valued fields, so callers can read whichever name they
 * use, and it picks a single accent shared by seven fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Colours of the screens built in code (settings, categories, locked categories, international
 * channels), taken from the guide skin in use (CloseUtils.themeFor).
 */
public final class Theme {
    public final Drawable background;
    public final int surface;
    public final int surfaceColor;
    public final int fill;
    public final int fieldColor;
    public final int stroke;
    public final int text;
    public final int textColor;
    public final int textPrimary;
    public final int valueText;
    public final int focusText;
    public final int hintText;
    public final int dimText;
    public final int mutedColor;
    public final int textSecondary;
    public final int accent;
    public final int accentColor;
    public final int activeColor;
    public final int headerColor;
    public final int highlight;
    public final int focusColor;
    public final int focusedColor;

    public Theme(ThemeColors skin) {
        // The skin's highlightColor may be null (it is boxed). Without it the accent falls back to
        // the skin's textColor, for example on a skin that sets no highlight.
        int accent = skin.highlightColor != null ? skin.highlightColor : skin.textColor;
        // The gradient runs from the skin's surface colour at the top to its background colour at
        // the bottom.
        this.background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{skin.surfaceColor, skin.backgroundColor});
        this.surface = skin.backgroundColor;
        this.surfaceColor = skin.backgroundColor;
        this.fill = skin.surfaceColor;
        this.fieldColor = skin.surfaceColor;
        this.stroke = skin.borderColor;
        this.text = skin.focusColor;
        this.textColor = skin.focusColor;
        this.textPrimary = skin.focusColor;
        this.valueText = skin.dividerColor;
        // This is opaque white, the only colour here not taken from the skin.
        this.focusText = 0xFFFFFFFF;
        this.hintText = skin.buttonColor;
        this.dimText = skin.dividerColor;
        this.mutedColor = skin.buttonColor;
        this.textSecondary = skin.buttonColor;
        this.accent = accent;
        this.accentColor = accent;
        this.activeColor = accent;
        this.headerColor = accent;
        this.highlight = accent;
        this.focusColor = accent;
        this.focusedColor = accent;
    }
}
