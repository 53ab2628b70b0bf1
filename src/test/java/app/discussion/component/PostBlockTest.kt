/*
 * Renders PostBlock in a plain ComponentActivity and inspects its semantics tree directly rather
 * than through a compose test rule. show sets up the activity, runs the composition and returns
 * the Compose root's unmerged semantics node; find and texts then look up nodes by test tag and
 * gather their text. With these, each test asserts which badges a gated or open post shows, and
 * that a click on the card reaches onClick.
 */
package app.discussion.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.post.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A post card of the Connect discussion listing: what its header and footer show for a gated and
 * an open post, and that a tap on the card reaches the listing.
 */
@RunWith(RobolectricTestRunner::class)
class PostBlockTest {

    private fun show(content: @Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        // Idles the main looper so that work queued by setContent runs before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search of the view tree for the first ViewRootForTest; its unmerged root
        // keeps each node's own tag and text, and the !! below fails the test if no such view is
        // found.
        fun root(v: View): SemanticsNode? = when (v) {
            is ViewRootForTest -> v.semanticsOwner.unmergedRootSemanticsNode
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
            else -> null
        }
        return root(activity.window.decorView)!!
    }

    /**
     * Pre-order search: returns this node if its tag matches, otherwise the first match among its
     * children, or null if there is none.
     */
    private fun SemanticsNode.find(tag: String): SemanticsNode? =
        if (config.getOrNull(SemanticsProperties.TestTag) == tag) this else children.firstNotNullOfOrNull { it.find(tag) }

    /**
     * Collects this node's Text entries, then its descendants' in pre-order, so a badge node
     * yields, for example, listOf("Politics").
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    @Test
    fun gatedPostShowsTheLockAndItsTagsButNoFollowBadge() {
        var opened = 0
        val root = show {
            PostBlock(Post("p1", isGated = true, badges = listOf("Politics", "Economy")), onClick = { opened++ })
        }

        val card = root.find("discussion-listing-post-card-id-p1")!!
        assertNotNull(root.find("discussion-listing-content-footer-gated-badge-id"))
        assertNull(root.find("discussion-listing-content-badge-follow-id"))
        assertEquals(listOf("Politics"), root.find("discussion-listing-content-footer-badge-Politics")!!.texts())
        assertNotNull(root.find("discussion-listing-content-footer-badge-Economy"))
        assertEquals(listOf("23"), root.find("discussion-listing-content-badge-comment-id")!!.texts())
        assertEquals(listOf("Sample Author"), root.find("discussion-listing-content-author-Sample Author")!!.texts())

        // Calls the card's OnClick action directly; opened moving from 0 to 1 shows that the click
        // reaches the lambda given to PostBlock.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, opened)
    }

    @Test
    fun openPostWithOneTagOffersToFollowAndHidesTheOtherTags() {
        val root = show { PostBlock(Post("p2", isGated = false, badges = listOf("Politics")), onClick = {}) }

        assertNull(root.find("discussion-listing-content-footer-gated-badge-id"))
        assertEquals(listOf("Follow"), root.find("discussion-listing-content-badge-follow-id")!!.texts())
        assertNotNull(root.find("discussion-listing-content-footer-badge-Politics"))
    }

    @Test
    fun postShowsItsOwnTitleAndDate() {
        val post = Post("p3", false, null, "", app.post.AuthorType.Editor, "A", "Budget vote tonight", "Updated: 1hr ago", emptyList(), null)
        val root = show { PostBlock(post, onClick = {}) }

        assertEquals(listOf("Budget vote tonight"), root.find("discussion-listing-content-title-id")!!.texts())
        assertEquals(listOf("Updated: 1hr ago"), root.find("discussion-listing-content-duration-id")!!.texts())
    }
}
