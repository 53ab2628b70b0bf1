/*
 * Checks which DeviceType and isSmallTablet flag rememberWindowInfo gives for three Robolectric
 * screen qualifiers; each test sets the window's size and orientation through @Config, then reads
 * the result through the windowInfo helper.
 */
package app.designsystem.layout

import app.ui.showInTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which layout the screens get for the window's size and orientation. */
@RunWith(RobolectricTestRunner::class)
class WindowInfoTest {

    private fun windowInfo(): WindowInfo {
        // The value is captured from inside the composition into this local; the !! below fails
        // the test if the content had not run by the time showInTheme returned.
        var info: WindowInfo? = null
        showInTheme { info = rememberWindowInfo() }
        return info!!
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    fun phoneIsMobile() {
        val info = windowInfo()
        assertEquals(DeviceType.MOBILE, info.deviceType)
        assertFalse(info.isSmallTablet)
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp-port")
    fun narrowTabletInPortraitIsASmallTabletPortrait() {
        val info = windowInfo()
        // 700dp wide in portrait is the only case here where isSmallTablet is expected to be true.
        assertEquals(DeviceType.TABLET_PORTRAIT, info.deviceType)
        assertTrue(info.isSmallTablet)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun wideTabletInLandscapeIsTabletLandscape() {
        val info = windowInfo()
        assertEquals(DeviceType.TABLET_LANDSCAPE, info.deviceType)
        assertFalse(info.isSmallTablet)
    }
}
