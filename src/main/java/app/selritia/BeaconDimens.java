/*
 * Fixed Dp sizes read as defaults by the entry indicator: 16 dp padding, 1 dp border and divider,
 * 2 dp indicator width and 6 dp indicator spacing.
 */
package app.selritia;

import androidx.compose.ui.unit.Dp;

public abstract class BeaconDimens {
  public static final float defaultPadding = Dp.constructor_impl(16);

  public static final float borderWidth;

  public static final float dividerWidth;

  public static final float indicatorWidth;

  public static final float indicatorSpacing;

  static {
    // Border and divider share this one value, so changing it resizes both.
    float hairline = 1;
    borderWidth = Dp.constructor_impl(hairline);
    dividerWidth = Dp.constructor_impl(hairline);
    indicatorWidth = Dp.constructor_impl(2);
    indicatorSpacing = Dp.constructor_impl(6);
  }
}
