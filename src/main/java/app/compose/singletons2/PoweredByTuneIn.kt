/*
 * Shows a powered-by attribution row, a localized label followed by the TuneIn logo, with spacing,
 * font style and logo height all taken from the given card dimensions.
 */
package app.compose.singletons2

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

@Composable
@JvmName("PoweredByTuneIn")
fun PoweredByTuneIn(
    dimensions: ListenCardDimensions,
    modifier: Modifier = Modifier,
    color: Color = AppColors.poweredByText
) {
    // The alpha is chained after the caller's modifier, so it dims both children to 60% on top of
    // any alpha the caller already set.
    Row(
        modifier = modifier.alpha(0.6f),
        horizontalArrangement = Arrangement.spacedBy(dimensions.poweredByHorizontalSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 3.dp start padding applies to the label only, inside the row's spacing.
        Text(
            text = stringResource(R.string.powered_by),
            modifier = Modifier.padding(start = 3.dp),
            color = color,
            style = dimensions.poweredByFontStyle
        )
        // Only the height is set here, so the logo's width follows from the drawable; its content
        // description is a fixed English string.
        Image(
            painter = painterResource(id = R.drawable.attr_tunein),
            contentDescription = "TuneIn logo",
            modifier = Modifier.height(dimensions.poweredByHeight)
        )
    }
}
