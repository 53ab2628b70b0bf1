/*
 * Shows the "live" drawable at a fixed 53 by 17 dp, followed by a BarsView when showDot is true.
 * The row centres its children vertically and packs them from the start.
 */
@file:JvmName("LiveBadgeKt")

package app.ui.component

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

@Composable
fun LiveBadge(
    modifier: Modifier = Modifier,
    showDot: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Color.Unspecified keeps the drawable's own colours, and the live_headline string gives
        // the icon its accessibility description.
        Icon(
            painter = painterResource(R.drawable.live),
            contentDescription = stringResource(R.string.live_headline),
            modifier = Modifier.size(53.dp, 17.dp),
            tint = Color.Unspecified
        )
        // The spacer is added only with the bars, so without them no trailing gap is left after
        // the icon.
        if (showDot) {
            Spacer(modifier = Modifier.width(Spacing.xSmall))
            BarsView(
                size = DpSize(3.dp, 8.5.dp),
                spacing = 3.dp,
            )
        }

    }
}
