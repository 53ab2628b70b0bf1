/*
 * Renders the mute button in the app theme, fires its click action directly through semantics, and
 * reads back its content description together with the value passed to the callback, once for each
 * starting state.
 */
package app.ui.playercontrols

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.ui.byTag
import app.ui.showInTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mute button names the action a tap performs and hands on the opposite of the state it shows. */
@RunWith(RobolectricTestRunner::class)
class MuteUnmuteButtonTest {

    private fun tapAndRead(isMuted: Boolean): Pair<String, Boolean?> {
        var requested: Boolean? = null
        val node = showInTheme { MuteUnmuteButton(isMuted = isMuted, onMuteStateChanged = { requested = it }) }
            .byTag("shorts-mute-button-id")
        // The semantics action runs the callback synchronously, so requested is set before the
        // return. If it stays null, the callback never fired.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return node.config[SemanticsProperties.ContentDescription].joinToString("") to requested
    }

    @Test
    fun mutedButtonReadsUnmuteAndAsksToUnmute() {
        assertEquals("Unmute" to false, tapAndRead(isMuted = true))
    }

    @Test
    fun soundingButtonReadsMuteAndAsksToMute() {
        assertEquals("Mute" to true, tapAndRead(isMuted = false))
    }
}
