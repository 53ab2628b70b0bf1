package app.compose4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.button.BeaconPrimaryButton
import app.ui.button.BeaconTertiaryButton

/** A Beacon form's footer: its primary button, and below it the tertiary one when it has a text. */
@Composable
fun BeaconButtons(
    primaryText: String,
    onPrimaryClick: () -> Unit,
    secondaryText: String?,
    onSecondaryClick: () -> Unit,
    buttonsTag: String? = null,
) {
    Column(if (buttonsTag != null) Modifier.testTag(buttonsTag) else Modifier) {
        BeaconPrimaryButton(primaryText, onPrimaryClick, Modifier.fillMaxWidth())
        if (secondaryText != null) BeaconTertiaryButton(secondaryText, onSecondaryClick, Modifier.fillMaxWidth())
    }
}
