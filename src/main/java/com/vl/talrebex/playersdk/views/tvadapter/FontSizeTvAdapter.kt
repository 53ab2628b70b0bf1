/*
 * Shows subtitle font-size choices as radio rows in a TV settings list, with one row selected. It
 * works like the closed-caption list, but the list may be null and clicks report the item's size
 * as well as its position. selectedIndex is shared state: setPreSelectedFontPosition sets it from
 * the stored subtitle size, onBindViewHolder marks that row, and a click moves it and rebinds all
 * rows. The preselect method does not notify the adapter, so it must run before binding.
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
import com.vl.talrebex.playersdk.model.CCFontSize
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView

class FontSizeTvAdapter(
    var mItems: List<CCFontSize>?,
    var mListener: TvPlayerSettingView.FontSizeItemListener?,
    var context: Context,
    var settingPrefs: SettingPref?,
) : RecyclerView.Adapter<FontSizeTvAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first size is selected when nothing matches the stored preference.
     */
    private var selectedIndex = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so binding only happens when a list exists; the
        // null check satisfies the nullable type.
        val item = mItems?.get(position)
        if (item != null) {
            holder.setData(item)
        }
        // Each branch sets the checked state and colors in full, because recycled views keep the
        // state of their last row.
        if (position == selectedIndex) {
            holder.radioSelection.isChecked = true
            holder.radioSelection.requestFocus()
            holder.radioSelection.buttonDrawable?.setColorFilter(
                context.getColor(R.color.player_color),
                PorterDuff.Mode.MULTIPLY,
            )
            holder.fontSizeText.setTextColor(context.getColor(R.color.player_color))
        } else {
            holder.radioSelection.isChecked = false
            holder.fontSizeText.setTextColor(context.getColor(R.color.color_ffffff))
            holder.radioSelection.buttonDrawable?.setColorFilter(
                context.getColor(R.color.color_ffffff),
                PorterDuff.Mode.MULTIPLY,
            )
        }
        // Overrides the init listener. The listener gets the clicked position and that item's
        // size, so it can apply the size without looking it up again.
        holder.mainController.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            if (mListener != null) {
                mListener!!.onFontSizeItemClick(holder.bindingAdapterPosition, mItems?.get(holder.bindingAdapterPosition)?.size)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_sdk_rv_item_tv, parent, false),
        )
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    override fun getItemCount(): Int {
        if (mItems != null) {
            return mItems!!.size
        }
        return 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var item: CCFontSize? = null
        var mainController: LinearLayout
        var radioSelection: RadioButton
        var fontSizeText: TextView

        init {
            mainController = itemView.findViewById<LinearLayout>(R.id.main_cc_layout)!!
            radioSelection = itemView.findViewById<RadioButton>(R.id.subtitleRadioSelection)!!
            mainController.setOnClickListener(this)
            fontSizeText = itemView.findViewById<TextView>(R.id.text)!!
            // Highlights the row under D-pad focus whatever the selection is; losing focus always
            // restores white until the next bind.
            mainController.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    radioSelection.buttonDrawable?.setColorFilter(
                        context.getColor(R.color.player_color),
                        PorterDuff.Mode.MULTIPLY,
                    )
                    fontSizeText.setTextColor(
                        context.getColor(R.color.player_color),
                    )
                } else {
                    fontSizeText.setTextColor(context.getColor(R.color.color_ffffff))
                    radioSelection.buttonDrawable?.setColorFilter(
                        context.getColor(R.color.color_ffffff),
                        PorterDuff.Mode.MULTIPLY,
                    )
                }
            }
        }

        /**
         * Used only before onBindViewHolder installs its own click listener; it does not update
         * selectedIndex.
         */
        override fun onClick(view: View) {
            if (mListener != null) {
                mListener!!.onFontSizeItemClick(bindingAdapterPosition, mItems?.get(bindingAdapterPosition)?.size)
            }
        }

        fun setData(item: CCFontSize) {
            this.item = item
            fontSizeText.text = item.label
        }
    }

    // Selects the item whose size matches the stored subtitle text size.
    fun setPreSelectedFontPosition() {
        if (settingPrefs != null) {
            // The stored size is read with the player's default size as the fallback value.
            val subtitleTextSize: Float? = settingPrefs?.getPreferredSubtitleTextSize(TvUtils.getPlayerDefaultFontSize())

            if (mItems != null && !mItems!!.isNullOrEmpty()) {
                for (i in 0 until mItems!!.size) {
                    // Exact equality: a stored 18.0 matches only an item whose size is exactly
                    // 18.0, and a value such as 18.01 selects nothing. With no match,
                    // selectedIndex stays at its previous value.
                    if (subtitleTextSize == mItems!![i].size) {
                        selectedIndex = i
                        break
                    }
                }
            }
        }
    }
}
