/*
 * Three view holders for a promo module's tiles: large with image, medium with image, and medium
 * without image, which shows the item's label instead. Each wraps the generated binding for its
 * layout. The adapter picks the holder and calls its bind with a ContentItem. Every bind fills its
 * views and then calls bindClick, which posts a RouteContentItemEvent on the app event bus when
 * the tile is tapped.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.activities.MainActivity
import com.cylara.databinding.TilePromoMediumModuleItemBinding
import com.cylara.databinding.TilePromoMediumNoImageModuleItemBinding
import com.cylara.databinding.TilePromoModuleLargeItemBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem
import com.cylara.utils.setTextOrGone

/** An item of a promo module's row, in the module's size; a tap opens the item. */
sealed class PromoItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    protected fun bindClick(item: ContentItem) {
        // Replaced on every bind, so a recycled holder opens the item it now shows, not the one it
        // showed before.
        itemView.setOnClickListener { AppModule.eventBus.post(MainActivity.RouteContentItemEvent(item)) }
    }

    class PromoLargeItemHolder(private val binding: TilePromoModuleLargeItemBinding) : PromoItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            teaseImageView.setImage(item.tease)
            headlineTextView.text = item.headline
            bindClick(item)
        }
    }

    class PromoMediumItemHolder(private val binding: TilePromoMediumModuleItemBinding) : PromoItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            teaseImageView.setImage(item.tease)
            headlineTextView.text = item.headline
            bindClick(item)
        }
    }

    class PromoMediumNoImageItemHolder(private val binding: TilePromoMediumNoImageModuleItemBinding) : PromoItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            labelTextView.setTextOrGone(item.label)
            headlineTextView.text = item.headline
            bindClick(item)
        }
    }
}
