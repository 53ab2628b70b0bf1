/*
 * Search progress is either still loading or done with a message and a load-more flag.
 */
package com.cylara.model.structures

sealed class SearchLoadState {

    object Loading : SearchLoadState()

    data class Done(
        val message: String = "",
        val showLoadMoreButton: Boolean = false
    ) : SearchLoadState()
}
