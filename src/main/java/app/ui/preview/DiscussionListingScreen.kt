/*
 * Shows discussions in a vertically spaced lazy list and highlights the items whose historyIndex
 * matches the first non-null historyIndex in the list. On a click, it first writes a reply id into
 * the shared DiscussionPreRequisiteData object and then calls onItemClick, so the callback can
 * read the updated value.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

/**
 * Discussion Listing Screen
 *
 * Displays a list of discussions
 */
@Composable
fun DiscussionListingScreen(
    discussions: List<Discussions>,
    onItemClick: (Discussions) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // History index of the first discussion that has one, or -1
    val currentHistoryIndex by remember(discussions) {
        // This is recomputed only when a different discussions list is passed, because remember is
        // keyed on it.
        derivedStateOf {
            val first = discussions.firstOrNull { it.historyIndex != null }
            if (first == null) {
                -1
            } else {
                first.historyIndex
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = BeaconTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.medium)
    ) {
        // Items with a null historyIndex are never marked; with indices null, 3, 5 and 3, the
        // current index is 3, so the second and fourth items are marked.
        itemsIndexed(discussions) { index, discussion ->
            DiscussionListItem(
                discussion = discussion,
                isCurrentHistory = discussion.historyIndex?.let { it == currentHistoryIndex } == true,
                onItemClick = {
                    if (discussion.type == "history"){
                        // History items always reset the shared reply id to "0".
                        DiscussionPreRequisiteData.replyId = "0"
                    } else{
                        // Any other item overwrites the reply id only when it has a non-empty
                        // parentThreadID; otherwise the earlier value is left in place.
                        if (!discussion.parentThreadID.isNullOrEmpty()){
                            DiscussionPreRequisiteData.replyId = discussion.id
                        }
                    }
                    onItemClick.invoke(discussion)
                }
            )
        }
    }
}
