/*
 * Binds shortcut items into three RecyclerView holders (small, large and text-only) that share one
 * sealed base. Each subclass's bind sets the title through bindItemHeader and wires a click that
 * posts a route event with the item id and logs a tracking event tagged with its own location
 * string. The small and large holders also load an image through bindItemTease. The text-only
 * holder shortens the header first and shows no image.
 */
package com.cylara.adapters.component

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.databinding.TileShortcutsModuleLargeItemBinding
import com.cylara.databinding.TileShortcutsModuleSmallItemBinding
import com.cylara.databinding.TileShortcutsModuleTextOnlyItemBinding
import com.cylara.image.NBCImageView
import com.cylara.injection.AppModule
import com.cylara.model.modules.ShortcutItem
import com.cylara.utils.NBCStringUtils

sealed class ShortcutsItemHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The index is captured when bind runs, not when the click happens, and is logged one-based:
     * an item with id abc bound at position 0 is tracked as 1:abc.
     */
    protected fun bindClickListener(itemId: String?, view: View, location: String, indexInParentList: Int) {
        view.setOnClickListener {
            AppModule.eventBus.post(MainActivity.RouteFrontEvent(itemId))
            AppModule.eventTracker.trackClickModalEvent(location, "${indexInParentList + 1}:$itemId")
        }
    }

    protected fun bindItemHeader(text: String?, headerTextView: TextView) {
        // A null header sets empty text, so a recycled holder never keeps an earlier item's title.
        headerTextView.text = text ?: ""
    }

    protected fun bindItemTease(item: ShortcutItem, teaseImageView: NBCImageView) {
        // The url inside imageURL wins, and tease is used only when imageURL or its url is null.
        val url = item.imageURL?.url ?: item.tease
        teaseImageView.setImage(url)
    }

    class ShortcutsSmallItemHolder(private val binding: TileShortcutsModuleSmallItemBinding) : ShortcutsItemHolder(binding) {

        fun bind(item: ShortcutItem) {
            bindItemHeader(item.header, binding.shortcutTitle)
            bindItemTease(item, binding.itemviewIcon)
            bindClickListener(item.id, binding.root, "shortcut_small", bindingAdapterPosition)
        }
    }

    class ShortcutsLargeItemHolder(private val binding: TileShortcutsModuleLargeItemBinding) : ShortcutsItemHolder(binding) {

        fun bind(item: ShortcutItem) {
            bindItemHeader(item.header, binding.shortcutTitle)
            bindItemTease(item, binding.itemviewIcon)
            bindClickListener(item.id, binding.root, "shortcut_large", bindingAdapterPosition)
        }
    }

    class ShortcutsTextOnlyItemHolder(private val binding: TileShortcutsModuleTextOnlyItemBinding) : ShortcutsItemHolder(binding) {

        fun bind(item: ShortcutItem) {
            // Null or empty headers skip shortening; a null then reaches bindItemHeader, which
            // shows it as empty text.
            val headerText = if (item.header.isNullOrEmpty())
                item.header
            else
                NBCStringUtils.appendEllipsisBasedOnMaxLength(
                    item.header,
                    AppModule.context.resources.getInteger(R.integer.shortcut_text_only_title_max_length)
                )

            bindItemHeader(headerText, binding.shortcutTitle)
            bindClickListener(item.id, binding.root, "shortcut_textonly", bindingAdapterPosition)
        }
    }
}
