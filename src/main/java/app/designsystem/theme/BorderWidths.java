/*
 * Holds one shared BorderWidth, built once at class initialization from the border fields of a
 * fresh SpacingTokens instance.
 */
package app.designsystem.theme;

public abstract class BorderWidths {
   public static final BorderWidth defaults;

   static {
      SpacingTokens tokens = new SpacingTokens();
      float thick = tokens.borderThick;
      float thickest = tokens.borderThickest;
      float none = tokens.borderNone;
      float thin = tokens.borderThin;
      // The arguments go in the order none, thin, thick, thickest, whatever order they were read
      // in above.
      defaults = new BorderWidth(none, thin, thick, thickest);
   }
}
