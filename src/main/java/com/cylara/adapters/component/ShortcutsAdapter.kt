/*
 * Shows shortcut items in one of three tile styles, chosen by the module's subtype rather than per
 * item. onCreateViewHolder inflates the same layout for every row, and onBindViewHolder passes
 * each ShortcutItem to the holder that was created.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.databinding.TileShortcutsModuleLargeItemBinding
import com.cylara.databinding.TileShortcutsModuleSmallItemBinding
import com.cylara.databinding.TileShortcutsModuleTextOnlyItemBinding
import com.cylara.model.modules.ShortcutItem
import com.cylara.model.modules.ShortcutsModule.SubType

class ShortcutsAdapter(
    private var shortcuts: List<ShortcutItem>,
    private val subtype: SubType,
) :
    RecyclerView.Adapter<ShortcutsItemHolder>() {

    override fun getItemCount(): Int = shortcuts.size

    override fun onBindViewHolder(holder: ShortcutsItemHolder, position: Int) {
        val item = shortcuts[position]
        // Only the three holder kinds created below reach this point, and each is bound with the
        // item at the same position.
        when (holder) {
            is ShortcutsItemHolder.ShortcutsSmallItemHolder -> holder.bind(item)
            is ShortcutsItemHolder.ShortcutsLargeItemHolder -> {
                holder.bind(item)
            }
            is ShortcutsItemHolder.ShortcutsTextOnlyItemHolder -> holder.bind(item)
        }
    }

    /**
     * viewType is ignored because getItemViewType is not overridden. Every row therefore shares
     * one view type, and the subtype alone decides the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutsItemHolder {
        return when (subtype) {
            SubType.SMALL -> {
                val smallItemBinding = TileShortcutsModuleSmallItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShortcutsItemHolder.ShortcutsSmallItemHolder(smallItemBinding)
            }
            // UNDEFINED falls back to the large item layout, the same choice ShortcutsHolder makes
            // for the module layout.
            SubType.LARGE, SubType.UNDEFINED -> {
                val largeItemBinding = TileShortcutsModuleLargeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShortcutsItemHolder.ShortcutsLargeItemHolder(largeItemBinding)
            }
            SubType.TEXT_ONLY -> {
                val textOnlyItemBinding = TileShortcutsModuleTextOnlyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShortcutsItemHolder.ShortcutsTextOnlyItemHolder(textOnlyItemBinding)
            }
        }
    }
}
