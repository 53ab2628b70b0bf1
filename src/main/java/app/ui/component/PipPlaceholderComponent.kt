/*
 * Shows a full-screen placeholder on the app background color, with a faint picture-in-picture
 * icon above a centered message read from string resources. Test tags on the box, icon and text
 * let UI tests find each part. The composable takes no parameters, so its look depends only on
 * resources, theme and design tokens.
 */
package app.ui.component

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import designsystem.icons.AppColors
import designsystem.icons.Spacing

@Composable
fun PipPlaceholderComponent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .testTag("pip-placeholder-id"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A black tint at 0.3 alpha draws the icon faint. Its bottom padding adds
            // Spacing.xSmall to the column's Spacing.medium gap before the text.
            Icon(
                painter = painterResource(id = R.drawable.ic_pip_on),
                contentDescription = "Picture in Picture",
                modifier = Modifier
                    .padding(bottom = Spacing.xSmall)
                    .alpha(0.3f)
                    .testTag("pip-placeholder-icon-id"),
                tint = Color.Black
            )

            // The copied titleSmall style keeps the theme's font size but sets normal weight and a
            // 17.6 sp line height. TextAlign.Center centers each wrapped line, while the
            // Spacing.xLarge side padding keeps long messages away from the screen edges.
            Text(
                text = stringResource(R.string.pip_continue_watching),
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 17.6.sp
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = Spacing.xLarge)
                    .testTag("pip-placeholder-text-id")
            )
        }
    }
}
