/*
 * Checks ValueUtils through its results alone: preference values converted to Boolean, Long or
 * String with a fallback default, lists wrapped as JSON array accessors, channels built from a
 * capacity, a flag and an overflow policy, and typography built from default tokens. Each test
 * calls only ValueUtils and compares outputs, so the tests share no state and can run in any
 * order.
 */
package app.cache

import androidx.compose.ui.text.font.FontStyle
import app.designsystem.theme.AppFonts
import app.designsystem.theme.TypographyTokens
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueUtilsTest {

    @Test
    fun storedPreferenceValuesConvertOrFallBack() {
        // A string "1" counts as true, and so does the number 1.9 even with a null default. "yes"
        // is not recognised, so the default false comes back.
        assertEquals(true, ValueUtils.toBooleanOrDefault("1", false))
        assertEquals(true, ValueUtils.toBooleanOrDefault(1.9, null))
        assertEquals(false, ValueUtils.toBooleanOrDefault("yes", false))
        assertEquals(12L, ValueUtils.toLongOrDefault("12", 0L))
        // "1.0" is not read as a whole number, so the default 5 is returned instead of 1.
        assertEquals(5L, ValueUtils.toLongOrDefault("1.0", 5L))
        // Only strings and JSON wrappers become text; numbers take the default.
        assertEquals("d", ValueUtils.toStringOrDefault(5, "d"))
        assertEquals("[\"a\"]", ValueUtils.toStringOrDefault(ValueUtils.toArrayAccessor(listOf("a")), null))
        // A map is not list-like, so no accessor is made and the result is null.
        assertNull(ValueUtils.toArrayAccessor(mapOf("a" to 1)))
        // With the extra true argument, unparsable text still gives an accessor, one that prints
        // as an empty array.
        assertEquals("[]", ValueUtils.toArrayAccessor("not json", true).toString())
        // Unwrapping an accessor parsed from "[1]" gives back an org.json JSONArray.
        assertEquals(JSONArray::class.java, ValueUtils.unwrapJson(ValueUtils.toArrayAccessor("[1]"))!!::class.java)
    }

    @Test
    fun channelCapacitiesFollowTheirOverflowRules() = runBlocking {
        // With -1 and SUSPEND, only the newest element is kept: sending 1 and then 2 never
        // suspends, and receive returns 2.
        val conflated = ValueUtils.createChannel(-1, 0, BufferOverflow.SUSPEND)
        conflated.send(1)
        conflated.send(2)
        assertEquals(2, conflated.receive())
        // The same -1 capacity combined with DROP_OLDEST is rejected when the channel is built.
        assertThrows(IllegalArgumentException::class.java) {
            ValueUtils.createChannel(-1, 0, BufferOverflow.DROP_OLDEST)
        }
        // Bit 1 forces a rendezvous channel, which holds nothing without a receiver.
        assertTrue(ValueUtils.createChannel(8, 1, BufferOverflow.SUSPEND).trySend(1).isFailure)
        // A buffered request that drops keeps one element.
        val dropping = ValueUtils.createChannel(-2, 0, BufferOverflow.DROP_LATEST)
        dropping.send(1)
        dropping.send(2)
        assertEquals(1, dropping.receive())
    }

    @Test
    fun beaconTypographyDrawsItalicsFromTheSameFamily() {
        val typography = ValueUtils.createTypography(TypographyTokens())
        // The first headline style is bold, the second its italic: same family, italic face.
        assertEquals(AppFonts.secondaryFamily, typography.display2xlLight.fontFamily)
        assertEquals(AppFonts.secondaryFamily, typography.display2xlLightCondensed.fontFamily)
        assertEquals(FontStyle.Italic, typography.display2xlLightCondensed.fontStyle)
        // The upright style leaves fontStyle unset (null), not Normal.
        assertNull(typography.display2xlLight.fontStyle)
    }
}
