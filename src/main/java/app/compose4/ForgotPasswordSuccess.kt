/*
 * Renders the final forgot-password step: a centred check icon, a title and subtitle header, and a
 * confirmation sentence. One primary button sits beneath and reports its click to the caller. The
 * screen has no state and takes no data. Every text in the content is a fixed literal, and the
 * only input is onButtonClick. BeaconInitialBase gets no header slot here, so the title sits
 * inside the content column instead.
 */
package app.compose4

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import app.ui.header.BeaconHeader
import app.playersheet.BeaconInitialBase

@Composable
fun ForgotPasswordSuccessScreen(
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier passes straight through with no test tag added; the tag sits on the
    // content column instead.
    BeaconInitialBase(
        modifier = modifier,
        footer = {
            BeaconButtons(
                primaryText = stringResource(R.string.shared_common_success_button),
                onPrimaryClick = onButtonClick,
                secondaryText = null, // No secondary button
                onSecondaryClick = {}
            )
        },
        content = { ForgotPasswordSuccessContent() }
    )
}

@Composable
fun ForgotPasswordSuccessContent() {
    val spacing = LocalSpacing.current
    val typography = LocalTypography.current
    val colors = LocalColors.current

    // CenterHorizontally centres the icon, while the message fills the width and is centred by
    // TextAlign.Center.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.screenPadding)
            .testTag("forgot-password-success-section-id"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip this icon as decorative.
        Image(
            painter = painterResource(R.drawable.ic_check_circle_around),
            contentDescription = null,
            modifier = Modifier
                .size(spacing.spaceHuge)
                .testTag("forgot-password-success-icon-id")
        )

        // The column uses Arrangement.Top with no spacing of its own, so gaps come from explicit
        // spacers: screenPadding after the icon and md after the header.
        Spacer(Modifier.height(spacing.screenPadding))

        // Header - title and subtitle stacked together
        BeaconHeader(
            title = "Password set",
            titleTestTag = "forgot-password-success-title-id",
            subtitle = "Your details have been updated",
            subtitleTestTag = "forgot-password-success-subtitle-id"
        )

        Spacer(Modifier.height(spacing.md))

        // Success message
        Text(
            text = "Your password has been saved and you are now signed in.",
            modifier = Modifier
                .fillMaxWidth()
                .testTag("forgot-password-success-description-id"),
            color = colors.textPrimary,
            style = typography.body,
            textAlign = TextAlign.Center
        )
    }
}
