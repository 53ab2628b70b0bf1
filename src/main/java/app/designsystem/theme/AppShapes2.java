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
        shapes = new AppShapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceXxs()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceXxxl()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceXs()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceHuge()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceSm()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceMd()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceLg()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceXl()),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing.getSpaceXxl()));
    }
}
