package audioplayer

import androidx.compose.ui.unit.Dp

/**
 * Padding around the audio player sheet, picked per device type.
 */
data class AudioPlayerDimensions(val horizontalPadding: Dp, val verticalPadding: Dp)
