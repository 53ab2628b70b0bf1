package com.cylara.adapters.core

import com.cylara.adapters.component.ComponentItem

/**
 * The pages of a pager, in order.
 */
class BasicPagerCollector(private val items: List<ComponentItem>) {
    val itemCount: Int get() = items.size

    operator fun get(position: Int): ComponentItem = items[position]
}
