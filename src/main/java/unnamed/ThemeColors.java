/*
 * Holds an immutable appearance preset of colours, sizes and flags, with two built-in presets,
 * SATELLITE and CABLE. They differ in more than colour: CABLE sets a highlight colour, turns on
 * darkMode and shadowEnabled, and uses corner radius 6, stroke width 4 and alpha 0.92. SATELLITE
 * leaves the highlight null, turns both flags off, and uses 3, 3 and 1.0.
 */
package unnamed;

public final class ThemeColors {
   public static final ThemeColors SATELLITE = new ThemeColors("satellite", -14009774, -12232326, -14783530, -13351329, -9403232, -722949, -5654840, -2761240, null, false, 3, 3, false, 1.0F, 776971263, 1498391551);
   public static final ThemeColors CABLE = new ThemeColors("cable", -13091513, -13091513, -10656393, 0, -14012874, -1183757, -5261888, -5261888, -6587393, true, 6, 4, true, 0.92F, 781941759, 1503362047);
   public final int backgroundColor;
   public final int surfaceColor;
   public final int textColor;
   public final int accentColor;
   public final int borderColor;
   public final int focusColor;
   public final int buttonColor;
   public final int dividerColor;
   /**
    * Null when the preset defines no highlight, as SATELLITE does.
    */
   public final Integer highlightColor;
   public final boolean darkMode;
   public final byte cornerRadius;
   public final byte strokeWidth;
   public final boolean shadowEnabled;
   public final float alpha;
   public final int glowColor;
   public final int glowAlpha;

   public ThemeColors(
      String name,
      int backgroundColor,
      int surfaceColor,
      int textColor,
      int accentColor,
      int borderColor,
      int focusColor,
      int buttonColor,
      int dividerColor,
      Integer highlightColor,
      boolean darkMode,
      int cornerRadius,
      int strokeWidth,
      boolean shadowEnabled,
      float alpha,
      int glowColor,
      int glowAlpha
   ) {
      this.backgroundColor = backgroundColor;
      this.surfaceColor = surfaceColor;
      this.textColor = textColor;
      this.accentColor = accentColor;
      this.borderColor = borderColor;
      this.focusColor = focusColor;
      this.buttonColor = buttonColor;
      this.dividerColor = dividerColor;
      this.highlightColor = highlightColor;
      this.darkMode = darkMode;
      // Narrowing to byte wraps values outside -128 to 127, so 200 would be stored as -56.
      this.cornerRadius = (byte)cornerRadius;
      this.strokeWidth = (byte)strokeWidth;
      this.shadowEnabled = shadowEnabled;
      this.alpha = alpha;
      this.glowColor = glowColor;
      this.glowAlpha = glowAlpha;
   }
}
