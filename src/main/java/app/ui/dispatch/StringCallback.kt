/*
 * Handles a String callback for SellaLixViewModel, chosen by kind: kind 0 stores the value as the
 * search query, kind 1 launches a search refresh, and any other kind resets the session. Only kind
 * 0 reads the string.
 */
package app.ui.dispatch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StringCallback(
    private val kind: Int,
    private val owner: SellaLixViewModel,
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        when (kind) {
            0 -> {
                // Only spaces are removed, so "a b c" becomes "abc", while tabs and newlines stay.
                val query = value.replace(" ", "")
                owner.searchQuery.update { query }
            }
            1 -> {
                owner.viewModelScope.launch(block = searchRefreshCoroutine(owner))
            }
            else -> {
                owner.viewModelScope.launch { owner.resetSession() }
            }
        }
    }
}
