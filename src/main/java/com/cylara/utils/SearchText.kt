package com.cylara.utils

import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem
import com.cylara.model.structures.SearchResponse
import com.cylara.rx.ReportErrorObserver
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/** How a search's page load ended: items came, or the load failed or found nothing. */
enum class SearchResultType { SUCCESS, ERROR }

/**
 * One search for [text]: loads its result pages one after another into [items] and tells the
 * listener how each load ended.
 */
class SearchText(val text: String, private val listener: Listener) {
    interface Listener {
        fun onFinishSearch(resultType: SearchResultType)
        fun onSubscribe(s: Subscription)
    }

    val items = mutableListOf<ContentItem>()

    /** How many items the last page added. */
    var lastPageItemsCount = 0
        private set

    var hasNextPage = true
        private set

    private var page = 0
    private var call: Subscription? = null

    fun loadNextPage() {
        call = AppModule.apiManager.loadSearchPage(text, page + 1).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportErrorObserver("SearchText:loadNextPage") { data ->
                val response = data?.response as? SearchResponse
                val found = response?.data.orEmpty().filterNotNull()
                if (data?.error != null || response == null || found.isEmpty() && page == 0) {
                    listener.onFinishSearch(SearchResultType.ERROR)
                } else {
                    page++
                    items += found
                    lastPageItemsCount = found.size
                    hasNextPage = page < (response.totalPages ?: page)
                    listener.onFinishSearch(SearchResultType.SUCCESS)
                }
            })
        call?.let { listener.onSubscribe(it) }
    }

    fun cancelCall() {
        call?.unsubscribe()
    }
}
