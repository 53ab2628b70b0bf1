/*
 * Shows HLS streaming quality options as a single-choice radio list and keeps the chosen row in
 * selectedIndex. Each bind fills in the row's label and, when cmsVideoQualityAvailable is true,
 * its data-consumption text. It then styles the row as checked or unchecked by comparing its
 * position with selectedIndex. A click, or Enter or D-pad center on TV devices, moves
 * selectedIndex and rebinds only the old and new rows, so one row stays checked.
 */
package com.vl.talrebex.playersdk.views.setting

import android.content.Context
import android.view.KeyEvent
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import androidx.media3.common.util.Util

class StreamingQualitySelectorHLSAdapter(
    val context: Context,
    internal var availableStreamingQualities: List<HLSStreamingQuality>,
    private var cmsVideoQualityAvailable: Boolean,
             selectorView:Int?,
             private val selectionColor:Int?=null,
             private val disSelectionColor:Int?=null
              )
    : BaseRadioAdapter<HLSStreamingQuality>(context, availableStreamingQualities,selectorView) {

    /**
     * -1 means nothing is selected: no position matches it during binding, so every row draws
     * unchecked.
     */
    internal var selectedIndex = -1

    override fun getItemCount(): Int {
        return this.availableStreamingQualities.size
    }



    override fun onBindViewHolder(viewHolder: BaseRadioAdapter<HLSStreamingQuality>.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.getmText()?.text =  availableStreamingQualities[position].value
        viewHolder.itemView.background=context.getDrawable(R.drawable.drop_down_item_background)

        viewHolder.rootView.isFocusable=true


        // The else branch clears the text because a recycled holder may still show the previous
        // row's data-consumption value.
        if (cmsVideoQualityAvailable && availableStreamingQualities[position].dataConsumption!=null) {
            viewHolder.getmTextBitrate()?.let { it.text = availableStreamingQualities[position].dataConsumption }
        } else {
            viewHolder.getmTextBitrate()?.let { it.text = "" }
        }

        // The selected row also requests focus, so rebinding after a selection moves focus onto
        // it. Text colors fall back to the library colors when no override color was passed.
        if (selectedIndex == position) {
            viewHolder.getmRadio().isChecked = true
            viewHolder.getmRadio().requestFocus()
            viewHolder.getmText()?.setTextColor(context.getColor(selectionColor?:R.color.white))
            viewHolder.getmText()?.contentDescription=
                "Selected, ${availableStreamingQualities[position].value}, Radio Button"
        } else {
            viewHolder.getmRadio().isChecked = false
            viewHolder.getmText()?.setTextColor(context.getColor(disSelectionColor?:R.color.non_selected_player_setting))
            viewHolder.getmText()?.contentDescription=
                "Not Selected, ${availableStreamingQualities[position].value}, Radio Button"
        }
        viewHolder.getmRadio()?.contentDescription = availableStreamingQualities[position].value.toString()
        viewHolder.getmRadio().invalidate()

        // Uses the holder's position at click time, not the bind-time position, which may be
        // stale. For example, with selectedIndex 2, clicking row 4 rebinds row 2 unchecked and row
        // 4 checked.
        viewHolder.rootView.setOnClickListener {
            val previousChecked: Int = selectedIndex
            selectedIndex = viewHolder.absoluteAdapterPosition
            notifyItemChanged(previousChecked)
            notifyItemChanged(selectedIndex)
        }
        if (Util.isTv(context)) {
            // Enter and D-pad center select the row like a click
            viewHolder.itemView.setOnKeyListener { _, _, event ->
                if (event.action == KeyEvent.ACTION_DOWN
                    && (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                ) {
                    val previousChecked: Int = selectedIndex
                    selectedIndex = viewHolder.absoluteAdapterPosition
                    notifyItemChanged(previousChecked)
                    notifyItemChanged(selectedIndex)
                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                false
            }
        }
    }

    fun getAvailableStreamingQualities(): List<HLSStreamingQuality> = availableStreamingQualities

    fun getCmsVideoQualityAvailable(): Boolean = this.cmsVideoQualityAvailable

    fun setCmsVideoQualityAvailable(cmsVideoQualityAvailable: Boolean){
        this.cmsVideoQualityAvailable = cmsVideoQualityAvailable
    }

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(selectedIndex: Int) {
        // A value of -1 is stored as 0, so passing -1 selects the first row instead of none. Any
        // other value is stored unchanged and is not range-checked.
        this.selectedIndex = if(selectedIndex==-1) 0 else selectedIndex
    }
}
