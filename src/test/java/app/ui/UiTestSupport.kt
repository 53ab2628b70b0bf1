/*
 * Lets Compose UI tests run on a plain Robolectric activity without a compose test rule.
 * showInTheme sets the content inside BeaconTheme, pumps the main looper and finds the semantics
 * root by walking the activity's view tree. The SemanticsNode extensions then search that unmerged
 * tree by predicate, by test tag or for text. While the content is being set, infinite animations
 * are suspended so that idling the looper can end.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.awaitCancellation
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.designsystem.theme.BeaconTheme
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Infinite animations (a spinning indicator) wait instead of asking for frames forever, as in
// Compose's own test rule, so the looper can idle.
private val stopInfiniteAnimations = object : InfiniteAnimationPolicy {
    // Never calls block, so an infinite animation suspends until cancelled instead of asking for
    // frames.
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
}

/** Sets [content] in the app's theme on a fresh activity and gives its semantics root. */
@OptIn(InternalComposeUiApi::class)
fun showInTheme(content: @Composable () -> Unit): SemanticsNode {
    // setup() takes the activity through create, start and resume, so the content gets a running
    // lifecycle.
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    // The factory applies only to windows attached inside this block, which is why setContent and
    // the idling both happen within it.
    WindowRecomposerPolicy.withFactory({ view -> view.createLifecycleAwareWindowRecomposer(stopInfiniteAnimations) }) {
        activity.setContent { BeaconTheme.ProvideBeaconTheme(false) { content() } }
        // Ten frames of 16 ms let the first composition, layout and launched effects settle.
        repeat(10) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }
    // Throws NullPointerException if no composed view is found in the window.
    return root(activity.window.decorView)!!
}

/**
 * Depth-first search that returns the first ViewRootForTest, checking a view before its children
 * and the children in index order.
 */
private fun root(v: View): SemanticsNode? = when (v) {
    is ViewRootForTest -> v.semanticsOwner.unmergedRootSemanticsNode
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
    else -> null
}

/**
 * Pre-order depth-first search: this node is tested before its children, and the first match wins.
 */
fun SemanticsNode.find(predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (predicate(this)) this else children.firstNotNullOfOrNull { it.find(predicate) }

/**
 * Throws IllegalStateException naming the tag when nothing matches, so a missing node fails the
 * test with that message.
 */
fun SemanticsNode.byTag(tag: String): SemanticsNode =
    find { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: error("no node tagged $tag")

/**
 * Gathers this node's text and then its children's, depth-first, so the strings come out in tree
 * order; nodes without text add nothing.
 */
fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }
