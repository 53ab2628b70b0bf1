/*
 * Shows promo content items in a list whose row layout depends only on the subType fixed for the
 * adapter. Every row uses the same holder class, and LARGE and UNDEFINED share the large layout.
 * Medium rows, with or without an image, are measured again after binding and grow to their
 * content height when it is taller than their current height.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.adapters.component.PromoItemHolder.PromoLargeItemHolder
import com.cylara.adapters.component.PromoItemHolder.PromoMediumItemHolder
import com.cylara.adapters.component.PromoItemHolder.PromoMediumNoImageItemHolder
import com.cylara.databinding.TilePromoMediumModuleItemBinding
import com.cylara.databinding.TilePromoMediumNoImageModuleItemBinding
import com.cylara.databinding.TilePromoModuleLargeItemBinding
import com.cylara.model.modules.PromoModule
import com.cylara.model.modules.PromoModule.SubType
import com.cylara.model.structures.ContentItem

class PromoAdapter(
    private val items: List<ContentItem>,
    private val subType: PromoModule.SubType
) : RecyclerView.Adapter<PromoItemHolder>() {

    override fun getItemCount() = items.size

    // After layout, grows the item to its measured content height if that is taller
    private fun measureWidthHeightItemHolder(itemHolder: PromoItemHolder) {
        // post defers the measurement until after the current bind, so the measurement sees the
        // bound content and the width the view has at that point.
        itemHolder.itemView.post {
            val itemWidthSpec = View.MeasureSpec.makeMeasureSpec(itemHolder.itemView.width, View.MeasureSpec.EXACTLY)
            // UNSPECIFIED lets the content report its natural height at the fixed width. For
            // example, a row 200 high that measures 260 is set to 260, while one measuring 180
            // stays at 200. Height only grows, so a recycled holder keeps any larger height set
            // for an earlier item.
            val itemHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            itemHolder.itemView.measure(itemWidthSpec, itemHeightSpec)
            if (itemHolder.itemView.measuredHeight > itemHolder.itemView.height) {
                itemHolder.itemView.layoutParams.also {
                    it.height = itemHolder.itemView.measuredHeight
                    // Assigning the params again makes the view request a new layout with the
                    // changed height.
                    itemHolder.itemView.layoutParams = it
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PromoItemHolder, position: Int) {
        val item = items[position]

        // Large rows are bound without any extra measurement.
        if (holder is PromoLargeItemHolder) holder.bind(item)
        else if (holder is PromoMediumItemHolder) {
            measureWidthHeightItemHolder(holder)
            holder.bind(item)
        }
        else if (holder is PromoMediumNoImageItemHolder){
            measureWidthHeightItemHolder(holder)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoItemHolder {
        // viewType is ignored, since every row in one adapter has the same subType.
        return when(subType) {
            SubType.MEDIUM -> {
                val binding = TilePromoMediumModuleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromoMediumItemHolder(binding)
            }
            SubType.MEDIUM_NO_IMAGE -> {
                val binding = TilePromoMediumNoImageModuleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromoMediumNoImageItemHolder(binding)
            }
            SubType.LARGE, SubType.UNDEFINED -> {
                val binding = TilePromoModuleLargeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromoLargeItemHolder(binding)
            }
        }
    }
}
