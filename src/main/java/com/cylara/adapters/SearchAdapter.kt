package com.cylara.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.activities.MainActivity
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem

/**
 * The results of the search for [text], one row an item; a tap opens the item. The list grows as
 * pages load, and the screen tells the adapter what it added.
 */
class SearchAdapter(private val items: List<ContentItem>, private val text: String) :
    RecyclerView.Adapter<SearchAdapter.ResultHolder>() {

    class ResultHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder =
        ResultHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val item = items[position]
        holder.view.text = item.headline
        holder.view.setOnClickListener { AppModule.eventBus.post(MainActivity.RouteContentItemEvent(item)) }
    }
}
