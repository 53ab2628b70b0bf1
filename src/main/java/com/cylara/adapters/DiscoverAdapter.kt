package com.cylara.adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.fragments.DiscoverFragment
import com.cylara.injection.AppModule
import com.cylara.model.modules.DiscoverModule

/**
 * The discover page's cards, one a module: its header opens the module's section, each item its
 * own front (through the bus, to DiscoverFragment).
 */
class DiscoverAdapter(private val modules: List<DiscoverModule?>) : RecyclerView.Adapter<DiscoverAdapter.CardHolder>() {

    class CardHolder(val card: LinearLayout) : RecyclerView.ViewHolder(card)

    override fun getItemCount(): Int = modules.size

    override fun getItemViewType(position: Int): Int = CARD_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val module = modules[position] ?: return
        holder.card.removeAllViews()
        holder.card.addView(TextView(holder.card.context).apply {
            text = module.header
            setOnClickListener { AppModule.eventBus.post(DiscoverFragment.DicoverCardHeadLineItemEvent(module)) }
        })
        module.items.orEmpty().filterNotNull().forEach { item ->
            holder.card.addView(TextView(holder.card.context).apply {
                text = item.headline
                setOnClickListener { item.id?.let { AppModule.eventBus.post(DiscoverFragment.DicoverCardItemEvent(it)) } }
            })
        }
    }

    companion object {
        /** Cards take one column; the search bar above them (view type 1) the whole row. */
        const val CARD_VIEW_TYPE = 0
    }
}
