/*
 * Lays out snack items in a row and is its own OnItemClickListener. Each holder receives the
 * adapter and reports taps back through itemClicked with its position.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.activities.MainActivity
import com.cylara.databinding.TileSnackMenuItemBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.SnackItem

/** A snack menu's items in a row; a tap opens the item's link, or the front of an item without one. */
class SnackMenuAdapter(private val items: List<SnackItem>) : RecyclerView.Adapter<SnackMenuItemHolder>(), OnItemClickListener {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SnackMenuItemHolder(TileSnackMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SnackMenuItemHolder, position: Int) =
        holder.bind(items[position], position == 0, position == items.lastIndex, this)

    override fun itemClicked(position: Int) {
        // A position outside the list is ignored.
        val item = items.getOrNull(position) ?: return
        // The link wins: an item with a url loads it, and only an item without one routes to its
        // front by id.
        AppModule.eventBus.post(item.url?.let { MainActivity.LoadItemByUrl(it) } ?: MainActivity.RouteFrontEvent(item.id))
    }
}
