/*
 * Shows a topic drawer over the screen background, with a drawer state that starts closed and a
 * coroutine scope remembered across recompositions. The drawer's suspending open and close calls
 * are launched in that scope from the back handler, the "all issues" click and the expand-icon
 * toggle.
 */
package minotro.components

import animation.transitions.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconColorPalette
import app.ui.content.TopicCatalog
import app.ui.content.topicModalDrawer
import kotlinx.coroutines.launch

@Composable
fun TopicsModalDrawerComponents(modifier: Modifier = Modifier) {
    val modalDrawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()

    // The handler is given isOpen, and its callback only ever closes the drawer.
    BackHandler(modalDrawerState.isOpen) {
        coroutineScope.launch { modalDrawerState.close() }
    }

    Box(
        modifier = modifier
            .background(BeaconColorPalette.screenBackground)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        topicModalDrawer(
            primaryTopic = TopicCatalog.primaryTopic,
            issuesTopics = TopicCatalog.issueTopics,
            onAllIssuesClick = { coroutineScope.launch { modalDrawerState.open() } },
            drawerState = modalDrawerState,
            expandedIconOnClick = {
                coroutineScope.launch {
                    // isOpen is read when the coroutine runs, so each tap flips whichever state
                    // the drawer is in at that moment.
                    if (modalDrawerState.isOpen) {
                        modalDrawerState.close()
                    } else {
                        modalDrawerState.open()
                    }
                }
            },
        )
    }
}
