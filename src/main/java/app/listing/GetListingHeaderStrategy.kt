/*
 * Picks the listing heading's text style from the current window's device type and wraps it in a
 * ListingHeaderStrategy.
 */
package app.listing

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo
import app.listing3.ListingHeaderStrategy
import designsystem.icons.bodyStyle
import designsystem.icons.titleStyle

/** The listing heading's style for the window: titleStyle on tablets, bodyStyle elsewhere. */
@Composable
fun GetListingHeaderStrategy(): ListingHeaderStrategy = when (rememberWindowInfo().deviceType) {
    // Both tablet orientations share titleStyle; phones and any other device type fall through to
    // bodyStyle.
    DeviceType.TABLET_PORTRAIT, DeviceType.TABLET_LANDSCAPE -> ListingHeaderStrategy(MaterialTheme.typography.titleStyle)
    else -> ListingHeaderStrategy(MaterialTheme.typography.bodyStyle)
}
