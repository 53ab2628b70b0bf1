package app.ui.playercontrols

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import designsystem.icons.AppColors

/**
 * Groups UI styling values used by the player control buttons.
 */
data class PlayerControlStyle(
    val buttonSize: Dp,
    val iconSize: Dp,
    val backgroundColor: Color? = null,
    val iconTint: Color = AppColors.IconTint,
    @DrawableRes val playIconRes: Int,
    @DrawableRes val pauseIconRes: Int,
    @DrawableRes val muteIconRes: Int,
    @DrawableRes val unmuteIconRes: Int,
    @DrawableRes val ccOnIconRes: Int,
    @DrawableRes val ccOffIconRes: Int,
    @DrawableRes val commentIconRes: Int = designsystem.R.drawable.ic_comments,
)
