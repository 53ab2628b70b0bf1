/*
 * Binds nullable text to a TextView, uses the same text as its content description, and can hide
 * the view when the text is null or empty.
 */
package com.cylara.adapters.component

import android.widget.TextView
import androidx.annotation.IdRes
import com.cylara.R
import com.cylara.views.setGone

open class TextComponent(
    private val text: CharSequence?,
    private val hideIfEmpty: Boolean = false,
    @IdRes viewId: Int = R.id.itemview_text
) : Component<TextView>(viewId, TextView::class.java) {

    override fun onBind(view: TextView) {
        // When the text is present or hideIfEmpty is false, this passes false, so a recycled view
        // becomes visible again.
        view.setGone(hideIfEmpty && text.isNullOrEmpty())
        view.text = text
        view.contentDescription = text
    }
}
