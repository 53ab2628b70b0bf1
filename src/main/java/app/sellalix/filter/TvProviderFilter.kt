package app.sellalix.filter

import app.sellalix.data.SellaLixGroup
import app.sellalix.data.SellaLixSearchData
import app.sellalix.data.SellaLixSearchItem
import app.tvprovider.TvProviderRecord

/** The TV-provider search: the providers whose names hold the query, in sections by first letter. */
object TvProviderFilter {
    /**
     * Matches [searchTerm] against each name with its spaces removed, ignoring case (the search box
     * drops the spaces typed); an empty term keeps every provider. Sections and names are sorted.
     */
    @JvmStatic
    fun filterProviders(searchTerm: String, providers: List<TvProviderRecord>): SellaLixSearchData {
        val matches = providers
            .filter { it.displayName.replace(" ", "").contains(searchTerm, ignoreCase = true) }
            .sortedBy { it.displayName.lowercase() }
        val groups = matches
            .groupBy { it.displayName.first().uppercase() }
            .map { (letter, records) -> SellaLixGroup(letter, records.map { SellaLixSearchItem(it.displayName, it.displayName) }) }
        return SellaLixSearchData(matches.size, groups, matches.isNotEmpty())
    }
}
