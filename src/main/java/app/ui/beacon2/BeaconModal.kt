package app.ui.beacon2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme
import app.ui.button.BeaconButton

/**
 * A modal component.
 * @param onButtonClick The function to run when the button is clicked.
 * @param modifier The modifier for the modal.
 * @param backgroundColor The background color of the modal. Defaults to the palette surface color.
 * @param textColor The color of the text in the modal. Defaults to the theme default link color.
 * @param buttonColor The color of the button in the modal. Defaults to the theme alternate menu color.
 * @param buttonContentColor The color of the button content in the modal. Defaults to the theme default link color.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun BeaconModal(
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = BeaconColorPalette.surface,
    textColor: Color = BeaconTheme.LocalColors.current.linkDefault,
    buttonColor: Color = BeaconTheme.LocalColors.current.menuAlt,
    buttonContentColor: Color = BeaconTheme.LocalColors.current.linkDefault,
) {
    // Modifier order matters: clip comes before background so the colour follows the large shape,
    // and padding comes after so the colour also fills the padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("beacon-modal-id")
            .clip(BeaconTheme.shapes.lg)
            .background(backgroundColor)
            .padding(
                horizontal = BeaconTheme.spacing.medium,
                vertical = BeaconTheme.spacing.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.testTag("beacon-modal-title-id"),
            text = "Title",
            color = textColor,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.headingSmBoldSansSerif,
        )

        Spacer(Modifier.height(BeaconTheme.spacing.small))

        // Full width lets centred alignment apply to every wrapped line, not just place a narrow
        // block in the centre.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("beacon-modal-description-id"),
            text = "Description Modal",
            color = textColor,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.bodyMdMediumSansSerif,
        )

        // The gap before the button is medium, larger than the small gap between title and
        // description.
        Spacer(Modifier.height(BeaconTheme.spacing.medium))

        // The unnamed null fills the fifth parameter. Kotlin only accepts it because the named
        // arguments before it stay in their own positions, so reordering them stops this
        // compiling.
        BeaconButton(
            text = "Button",
            onClick = onButtonClick,
            backgroundColor = buttonColor,
            textColor = buttonContentColor,
            null,
            modifier = Modifier.testTag("beacon-modal-button-id"),
        )
    }
}
