package app.designsystem.theme;

/** Border width tokens of the Beacon theme (BorderWidths), as raw Dp floats. */
public final class SpacingTokens {
    public final float borderNone = 0f;
    public final float borderThin = 1f;
    public final float borderThick = 2f;
    public final float borderThickest = 4f;
}
