/*
 * Shows a centered pre-show screen with the brand logo, a headline containing the stream's start
 * date, and a secondary waiting message. Only the headline reads detail; the rest is fixed
 * resource text.
 */
package sle.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.theme.BeaconTheme
import app.ui.header2.brandLogo
import app.sle.SleDetail
import com.eltevio.android.R

/**
 * detail may be null, and then the start date argument is empty. String.format prints a null
 * argument as "null" for a %s placeholder.
 */
@Composable
internal fun PreShowDetails(modifier: Modifier, detail : SleDetail?) {
    // The caller's modifier sets the column's size and position, and the children are centered
    // both vertically and horizontally inside it.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        brandLogo()
        // The theme's section spacing separates the logo from the texts; the two texts have no
        // spacer between them.
        Spacer(modifier = Modifier.height(BeaconTheme.spacing.sectionSpacing))
        // The start-date string resource is used as a format pattern, and startDate fills its
        // placeholder, falling back when detail is null.
        Text(
            text = String.format(stringResource(R.string.sle_live_stream_starts), detail?.startDate ?: ""),
            color = BeaconTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.headlineStyle,
            modifier = Modifier.fillMaxWidth()
        )
        // This line never reads detail, so it shows the same text whether or not detail is
        // available.
        Text(
            text = stringResource(R.string.sle_waiting_for_show_details),
            color = BeaconTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = BeaconTheme.typography.bodyStyle,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
