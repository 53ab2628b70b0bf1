package app.ui.dispatch

import app.sellalix.data.SellaLixGroup
import app.sellalix.data.SellaLixSearchItem
import app.sellalix.filter.TvProviderFilter
import app.tvprovider.TvProviderRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TvProviderFilterTest {
    private val providers = listOf("Xfinity", "DISH Network", "dish Anywhere", "DirecTV").map { TvProviderRecord(it, it, 0, null, null, null, null) }

    private fun group(letter: String, vararg names: String) = SellaLixGroup(letter, names.map { SellaLixSearchItem(it, it) })

    /** A query matches names with their spaces left out, in any case; the matches come in sorted sections by first letter. */
    @Test
    fun queryMatchesNamesWithoutSpacesInSectionsByFirstLetter() {
        val found = TvProviderFilter.filterProviders("dishn", providers)
        assertEquals(listOf(group("D", "DISH Network")), found.filteredSellaLix)
        assertEquals(1, found.totalSellaLixCount)

        val all = TvProviderFilter.filterProviders("", providers)
        assertEquals(listOf(group("D", "DirecTV", "dish Anywhere", "DISH Network"), group("X", "Xfinity")), all.filteredSellaLix)
        assertEquals(4, all.totalSellaLixCount)
    }

    /** A query that no name holds gives no results. */
    @Test
    fun queryWithoutMatchGivesNoResults() {
        val none = TvProviderFilter.filterProviders("cable", providers)
        assertFalse(none.hasResults)
        assertEquals(0, none.totalSellaLixCount)
    }
}
