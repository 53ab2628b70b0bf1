/*
 * Two preset PlayerControlStyle values that differ in button size, icon size, background and icon
 * resources.
 */
package app.ui.playercontrols

import androidx.compose.ui.unit.dp

import designsystem.icons.AppColors

object PlayerButtonStyles {

    /**
     * Default style for PlayPauseButton. Its background color is null, unlike smallStyle.
     */
    @JvmField val largeStyle = PlayerControlStyle(48.dp, 24.dp, null, playIconRes = 2131231580, pauseIconRes = 2131231571, muteIconRes = 2131231565, unmuteIconRes = 2131231618, ccOnIconRes = 2131231306, ccOffIconRes = 2131231305)

    /**
     * Smaller than largeStyle: a 40 dp button with a 16 dp icon, drawn on the control background
     * colour.
     */
    @JvmField val smallStyle = PlayerControlStyle(40.dp, 16.dp, AppColors.controlBackground, playIconRes = 2131230889, pauseIconRes = 2131230888, muteIconRes = 2131231607, unmuteIconRes = 2131231606, ccOnIconRes = 2131231404, ccOffIconRes = 2131231403)
}
