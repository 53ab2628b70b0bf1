package app.designsystem.theme;

public abstract class CornerDefaults {
    /**
     * One BeaconSpacing created at class load. It is a separate instance from the one AppShapeDefaults
     * builds.
     */
    public static final BeaconSpacing values = new BeaconSpacing();
}
