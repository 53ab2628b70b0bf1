package com.cylara.model.structures

import com.cylara.model.modules.DiscoverModule
import com.cylara.model.modules.Module

/**
 * A front: its modules in order and its page tracking.
 */
class FrontResponse : ApiResponse() {
    val data: List<Module?>? = null
    val tracking: Analytics? = null
}

/**
 * The discover page: its cards and its page tracking.
 */
class DiscoverResponse : ApiResponse() {
    val data: List<DiscoverModule?>? = null
    val tracking: Analytics? = null
}

/**
 * A page of search results and how many pages the search has.
 */
class SearchResponse : ApiResponse() {
    val data: List<ContentItem?>? = null
    val totalPages: Int? = null
}
