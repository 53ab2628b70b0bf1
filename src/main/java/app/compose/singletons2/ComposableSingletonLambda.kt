/*
 * Defines private composable bodies (a membership header, preview texts, a savings chip, a plans
 * section, topic menu rows and icons) and one class whose instances act as two-argument functions
 * selected by an integer id. Most ids cast the first argument to a Composer and the second to
 * change flags, then run the matching body through render. A few ids compute plain values instead:
 * a key, a saved navigation state, a formatted label or an equality result. Callers must pass
 * argument types that match the id, because each branch casts without checking.
 */
package app.compose.singletons2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import app.billing5.PercentSavingsChip
import app.billing5.PlansSection
import app.branding.AppLogo
import app.feed.FeedItem
import app.ui.content.ShowMenuItem
import app.ui.content.ShowMenuItemContent
import app.ui.content.TopicSelection
import app.wordpress.model.PostNode
import designsystem.icons.AppBackground
import designsystem.icons.Spacing
import designsystem.icons.screenTitle

/**
 * Places the compact logo and the "Membership" title side by side, both centred vertically, with a
 * small start padding between them.
 */
private val membershipHeader: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppLogo(compact = true)
        Text(
            "Membership",
            modifier = Modifier.padding(start = Spacing.small),
            style = MaterialTheme.typography.screenTitle
        )
    }
}

private val mockSettingsText: @Composable () -> Unit = {
    Text("Mock Settings")
}

private val savingsChipRow: @Composable () -> Unit = {
    Row {
        PercentSavingsChip("Save 2%")
    }
}

/**
 * Wraps savingsChipRow in AppBackground, so id 4 draws the chip without the background and id 5
 * draws it with the background.
 */
private val savingsChipPreview: @Composable () -> Unit = {
    AppBackground(content = savingsChipRow)
}

/**
 * Each of the three no-op callbacks is held by remember, so the same instance is reused across
 * recompositions.
 */
private val plansSectionContent: @Composable () -> Unit = {
    PlansSection(
        Modifier,
        remember<() -> Unit> { {} },
        remember<() -> Unit> { {} },
        remember<() -> Unit> { {} }
    )
}

private val plansSectionPreview: @Composable () -> Unit = {
    AppBackground(content = plansSectionContent)
}

private val unselectedTopicText: @Composable () -> Unit = {
    Text("Unselected Topic")
}

private val selectedTopicText: @Composable () -> Unit = {
    Text("Selected Topic")
}

private val topicWithAvatarText: @Composable () -> Unit = {
    Text("Topic with Avatar")
}

private val selectedTopicWithAvatarText: @Composable () -> Unit = {
    Text("Topic with Avatar")
}

/**
 * Stacks four full-width rows: the ShowMenuItem rows first, unselected and then selected, followed
 * by the two ShowMenuItemContent rows, which also take an empty trailing lambda. Each row gets its
 * own remembered no-op callback.
 */
private val topicMenuItemsPreview: @Composable () -> Unit = {
    Column(Modifier.fillMaxWidth()) {
        ShowMenuItem(false, remember<() -> Unit> { {} }, unselectedTopicText, Modifier.fillMaxWidth())
        ShowMenuItem(true, remember<() -> Unit> { {} }, selectedTopicText, Modifier.fillMaxWidth())
        ShowMenuItemContent(false, remember<() -> Unit> { {} }, topicWithAvatarText, Modifier.fillMaxWidth(), {})
        ShowMenuItemContent(true, remember<() -> Unit> { {} }, selectedTopicWithAvatarText, Modifier.fillMaxWidth(), {})
    }
}

/**
 * A null content description leaves the icon out of accessibility announcements.
 */
private val topicDrawerIcon: @Composable () -> Unit = {
    Icon(painterResource(2131231319), contentDescription = null)
}

/**
 * Emits no UI, so dispatching id 15 adds nothing to the composition.
 */
private val emptyContent: @Composable () -> Unit = {
}

private val commentsIcon: @Composable () -> Unit = {
    Icon(painterResource(2131231307), "Comments", tint = Color.White)
}

// A composable lambda is compiled to a function taking the composer and the change flags.
@Suppress("UNCHECKED_CAST")
private fun render(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** Shared two-argument lambda; [id] selects which body runs. */
class ComposableSingletonLambda(val id: Int) : (Any?, Any?) -> Any? {

    /**
     * Ids 0 to 19 each have their own branch. Any other id treats the first argument as an Int and
     * returns it plus one, so a first argument of 4 gives 5. Id 0 ignores both arguments and
     * returns Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (id) {
            0 -> Unit
            1 -> (second as FeedItem).key
            2 -> render(first as Composer, second as Int, membershipHeader)
            3 -> render(first as Composer, second as Int, mockSettingsText)
            4 -> render(first as Composer, second as Int, savingsChipRow)
            5 -> render(first as Composer, second as Int, savingsChipPreview)
            6 -> render(first as Composer, second as Int, plansSectionContent)
            7 -> render(first as Composer, second as Int, plansSectionPreview)
            8 -> (second as NavController).saveState()
            9 -> render(first as Composer, second as Int, unselectedTopicText)
            10 -> render(first as Composer, second as Int, selectedTopicText)
            11 -> render(first as Composer, second as Int, topicWithAvatarText)
            12 -> render(first as Composer, second as Int, selectedTopicWithAvatarText)
            13 -> render(first as Composer, second as Int, topicMenuItemsPreview)
            14 -> render(first as Composer, second as Int, topicDrawerIcon)
            15 -> render(first as Composer, second as Int, emptyContent)
            // Ignores the first argument and passes only the selected topics of the second
            // argument into the nested calls, then returns their result.
            16 -> Kj.q_2.x0(Im.u_2.n2((second as TopicSelection).selectedTopics))
            17 -> render(first as Composer, second as Int, commentsIcon)
            // Joins the index and the post id with a dash, so a first argument of 3 and an id of
            // 42 give "3 - 42".
            18 -> "${first as Int} - ${(second as PostNode).id}"
            // Compares with equals, so structurally equal but separate instances give true, and
            // two nulls also give true.
            19 -> first == second
            else -> (first as Int) + 1
        }
}
