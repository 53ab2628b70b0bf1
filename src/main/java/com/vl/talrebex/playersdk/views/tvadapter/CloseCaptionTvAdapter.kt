/*
 * Shows closed-caption choices as radio rows in a TV settings list and keeps one row marked as
 * selected. The selectedIndex field links the methods: setPreSelectedCCPosition sets it from the
 * stored on/off preference, onBindViewHolder checks and tints the row at that index, and a row
 * click moves it, reports the position to mListener and rebinds every row. Focus changes recolor a
 * row on their own, apart from selection. setPreSelectedCCPosition does not notify the adapter, so
 * call it before the list is bound, or notify afterwards.
 */
package com.vl.talrebex.playersdk.views.tvadapter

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
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import java.util.ArrayList

class CloseCaptionTvAdapter(
    var context: Context,
    var mListener: TvPlayerSettingView.CloseCaptionItemListener?,
    var settingPrefs: SettingPref?,
    var mItems: ArrayList<ClosedCaption>,
) : RecyclerView.Adapter<CloseCaptionTvAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row counts as selected until a preference match or a click changes
     * it; it is not checked against mItems.size.
     */
    private var selectedIndex = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mItems[position]
        holder.setData(item)
        // Views are recycled, so each branch sets the checked state, text color and drawable tint
        // in full. The selected row also requests focus, so D-pad navigation starts on it.
        if (position == selectedIndex) {
            holder.radioSelection.isChecked = true
            holder.radioSelection.requestFocus()
            holder.radioSelection.buttonDrawable?.setColorFilter(
                context.getColor(R.color.player_color),
                PorterDuff.Mode.MULTIPLY,
            )
            holder.displayText.setTextColor(context.getColor(R.color.player_color))
        } else {
            holder.radioSelection.isChecked = false
            holder.displayText.setTextColor(context.getColor(R.color.color_ffffff))
            holder.radioSelection.buttonDrawable?.setColorFilter(
                context.getColor(R.color.color_ffffff),
                PorterDuff.Mode.MULTIPLY,
            )
        }
        // This replaces the listener the ViewHolder set in init, so clicks on bound rows run here:
        // the selection moves, the listener gets the position, and a full rebind moves the check
        // mark and tint.
        holder.mainController.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            if (mListener != null) {
                mListener!!.onCloseCaptionItemClick(holder.bindingAdapterPosition)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_sdk_rv_item_tv, parent, false),
        )
    }

    override fun getItemCount(): Int = mItems.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var item: ClosedCaption? = null
        var mainController: LinearLayout
        var radioSelection: RadioButton
        var displayText: TextView

        init {
            mainController = itemView.findViewById<LinearLayout>(R.id.main_cc_layout)!!
            radioSelection = itemView.findViewById<RadioButton>(R.id.subtitleRadioSelection)!!
            mainController.setOnClickListener(this)
            displayText = itemView.findViewById<TextView>(R.id.text)!!
            // Focus follows the D-pad, so a focused row that is not selected still turns
            // player_color. Any row that loses focus, the selected one included, turns white until
            // its next bind.
            mainController.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    radioSelection.buttonDrawable?.setColorFilter(
                        context.getColor(R.color.player_color),
                        PorterDuff.Mode.MULTIPLY,
                    )
                    displayText.setTextColor(
                        context.getColor(R.color.player_color),
                    )
                } else {
                    displayText.setTextColor(context.getColor(R.color.color_ffffff))
                    radioSelection.buttonDrawable?.setColorFilter(
                        context.getColor(R.color.color_ffffff),
                        PorterDuff.Mode.MULTIPLY,
                    )
                }
            }
        }

        /**
         * Reports the click without changing selectedIndex; it runs only until onBindViewHolder
         * sets its own listener on mainController.
         */
        override fun onClick(view: View) {
            if (mListener != null) {
                mListener!!.onCloseCaptionItemClick(bindingAdapterPosition)
            }
        }

        fun setData(item: ClosedCaption) {
            this.item = item
            displayText.text = item.language
        }
    }

    // Selects the item whose language matches the stored CC on/off preference.
    fun setPreSelectedCCPosition() {
        if (settingPrefs != null) {
            // A stored 0 maps to the localized "off" string; null or any other value maps to "on".
            // For example, a stored 1 selects the row whose language equals the R.string.on text.
            val ccOnOff: Int? = settingPrefs?.getCCOnOffPref(0)
            val ccLang =
                if (ccOnOff != null && ccOnOff == 0) {
                    context.getString(R.string.off)
                } else {
                    context.getString(R.string.on)
                }
            if (mItems.size > 0) {
                // The first matching row wins. If no row matches, selectedIndex keeps its previous
                // value.
                for (i in 0 until mItems.size) {
                    if (ccLang == mItems[i].language) {
                        selectedIndex = i
                        break
                    }
                }
            }
        }
    }
}
