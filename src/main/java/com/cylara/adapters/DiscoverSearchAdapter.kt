package com.cylara.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R

/**
 * The search bar at the top of the discover page, across the whole row (view type 1); a tap opens
 * the search screen.
 */
class DiscoverSearchAdapter(private val onClick: () -> Unit) : RecyclerView.Adapter<DiscoverSearchAdapter.SearchBarHolder>() {

    class SearchBarHolder(view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = SEARCH_BAR_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBarHolder =
        SearchBarHolder(TextView(parent.context).apply {
            setText(R.string.search_info)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: SearchBarHolder, position: Int) {
        holder.itemView.setOnClickListener { onClick() }
    }

    companion object {
        const val SEARCH_BAR_VIEW_TYPE = 1
    }
}
