/*
 * Reads comments-service JSON with Gson into CommentContainerResponse, UserResponse and
 * BootstrapSettings and checks the flags derived from it. These are whether a container's comments
 * have expired, whether a user is staff, and how the minimum Android SDK version setting behaves.
 * Each helper builds the JSON around the one piece under test, so only that piece varies.
 */
package comment

import app.bootstrap.BootstrapResponse
import app.user2.UserPrivilege
import app.user2.UserResponse
import com.google.gson.Gson
import comment.container.response.CommentContainerResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the comments and chat screens take from the comments service's answers, read from JSON
 * as the service sends it.
 */
@RunWith(RobolectricTestRunner::class)
class CommentServiceRulesTest {

    private val gson = Gson()

    /**
     * The container fields are fixed, and the settings object is spliced in as raw JSON.
     */
    private fun container(settings: String) = gson.fromJson(
        """{"container_id":7,"content_container_uuid":"c-1","title":"Story","total_visible_content":3,"settings":$settings}""",
        CommentContainerResponse::class.java,
    )

    @Test
    fun containerClosesCommentsOnlyOnceItsExpiryHasPassed() {
        val now = System.currentTimeMillis()
        // An expiry one hour ahead (3,600,000 ms) is still open, one 1,000 ms in the past is
        // expired, and with no expiry_time the container never expires.
        val open = container("""{"expiry_time":${now + 3_600_000},"is_toplevel_premoderation_enabled":true}""")
        val closed = container("""{"expiry_time":${now - 1_000}}""")
        val neverExpires = container("{}")

        assertEquals("Story", open.title)
        assertEquals(true, open.settings.toplevelPremoderationEnabled)
        assertFalse(open.settings.isExpired)
        assertTrue(closed.settings.isExpired)
        assertFalse(neverExpires.settings.isExpired)
    }

    @Test
    fun onlyModeratorsAndAdministratorsAreStaff() {
        // The user JSON varies only in user_privilege.
        fun user(privilege: String) = gson.fromJson("""{"id":1,"name":"Ann Lee","user_privilege":"$privilege"}""", UserResponse::class.java)

        assertEquals(UserPrivilege.moderator, user("moderator").userPrivilege)
        assertTrue(user("moderator").isStaff)
        assertTrue(user("global_administrator").isStaff)
        assertFalse(user("user").isStaff)
        // A user without user_privilege is not staff.
        assertFalse(gson.fromJson("""{"id":2}""", UserResponse::class.java).isStaff)
    }

    @Test
    fun sdkVersionPassesOnlyAMinimumBelowIt() {
        fun settings(minimum: String?): BootstrapResponse.BootstrapResult.BootstrapSettings {
            // A null minimum gives settings with no minimum_android_sdk_version key at all.
            val json = if (minimum == null) "{}" else """{"minimum_android_sdk_version":"$minimum"}"""
            return gson.fromJson("""{"settings":$json}""", BootstrapResponse.BootstrapResult::class.java).settings
        }

        assertTrue(settings("2.0.9").isMinimumVersionAboveCurrent)
        assertFalse(settings("2.0.18").isMinimumVersionAboveCurrent)
        assertFalse(settings("2.1").isMinimumVersionAboveCurrent)
        // A version with a non-numeric part, or no minimum at all, throws IllegalArgumentException
        // when the flag is read instead of answering false.
        assertThrows(IllegalArgumentException::class.java) { settings("v2").isMinimumVersionAboveCurrent }
        assertThrows(IllegalArgumentException::class.java) { settings(null).isMinimumVersionAboveCurrent }
    }
}
