package app.ui.compose2;

import androidx.compose.ui.unit.Dp;

/**
 * Dimension constants for Compose screens.
 */
public abstract class LayoutDefaults {

    public static final float ThumbnailWidth = 125f;
    /**
     * 0.5625 is 9/16. Multiplied by the 125 dp width, it gives 70.3125 dp.
     */
    public static final float ThumbnailAspectRatio = 0.5625F;

}
