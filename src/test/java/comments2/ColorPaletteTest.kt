/*
 * Checks that ColorPalette returns the app's colour resources for the theme number it is given,
 * and that its background colour is the light one.
 */
package comments2

import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.eltevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.AppContext2

/**
 * The comments views take their colours from the palette by theme: 2 is the light theme, 1 the
 * dark one, and 0 (no theme) reads as light.
 */
@RunWith(RobolectricTestRunner::class)
class ColorPaletteTest {

    @Test
    fun paletteGivesTheColourOfTheThemeFromTheAppResources() {
        // AppContext2 is set up with the app and the cached palette is cleared, so getInstance
        // builds a new one from this context.
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext2.initialize(app)
        ColorPalette.instance = null
        val palette = ColorPalette.getInstance()
        fun color(id: Int) = ContextCompat.getColor(app, id)

        assertEquals(color(R.color.vf_primary_light), palette.getPrimaryColor(2))
        assertEquals(color(R.color.vf_primary_dark), palette.getPrimaryColor(1))
        assertEquals(color(R.color.vf_primary_light), palette.getPrimaryColor(0))
        assertEquals(color(R.color.vf_border_dark), palette.getBorderColor(1))
        assertEquals(color(R.color.vf_background_light), palette.backgroundColor)
        // The muted colour must differ between the light and dark themes.
        assertNotEquals(palette.getMutedColor(2), palette.getMutedColor(1))
    }
}
