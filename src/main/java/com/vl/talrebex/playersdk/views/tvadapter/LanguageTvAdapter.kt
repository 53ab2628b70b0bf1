/*
 * Shows a TV settings list of closed-caption languages as radio rows and keeps one row,
 * selectedIndex, highlighted as chosen. setPreSelectedCCLanguagePosition picks that row from the
 * saved subtitle preference, and onBindViewHolder paints it checked, focused and in the primary
 * colour. A click on a row moves selectedIndex, reports the row to the listener and rebinds the
 * whole list. While a row has focus, its ViewHolder focus listener recolours it, so the highlight
 * also follows the remote.
 */
package com.vl.talrebex.playersdk.views.tvadapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.Log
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
import java.util.Locale

class LanguageTvAdapter(
    var mItems: MutableList<ClosedCaption>,
    var mListener: TvPlayerSettingView.LanguageItemListener?,
    var context: Context,var settingPrefs: SettingPref?
) :
    RecyclerView.Adapter<LanguageTvAdapter.ViewHolder>() {

    /**
     * Index of the chosen row, read on every bind. It starts at 0, so the first row is chosen
     * until a preference match or a click changes it.
     */
    private var selectedIndex = 0
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mItems[position])
        if (mItems.isNotEmpty()) {
            // Only the chosen row is checked and asks for focus, so after notifyDataSetChanged the
            // focus goes back to the selected language.
            if (position == selectedIndex) {
                holder.radioSelection.isChecked = true
                holder.radioSelection.requestFocus()
                holder.radioSelection.buttonDrawable
                    ?.setColorFilter(context.getColor(R.color.design_default_color_primary), PorterDuff.Mode.MULTIPLY)
                holder.languageText.setTextColor(context.getColor(R.color.design_default_color_primary))

            } else {
                holder.radioSelection.isChecked = false
                holder.languageText.setTextColor(context.getColor(R.color.media_router_text_color_with_dark_background))
                holder.radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.media_router_text_color_with_dark_background), PorterDuff.Mode.MULTIPLY)

            }
        } else {
            // Reached only if a bind happens while mItems is empty, after mItems[position] above
            // has already run.
            holder.radioSelection.isChecked = true
            holder.radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.design_default_color_primary),
                PorterDuff.Mode.MULTIPLY)
            holder.languageText.setTextColor(context.getColor(R.color.design_default_color_primary))
        }

        // This listener replaces the ViewHolder's own onClick on each bind, so bound rows use this
        // path. It records the row before rebinding so the new selection is painted.
        holder.mainController.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            // The reported value is one more than the adapter position, so the first row reports
            // 1.
            mListener?.onLanguageItemClick(holder.bindingAdapterPosition+1)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.design_tv_player_setting_item_tv,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mItems.size
    }
    /**
     * Chooses the first row that matches the saved subtitle language, ignoring case. "en" and "cc"
     * count as the same language: with preference "CC" and items ["fr", "en"], row 1 is chosen. If
     * nothing matches, selectedIndex keeps its old value. This method does not notify the adapter,
     * so call it before the list is bound or refresh the list afterwards.
     */
    fun setPreSelectedCCLanguagePosition() {
        if (settingPrefs != null) {
            val preferredSubtitleLanguage = settingPrefs?.getPreferredSubtitleLanguage()
            if (preferredSubtitleLanguage != null) {
                for (i in mItems.indices) {
                    Log.d("TAG", "setPreSelectedCCPosition: preferredSubtitleLanguage: $preferredSubtitleLanguage, List item: ${mItems[i].language}")
                    val eliteLangList = arrayListOf("en", "cc")
                    if ( mItems.get(i).language.equals(preferredSubtitleLanguage,ignoreCase = true)) {
                        selectedIndex = i
                        break // Exit the loop if a match is found
                    }

                    // Items with a null language never match here, because the safe call yields
                    // null and the list holds no null.
                    if(eliteLangList.contains(mItems[i].language?.lowercase(Locale.getDefault())) && preferredSubtitleLanguage.lowercase(Locale.getDefault()) in eliteLangList){
                        selectedIndex = i
                        break
                    }
                }
            } else {
                selectedIndex = 0
            }
        } else {
            selectedIndex = 0
        }
    }

    /**
     * Looks up the row views once and wires focus colouring. It reads mItems, context and
     * mListener from the adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {

        var mainController: LinearLayout
        var radioSelection: RadioButton
        var languageText: TextView

        var item: ClosedCaption? = null

        init {
            mainController = itemView.findViewById<LinearLayout>(R.id.controller)!!
            radioSelection = itemView.findViewById<RadioButton>(R.id.subtitleRadioSelection)!!
            mainController.setOnClickListener(this)
            languageText = itemView.findViewById<TextView>(R.id.subtitleText)!!
            // Gaining focus turns the row to the primary colour and losing it turns it grey, even
            // for the selected row. The checked state stays as it is.
            mainController.setOnFocusChangeListener { view, b ->
                if (mItems.isNotEmpty()) {
                    if(b) {
                        radioSelection.buttonDrawable
                            ?.setColorFilter(context.getColor(R.color.design_default_color_primary), PorterDuff.Mode.MULTIPLY)
                        languageText.setTextColor(context.getColor(R.color.design_default_color_primary))
                    }else{
                        languageText.setTextColor(context.getColor(R.color.media_router_text_color_with_dark_background))
                        radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.media_router_text_color_with_dark_background), PorterDuff.Mode.MULTIPLY)
                    }
                }else{
                    radioSelection.isChecked = true
                    radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.design_default_color_primary),
                        PorterDuff.Mode.MULTIPLY)
                    languageText.setTextColor(context.getColor(R.color.design_default_color_primary))
                }
            }
        }
        override fun onClick(v:View)
        {
            // Reports the position plus one, like the bind-time listener, but does not change
            // selectedIndex or rebind.
            mListener?.onLanguageItemClick(bindingAdapterPosition+1)
        }

        fun setData(item: ClosedCaption) {
            this.item = item
            languageText.text = item.language
        }
    }
}
