package app.sellalix.data

/** One section of the TV-provider search results: the providers whose names start with [sectionLetter]. */
data class SellaLixGroup(val sectionLetter: String, val providers: List<SellaLixSearchItem>)

/** A provider in the search results; a click selects it by [providerSelectedId], its display name. */
data class SellaLixSearchItem(val providerSelectedId: String, val providerName: String)
