package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.cylara.model.structures.ContentItem

/** The headlines of the items related to a tile, one a line; gone when there are none. */
class RelatedContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun bind(items: List<ContentItem>?) {
        removeAllViews()
        items.orEmpty().forEach { item -> addView(AppCompatTextView(context).apply { text = item.headline }) }
        setGone(items.isNullOrEmpty())
    }
}
