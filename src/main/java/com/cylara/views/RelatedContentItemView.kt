package com.cylara.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.cylara.activities.MainActivity
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem

/**
 * The related items under a lede: one headline a line, each opening its item; gone when there are
 * none.
 */
class RelatedContentItemView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    init {
        orientation = VERTICAL
    }

    fun bind(items: List<ContentItem?>?) {
        removeAllViews()
        val related = items?.filterNotNull().orEmpty()
        setGone(related.isEmpty())
        related.forEach { item ->
            addView(AppCompatTextView(context).apply {
                text = item.headline
                setOnClickListener { AppModule.eventBus.post(MainActivity.RouteContentItemEvent(item)) }
            })
        }
    }
}
