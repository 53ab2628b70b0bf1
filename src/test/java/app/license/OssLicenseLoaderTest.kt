/*
 * Loads the licence list through OssLicenseLoader with the app's real context, then checks the
 * list's order and one known library's licence.
 */
package app.license

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import application.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OSS licences screen's list: every library the app ships, by name, with its licence. */
@RunWith(RobolectricTestRunner::class)
class OssLicenseLoaderTest {

    @Test
    fun listsTheShippedLibrariesByNameWithTheirLicence() {
        val licenses = OssLicenseLoader(ApplicationHolder(ApplicationProvider.getApplicationContext<Context>())).loadLicenses()

        // The names must already come sorted, since sorting them changes nothing.
        assertEquals(licenses.map { it.name }.sorted(), licenses.map { it.name })
        val activity = licenses.single { it.name == "androidx.activity:activity" }
        // The licence text doubles as the failure message, so a mismatch prints what was read.
        assertTrue(activity.license, activity.license.startsWith("The Apache Software License, Version 2.0"))
    }
}
