package app.designsystem.theme;

import app.compose.interop.JavaCompose;

/**
 * Holds one AppShapes built at class load from its own BeaconSpacing instance.
 */
public abstract class AppShapeDefaults {
    public static final AppShapes shapes;

    static {
        BeaconSpacing spacing = new BeaconSpacing();
        // Arguments bind by position to the AppShapes parameters. This order (Xxs, Xs, Sm, Md,
        // Lg, Xl, Xxl, Xxxl, Huge) decides which spacing value each shape uses.
        shapes = new AppShapes(JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceXxs()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceXs()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceSm()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceMd()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceLg()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceXl()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceXxl()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceXxxl()),
                JavaCompose.RoundedCornerShape_0680j_4(spacing.getSpaceHuge()));
    }
}
