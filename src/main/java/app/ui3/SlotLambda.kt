/*
 * Holds one flag and two untyped values that its two Content extensions cast to the types each
 * layout needs. The row form animates between a placeholder and a notification button and adds a
 * trailing button. The column form hands the values to SettingBottomSheetContent.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.billing5.SettingBottomSheetContent

/**
 * Callers must pass data and callback matching the form that will render, or the casts in Content
 * fail at run time.
 */
public class SlotLambda(
    val flag: Boolean,
    val data: Any,
    val callback: Function<*>,
    val kind: Int,
) {
    /**
     * The row form needs data to be a no-argument function and callback to be one as well.
     */
    @Composable
    fun androidx.compose.foundation.layout.RowScope.Content() {
        // The two animated slots use flag and !flag, so exactly one is visible. Both fade and
        // scale from the center.
        AnimatedVisibility(
            visible = flag,
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            content = ComposableSingletons2.placeholderLambda
        )
        AnimatedVisibility(
            visible = !flag,
            enter = fadeIn() + expandIn(expandFrom = Alignment.Center),
            exit = fadeOut() + shrinkOut(shrinkTowards = Alignment.Center),
            content = {
                IconButton(onClick = callback as () -> Unit) {
                    Icon(imageVector = Icons.Outlined.Notifications, contentDescription = null)
                }
            }
        )
        // This button is always shown whatever the flag, and calls data on click.
        IconButton(
            onClick = data as () -> Unit,
            modifier = Modifier,
            content = ComposableSingletons2.footerLambda
        )
    }

    @Composable
    fun ColumnScope.Content() {
        // Here data must be a list and callback a one-argument function.
        SettingBottomSheetContent(
            flag,
            data as List<*>,
            callback as (Any?) -> Unit
        )
    }
}
