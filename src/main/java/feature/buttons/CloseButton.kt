package feature.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.playercontrols.VideoButtonContainer
import designsystem.icons.AppColors

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon takes the player controls' tint as its fill. It stays 18 dp whatever size the
    // modifier gives.
    VideoButtonContainer(
        modifier = modifier.testTag("shorts-close-button-id"),
        onClick = onClick,
    ) {
        ic_close_small(
            modifier = Modifier.size(18.dp),
            fillColor = AppColors.IconTint,
        )
    }
}
