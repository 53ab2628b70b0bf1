package feature.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.playercontrols.VideoButtonContainer

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The container passes a colour into this lambda, and the icon uses it as its fill. The icon
    // stays 18 dp whatever size the modifier gives.
    VideoButtonContainer(
        modifier = modifier.testTag("shorts-close-button-id"),
        onClick = onClick,
    ) { color ->
        ic_close_small(
            modifier = Modifier.size(18.dp),
            fillColor = color,
        )
    }
}
