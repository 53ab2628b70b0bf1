/*
 * Fixes the default carousel item width at 260 dp, built once.
 */
package app.pelderio.data;

import androidx.compose.ui.unit.Dp_2;

public abstract class CarouselDefaults {
    public static final float itemWidth = Dp_2.constructor_impl(260);
}
