package app.ui.beacon2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.unit.Density
import app.designsystem.theme.AppShapes
import app.designsystem.theme.BeaconTheme
import app.ui.byTag
import app.ui.showInTheme
import app.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** The theme's corners grow from the small shape (badges) through cards to the large shape (drawers, this modal). */
    @Test
    fun themeCornersGrowFromSmallToLarge() {
        var shapes: AppShapes? = null
        showInTheme { shapes = BeaconTheme.shapes }
        val radius = { shape: RoundedCornerShape -> shape.topStart.toPx(Size(1000f, 1000f), Density(1f)) }
        assertTrue(radius(shapes!!.small) < radius(shapes!!.card) && radius(shapes!!.card) < radius(shapes!!.drawer))
    }
}
