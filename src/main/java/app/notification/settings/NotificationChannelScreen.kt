/*
 * Hosts the notification channel editing screen inside a Scaffold with a padded full-size layout
 * and a header that receives the rotation callback. The composable remembers the post fields and
 * the two channel lists, then hands them with the view model to NotificationChannelContent, which
 * reads and mutates them.
 */
package app.notification.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.notification.NotificationTag
import designsystem.icons.Spacing

@Composable
fun NotificationChannelScreen(
    modifier: Modifier,
    rotation: () -> Unit,
    viewModel: NotificationChannelViewModel = hiltViewModel(),
) {
    // The remember calls keep these holders across recompositions only, so the values reset
    // whenever this composable leaves the composition.
    val postTitle = remember { mutableStateOf("") }
    val postBody = remember { mutableStateOf("") }
    val postUrl = remember { mutableStateOf("") }
    val localChannels = remember { mutableStateListOf<NotificationTag>() }
    val channelIds = remember { mutableStateListOf<String>() }
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.mainMargin),
        topBar = { projectHeaderTitle(rotation) },
        content = { paddingValues ->
            NotificationChannelContent(
                paddingValues,
                viewModel,
                postUrl,
                postBody,
                postTitle,
                localChannels,
                channelIds,
            )
        },
    )
}
