/*
 * Builds CommentNode trees from comments parsed with Gson and checks canAddChild, findById,
 * findChildById, isLast, the text outline from toString, and isInSelectedList. node fills only the
 * comment fields these checks read: the id, the text, the direct and banned reply counts, and the
 * state. reply links a child in both directions. The selection test changes AppContext2.selection,
 * which is shared state, so it clears it before and after.
 */
package comments2

import app.user2.UserResponse
import com.google.gson.Gson
import comment.CommentResponse
import members.Member
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.AppContext2
import java.util.UUID

/**
 * The comment list's reply tree, built from comments as the comments service sends them: how many replies
 * may still be loaded under a comment, finding a comment in the tree, and its text outline.
 */
@RunWith(RobolectricTestRunner::class)
class CommentNodeTest {

    private val gson = Gson()

    /**
     * The author is a fixed user with a random uuid, so only the comment fields vary between
     * nodes.
     */
    private fun node(id: UUID, text: String, replies: Int = 0, banned: Int = 0, state: String = "visible") = CommentNode(
        gson.fromJson(
            """{"content_uuid":"$id","content":"$text","total_direct_replies":$replies,"total_banned_replies":$banned,"state":"$state"}""",
            CommentResponse::class.java,
        ),
        gson.fromJson("""{"id":1,"uuid":"${UUID.randomUUID()}","name":"Ann Lee"}""", UserResponse::class.java),
        true,
    )

    private fun CommentNode.reply(child: CommentNode) = child.also { it.parent = this; children.add(it) }

    @Test
    fun repliesCanBeLoadedUntilTheVisibleOnesAreAllThere() {
        val ids = List(4) { UUID.randomUUID() }
        val root = node(ids[0], "Top", replies = 3, banned = 1)
        assertTrue(root.canAddChild())
        root.reply(node(ids[1], "First"))
        // After one loaded reply the limit is not yet reached.
        assertTrue(root.canAddChild())
        root.reply(node(ids[2], "Second"))
        // Three direct replies, one of them banned: two can be shown.
        assertFalse(root.canAddChild())
        // A deleted comment takes no replies even with a count of 2, and a comment with no replies
        // takes none.
        assertFalse(node(ids[3], "Gone", replies = 2, state = "deleted").canAddChild())
        assertFalse(node(ids[3], "Quiet").canAddChild())
    }

    @Test
    fun aCommentIsFoundInTheTreeAndDrawnAsAnOutline() {
        val ids = List(4) { UUID.randomUUID() }
        val root = node(ids[0], "Top", replies = 2)
        val first = root.reply(node(ids[1], "First", replies = 1))
        val nested = first.reply(node(ids[2], "Nested"))
        val second = root.reply(node(ids[3], "Second"))

        assertSame(nested, root.findById(ids[2]))
        // findChildById returns the direct child whose subtree holds the id: "Nested" sits under
        // "First", so "First" comes back.
        assertSame(first, root.findChildById(ids[2]))
        assertNull(root.findById(UUID.randomUUID()))
        assertTrue(second.isLast())
        assertFalse(first.isLast())
        // A child that is not last draws "├── " and puts "│   " in front of its replies, while the
        // last child draws "└── ".
        assertEquals("Top\n├── First\n│   └── Nested\n└── Second\n", root.toString())
    }

    @Test
    fun aCommentByAPickedMemberIsInTheSelectedList() {
        val comment = node(UUID.randomUUID(), "Hello")
        AppContext2.selection.clear()
        assertFalse(comment.isInSelectedList())
        // A member whose uuid matches the comment's item puts the comment in the selected list.
        AppContext2.selection.add(Member().apply { uuid = comment.item.uuid })
        assertTrue(comment.isInSelectedList())
        AppContext2.selection.clear()
    }
}
