package app.locale

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.AppContext2

/**
 * The comments views' labels: read from the strings file of the language that the bootstrap answer names, from
 * English where that file lacks the key, and empty where English lacks it too. The files are the SDK's assets,
 * parsed once into the strings' cache; the test puts its parsed files there.
 */
@RunWith(RobolectricTestRunner::class)
class LocalizedStringsTest {

    private val strings = AppContext2.localizedStrings

    @After
    fun clear() {
        strings.cache.clear()
        AppContext2.bootstrap.result = null
    }

    @Test
    fun labelComesFromTheBootstrapLanguageThenFromEnglish() {
        strings.cache["Languages/French/Strings-French.json"] =
            JSONObject("""{"comments":{"navigation":{"all_comments":"tous les commentaires"}}}""")
        strings.cache["Languages/English/Strings-English.json"] =
            JSONObject("""{"comments":{"navigation":{"all_comments":"all comments"}},"sdk":{"sort_by":"Sort by"}}""")
        // Before any bootstrap answer the labels are English.
        assertEquals("All comments", strings.getString2(StringKey.allComments))

        val result = AppContext2.bootstrap.BootstrapResult()
        result.settings = result.BootstrapSettings().apply { language = "fr" }
        AppContext2.bootstrap.result = result

        assertEquals("Tous les commentaires", strings.getString2(StringKey.allComments))
        assertEquals("Sort by", strings.getString2(StringKey.sortBy))
        assertEquals("", strings.getString2(StringKey.privacy))
    }

    /** A bootstrap language whose strings file the app doesn't ship (only English is in its assets) gets English. */
    @Test
    fun aLanguageWithoutAStringsFileGetsEnglish() {
        AppContext2.context = RuntimeEnvironment.getApplication()
        val result = AppContext2.bootstrap.BootstrapResult()
        result.settings = result.BootstrapSettings().apply { language = "de" }
        AppContext2.bootstrap.result = result

        assertEquals("Sort by", strings.getString2(StringKey.sortBy))
    }
}
