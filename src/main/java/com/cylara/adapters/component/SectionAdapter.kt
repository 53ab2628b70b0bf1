/*
 * Adapts a section's content items into four tile layouts. getItemViewType picks a SectionType for
 * each position, onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder
 * passes the item to that holder. Only position 0 can become a lede tile, and only when the device
 * is not a large layout or the module has its own header. Every other position picks between
 * content tiles with or without a tease. Every element of items is cast to ContentItem, so the
 * list must hold only ContentItem values.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.databinding.TileContentItemBinding
import com.cylara.databinding.TileContentItemNoTeaseBinding
import com.cylara.databinding.TileLedeItemBinding
import com.cylara.databinding.TileLedeItemNoTeaseBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem

class SectionAdapter(
    private val items: List<*>,
    private val hasModuleHeader: Boolean
) :
    RecyclerView.Adapter<SectionItemHolder>() {

    /**
     * Each constant's ordinal is the view type int given to RecyclerView, and onCreateViewHolder
     * maps the same ordinals back to layouts.
     */
    enum class SectionType {
        TILE_LEDE_ITEM_NO_TEASE,
        TILE_LEDE_ITEM,
        TILE_CONTENT_ITEM,
        TILE_CONTENT_ITEM_NO_TEASE
    }
    /**
     * This is declared before hasLede so that it is already initialised when hasLede calls
     * getItemViewType during construction.
     */
    private val isLargeLayout = AppModule.context.resources.getBoolean(R.bool.isLargeLayout)
    /**
     * This is evaluated once at construction from position 0, so items must contain at least one
     * element when the adapter is built.
     */
    val hasLede = getItemViewType(0).let {
        it == SectionType.TILE_LEDE_ITEM.ordinal ||
            it == SectionType.TILE_LEDE_ITEM_NO_TEASE.ordinal
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val type = if (position == 0) {
            // This equals !isLargeLayout || hasModuleHeader. On a large layout with no module
            // header, a first item that has a tease becomes TILE_CONTENT_ITEM instead of
            // TILE_LEDE_ITEM.
            if (!isLargeLayout || (isLargeLayout && hasModuleHeader)) {
                if ((items[position] as ContentItem).tease == null)
                    SectionType.TILE_LEDE_ITEM_NO_TEASE
                else
                    SectionType.TILE_LEDE_ITEM
            } else {
                if ((items[position] as ContentItem).tease != null)
                    SectionType.TILE_CONTENT_ITEM
                else
                    SectionType.TILE_CONTENT_ITEM_NO_TEASE
            }
        } else {
            if ((items[position] as ContentItem).tease != null)
                SectionType.TILE_CONTENT_ITEM
            else
                SectionType.TILE_CONTENT_ITEM_NO_TEASE
        }
        return type.ordinal
    }

    override fun onBindViewHolder(holder: SectionItemHolder, position: Int) {
        val item = items[position] as ContentItem
        when (holder) {
            is SectionItemHolder.LedeItemNoTeaseHolder -> holder.bind(item)
            is SectionItemHolder.LedeItemHolder -> {
                holder.bind(item)
            }
            is SectionItemHolder.ContentItemHolder -> holder.bind(item)
            is SectionItemHolder.ContentItemNoTeaseHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionItemHolder {
        return when (viewType) {
            SectionType.TILE_LEDE_ITEM_NO_TEASE.ordinal -> {
                val ledeBinding = TileLedeItemNoTeaseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionItemHolder.LedeItemNoTeaseHolder(ledeBinding)
            }
            SectionType.TILE_LEDE_ITEM.ordinal -> {
                val ledeBinding =
                    TileLedeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                SectionItemHolder.LedeItemHolder(ledeBinding)
            }
            SectionType.TILE_CONTENT_ITEM.ordinal -> {
                val contentBinding = TileContentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                SectionItemHolder.ContentItemHolder(contentBinding)
            }
            else -> {
                val contentBinding = TileContentItemNoTeaseBinding.inflate(
                    LayoutInflater
                        .from(parent.context),
                    parent,
                    false
                )

                SectionItemHolder.ContentItemNoTeaseHolder(contentBinding)
            }
        }
    }
}
