package app.ui.theme;

import androidx.compose.ui.unit.Dp_2;

/**
 * Dp values are stored as raw floats. The thin and border spacings are both 1 dp.
 */
public abstract class Dimens {
  public static final float thinSpacing = Dp_2.constructor_impl(1);
  public static final float borderSpacing = Dp_2.constructor_impl(1);
  public static final float wideSpacing = Dp_2.constructor_impl(3);
}
