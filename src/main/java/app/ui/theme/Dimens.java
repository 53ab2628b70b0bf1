/*
 * Shared spacing values as plain floats, two set to 1 and one set to 3.
 */
package app.ui.theme;


public abstract class Dimens {
  public static final float thinSpacing = 1f;
  public static final float borderSpacing = 1f;
  public static final float wideSpacing = 3f;
}
