/*
 * Lays out the app's top bar: a primary header filled by a SlotLambda, with a thin full-width
 * divider under it. The login state and the two click handlers are packed into the slot and read
 * back by its Content.
 */
@file:JvmName("BeaconTopBarKt")

package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.designsystem.theme.BeaconColors
import app.designsystem.theme.BeaconTheme.LocalAppearance
import app.ui.header2.BeaconPrimaryHeader

@Composable
fun BeaconTopBar(
    isLoggedIn: Boolean,
    backgroundColor: Long,
    onProfileClick: () -> Unit,
    onNotificationClick: () -> Unit,
    modifier: Modifier,
) {
    // The flag is isLoggedIn, so the notification button shows only while it is false. The profile
    // handler goes in data for the trailing button.
    val slot = app.ui3.SlotLambda(
        flag = isLoggedIn,
        data = onProfileClick,
        callback = onNotificationClick,
        kind = 0
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // zIndex 1 draws the header over the divider. Which Content overload runs depends on the
        // receiver scope the header gives its content lambda.
        BeaconPrimaryHeader(
            modifier = Modifier.zIndex(1f),
            color = backgroundColor,
            content = { with(slot) { Content() } }
        )

        // Thickness comes from the current appearance's thin value.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = LocalAppearance.current.thin,
            color = BeaconColors.Divider
        )
    }
}
