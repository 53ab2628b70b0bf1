/*
 * Drives a TV-provider sign-in screen. On creation it loads providers for TVEUtil.requestorId and
 * exposes them as a full grid list and a title-filtered list. VLAuthentication does the network
 * work, and this class only passes it callbacks that write into the flows the UI collects.
 * Choosing a provider stores its mvpdId and starts authentication, which may supply a web view URL
 * and login or pre-auth results. Redirect URLs and close-tab requests pass through replaying
 * shared flows, so a late collector still gets the latest one.
 */
package com.talrebex.vlauthentication.presentation.viewmodel

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.util.SharedPrefsManager
import com.talrebex.vlauthentication.util.TVEUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TVEViewModel : ViewModel() {
    /**
     * Only this class can replace the flow object itself.
     */
    internal var logOutEvent = MutableStateFlow<Any?>(null)
        private set

    internal val showLoaderDialog = MutableStateFlow<Boolean>(false)

    internal val isTveLoginSuccess = MutableStateFlow(false)

    internal val tveSuccessResult = MutableStateFlow<SignInTokenResponse?>(null)

    internal val onPreAuthSuccess = MutableStateFlow<List<String>?>(null)

    internal val searchedGridItems = MutableStateFlow<List<TveProviders>>(emptyList())

    internal val showFullList = mutableStateOf(false) // State to control showing the full list


    internal val searchText = MutableStateFlow<String>("")

    internal fun getSearchedVideos(combineList: List<TveProviders>, searchText: String) {
        // Matches titles by case-insensitive substring, so "abc" matches "My ABC Channel". Items
        // with a null title never match, and an empty searchText keeps every item that has a
        // title.
        val result = combineList
            .filter { item ->
                item.title?.contains(searchText, ignoreCase = true) == true
            }
        searchedGridItems.value = result
    }

    internal val gridItems = MutableStateFlow<List<TveProviders>>(emptyList())

    internal val showAdobeV2WebView = MutableStateFlow<String?>(null)

    /**
     * With replay = 1, a new collector gets the last request. The extra buffer of 5 lets tryEmit
     * succeed without suspending while collectors lag.
     */
    val closeCustomTab = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 5)

    fun requestCloseTab() {
        closeCustomTab.tryEmit(Unit)
    }

    val redirectResult = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 5)

    fun onRedirect(url: String) {
        redirectResult.tryEmit(url)
    }

    internal fun searchBarVisibility(): Boolean {
        return true
    }

    var mvpdId: String? = null

    internal fun getTVEProviders(requesterId: String) {
        // The loader is shown before the call starts, and the last callback always clears it.
        showLoaderDialog.value = true
        VLAuthentication.getTVEProviders(
            requesterId,
            { showLoaderDialog.value = it },
            { providers ->
                if (providers != null) {
                    // Both lists get the same providers, so the search view starts unfiltered. A
                    // null result leaves the earlier lists unchanged.
                    gridItems.value = providers
                    searchedGridItems.value = gridItems.value
                }
            },
            { showLoaderDialog.value = false }
        )
    }

    internal fun setTveProvider(mvpdId: String) {
        // The id is stored before the call, so it stays set even if authentication fails.
        this.mvpdId = mvpdId
        showLoaderDialog.value = true
        VLAuthentication.authenticateTveProvider(
            mvpdId = mvpdId,
            onErrorMessage = {
                Log.d("TAG1", "setTveProvider: $it")
                showLoaderDialog.value = false
            },
            showLoaderDialog = { showLoaderDialog.value = it },
            showAdobeV2WebView = { showAdobeV2WebView.value = it },
            onTveLoginSuccess = { isSuccess, resp ->
                isTveLoginSuccess.value = isSuccess
                tveSuccessResult.value = resp
            },
            onPreAuthSuccess = { onPreAuthSuccess.value = it },
            onPreAuthError = { }
        )
    }

    /**
     * Reads from SharedPrefsManager on each access, so it reflects the currently stored value.
     */
    internal val adobeRedirectUrl: String?
        get() = SharedPrefsManager.getTveRedirectUri()

    init {
        // Loading starts as soon as the ViewModel is created, once per instance.
        getTVEProviders(TVEUtil.requestorId)
    }

    companion object {

        /**
         * The factory ignores modelClass and always builds a TVEViewModel, so the unchecked cast
         * holds only when TVEViewModel is requested.
         */
        internal fun getTVEViewModelFactory(): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return TVEViewModel() as T
                }
            }
        }
    }
}
