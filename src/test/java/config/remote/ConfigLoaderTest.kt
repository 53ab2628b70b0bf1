/*
 * Checks ConfigLoader.parseConfig: store-update JSON becomes PlaystoreUpdateData with an explicit
 * null day count kept as null, and null, empty, malformed or incomplete input gives null instead
 * of an exception.
 */
package config.remote

import app.model.PlaystoreUpdateData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConfigLoaderTest {

    @Test
    fun storeUpdateConfigDecodesWithNullDayCounts() {
        assertEquals(
            PlaystoreUpdateData(3, null, 412),
            ConfigLoader.parseConfig("""{"daysBeforeSoftUpdate":3,"daysBeforeHardUpdate":null,"minVersion":412}"""),
        )
    }

    @Test
    fun emptyMalformedOrIncompleteConfigGivesNoUpdate() {
        assertNull(ConfigLoader.parseConfig(null))
        assertNull(ConfigLoader.parseConfig(""))
        assertNull(ConfigLoader.parseConfig("{not json"))
        // The day counts have no default, so their keys must be present.
        assertNull(ConfigLoader.parseConfig("""{"minVersion":412}"""))
    }
}
