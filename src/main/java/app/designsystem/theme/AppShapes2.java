package app.designsystem.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/**
 * Holds one AppShapes built at class load from its own BeaconSpacing instance.
 */
public abstract class AppShapes2 {
    public static final AppShapes shapes;

    static {
        BeaconSpacing spacing = new BeaconSpacing();
        // Arguments bind by position to the AppShapes parameters. This order (Xxs, Xxxl, Xs, Huge,
        // Sm, Md, Lg, Xl, Xxl) decides which spacing value each shape uses.
        shapes = new AppShapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceXxs),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceXxxl),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceXs),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceHuge),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceSm),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceMd),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceLg),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceXl),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.spaceXxl));
    }
}
