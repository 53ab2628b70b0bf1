/*
 * Two callable classes supply composable content for slots: one draws a selectable topic row
 * inside a lazy list, and the other draws a refresh icon button in a row of actions. Each captures
 * its inputs at construction and reads live state only when invoked, from the topic selection and
 * from the view model's debug state flow.
 */
package feature.listing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.onboarding.NavigationEventHandler
import app.topic.Topic
import app.ui.article.testTagFormatted
import app.ui.composables.TopicMenuItem
import app.ui.content.TopicSelection

class ListingScreenItemLambda(
    private val topic: Topic,
    private val onTopicSelectionChange: TopicSelection,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembering with both keys keeps the toggle lambda the same instance across
        // recompositions and rebuilds it only when the selection object or the topic changes.
        val onToggleSelected: () -> Unit = remember(onTopicSelectionChange, topic) {
            { onTopicSelectionChange.toggle(topic.id) }
        }
        TopicMenuItem(
            topic = topic,
            isSelected = onTopicSelectionChange.selectedItems.contains(topic.id),
            onToggleSelected = onToggleSelected,
            modifier = with(scope) {
                // animateItem is only available inside LazyItemScope, which is why the modifier is
                // built within with(scope). The test tag embeds the topic id into the format
                // string.
                Modifier
                    .testTagFormatted("topics-picker-topic-id-%s", topic.id)
                    .animateItem()
                    .fillMaxWidth(1f)
            }
        )
    }
}

class ListingScreenActionsLambda(
    private val viewModel: ListingViewModel,
    private val navigationManager: NavigationEventHandler,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Collecting as state makes the button appear or disappear as soon as the flow emits a new
        // value.
        val debugEnabled by viewModel.debugJob.collectAsState()
        // The refresh button is absent whenever debugEnabled is false and appears only while the
        // listing debug flag is on.
        if (debugEnabled) {
            val onClick: () -> Unit = remember(navigationManager, viewModel) {
                { viewModel.onRefreshData() }
            }
            IconButton(
                onClick = onClick,
                content = refreshButtonContent
            )
        }
    }
}
