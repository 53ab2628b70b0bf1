package app.ui.playercontrols;

import app.compose.interop.JavaCompose;

import androidx.compose.ui.graphics.Color;

import designsystem.icons.AppColors;

public abstract class PlayerButtonStyles {

    /**
     * Default style for PlayPauseButton. Its background color is null, unlike smallStyle.
     */
    public static final PlayerControlStyle largeStyle = new PlayerControlStyle(48f, 24f, null, 2131231580, 2131231571, 2131231565, 2131231618, 2131231306, 2131231305, 12);

    public static final PlayerControlStyle smallStyle = new PlayerControlStyle(40f, 16f, JavaCompose.boxColor(AppColors.controlBackground), 2131230889, 2131230888, 2131231607, 2131231606, 2131231404, 2131231403, 8);
}
