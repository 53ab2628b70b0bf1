package app.ui.beacon2

import androidx.compose.ui.semantics.SemanticsActions
import app.ui.byTag
import app.ui.showInTheme
import app.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The modal in the app's theme: what it shows and where its button's tap goes. */
@RunWith(RobolectricTestRunner::class)
class BeaconModalTest {

    @Test
    fun showsTitleDescriptionAndButtonAndHandsTheTapOn() {
        var taps = 0
        val root = showInTheme { BeaconModal(onButtonClick = { taps++ }) }

        val modal = root.byTag("beacon-modal-id")
        assertEquals(listOf("Title"), modal.byTag("beacon-modal-title-id").texts())
        assertEquals(listOf("Description Modal"), modal.byTag("beacon-modal-description-id").texts())
        val button = modal.byTag("beacon-modal-button-id")
        assertEquals(listOf("Button"), button.texts())

        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, taps)
    }
}
