/*
 * Chooses error wording from the type of the thrown error, then shows it through ErrorComponent
 * centered in a full-size Box, with the reload callback wired to its button.
 */
package errorscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import error.NoConnectionException

@Composable
fun ErrorScreen(
    error: Throwable,
    onReloadClick: () -> Unit,
) {
    // Each branch assigns both vals exactly once. A NoConnectionException gets only a title; any
    // other Throwable gets the generic title and message.
    val title: String
    val message: String?
    if (error is NoConnectionException) {
        title = stringResource(id = resources.R.string.error_screen_no_internet_title)
        message = null
    } else {
        title = stringResource(id = resources.R.string.generic_error_title)
        message = stringResource(id = resources.R.string.generic_error_message)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        ErrorComponent(
            title = title,
            modifier = Modifier.align(Alignment.Center),
            message = message,
            onClick = onReloadClick,
        )
    }
}
