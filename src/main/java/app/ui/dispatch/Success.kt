/*
 * Wraps the search data as the ProvidersState that the screen renders as its results list.
 */
package app.ui.dispatch

import app.sellalix.data.SellaLixSearchData

data class Success(
    val data: SellaLixSearchData
) : ProvidersState
