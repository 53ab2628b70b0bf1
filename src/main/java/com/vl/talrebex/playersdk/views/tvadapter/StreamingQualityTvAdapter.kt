/*
 * Shows a TV settings list of HLS streaming qualities as radio rows, with one row chosen by
 * selectedIndex. The caller sets the starting choice in the constructor or through
 * setSelectedStreamQualityIndex, and onBindViewHolder paints that row checked, focused and in the
 * primary colour. A click moves the selection, tells the listener the adapter position and rebinds
 * every row. While a row has focus, its focus listener recolours it.
 */
package com.vl.talrebex.playersdk.views.tvadapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView

class StreamingQualityTvAdapter(
    var mItems: ArrayList<HLSStreamingQuality>,
    var mListener: TvPlayerSettingView.StreamingQualityListener?,
    var context: Context,
    var selectedIndex: Int
) : RecyclerView.Adapter<StreamingQualityTvAdapter.ViewHolder>() {

    fun getSelectedStreamQualityIndex() = selectedIndex
    /**
     * Only stores the index and does not notify the adapter, so the rows keep their old colours
     * until they are rebound.
     */
    fun setSelectedStreamQualityIndex(position: Int) {
        selectedIndex = position
    }
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mItems[position])
        // The selected row also requests focus, so after a rebind the remote's focus lands on the
        // current quality.
        if (position == selectedIndex) {
            holder.radioSelection.isChecked = true
            holder.radioSelection.requestFocus()
            holder.radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.design_default_color_primary),
                PorterDuff.Mode.MULTIPLY)
            holder.qualityText.setTextColor(context.getColor(R.color.design_default_color_primary))
        } else {
            holder.radioSelection.isChecked = false
            holder.qualityText.setTextColor(context.getColor(R.color.media_router_text_color_with_dark_background))
            holder.radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.media_router_text_color_with_dark_background),
                PorterDuff.Mode.MULTIPLY)
        }

        // This listener replaces the ViewHolder's onClick on each bind. Unlike the language list,
        // it reports the position itself, so the first row reports 0.
        holder.mainController.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            mListener?.onStreamingQualityItemClick(holder.bindingAdapterPosition)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.design_tv_player_setting_streaming_quality_item_tv, parent, false))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mainController: LinearLayout
        var radioSelection: RadioButton
        var qualityText: TextView

        var item: HLSStreamingQuality? = null

        /**
         * The views are looked up once per holder and reused for every item it binds.
         */
        init {
            mainController = itemView.findViewById<LinearLayout>(R.id.controller)!!
            radioSelection = itemView.findViewById<RadioButton>(R.id.qualityRadioSelection)!!
            mainController.setOnClickListener(this)
            qualityText = itemView.findViewById<TextView>(R.id.streaming_quality_text)!!
            // Focus alone drives these colours: a focused row turns primary and an unfocused row
            // turns grey, whatever selectedIndex says.
            mainController.setOnFocusChangeListener { view, b ->
                if (b){
                    radioSelection.buttonDrawable
                        ?.setColorFilter(context.getColor(R.color.design_default_color_primary),PorterDuff.Mode.MULTIPLY)
                    qualityText.setTextColor(context.getColor(R.color.design_default_color_primary))
                }else{
                    qualityText.setTextColor(context.getColor(R.color.media_router_text_color_with_dark_background))
                    radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.media_router_text_color_with_dark_background), PorterDuff.Mode.MULTIPLY)
                }
            }

        }
        override fun onClick(v:View)
        {
            // Reports the position without updating selectedIndex. It is only in effect until
            // onBindViewHolder installs its own click listener.
            mListener?.onStreamingQualityItemClick(bindingAdapterPosition)
        }

        fun setData(item: HLSStreamingQuality) {
            this.item = item
            // The row shows only the quality's value text.
            qualityText.text = item.value
        }
    }

}
