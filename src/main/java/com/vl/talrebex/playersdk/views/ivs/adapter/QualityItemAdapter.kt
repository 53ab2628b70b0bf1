/*
 * Binds a nullable list of quality names to rows of player_quality_sheet_item, treating a null
 * list as empty, and reports taps to ItemListener as positions rather than values, so the listener
 * must index the same list.
 */
package com.vl.talrebex.playersdk.views.ivs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vl.talrebex.playersdk.R

class QualityItemAdapter(
    var mItems: ArrayList<String>?,
    var mListener: ItemListener?
) : RecyclerView.Adapter<QualityItemAdapter.ViewHolder>() {

    interface ItemListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mItems?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.player_quality_sheet_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mItems?.size ?: 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private lateinit var textView: TextView
        var item: String? = null
        override fun onClick(v: View) {
            // Uses the row's current position in this adapter, which can differ from the position
            // at bind time if the list changed.
            mListener?.onItemClick(bindingAdapterPosition)
        }

        init {
            itemView.setOnClickListener(this)
            // Looked up once per holder and reused by setData on every rebind.
            textView = itemView.findViewById<TextView>(R.id.player_source_item_name)!!
        }

        fun setData(item: String?) {
            this.item = item
            textView.text = item
        }
    }
}
