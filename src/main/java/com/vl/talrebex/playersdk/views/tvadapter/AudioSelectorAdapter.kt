/*
 * Lists audio tracks as a single-choice radio list and keeps the checked row in selectedIndex.
 * Binding labels each row with the track's label, or with its language when the label is null or
 * empty, and colors it by whether it is selected. A click stores the row's position, reports it
 * through mListener and rebinds the whole list, so only that row stays checked. Focus changes
 * recolor rows separately from the selection state.
 */
package com.vl.talrebex.playersdk.views.tvadapter

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Format
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView

class AudioSelectorAdapter(
    var mItems: ArrayList<Format>,
    var mListener: TvPlayerSettingView.AudioQualityItemListener?,
    var context: Context,
    var settingPrefs: SettingPref?,
    var selectedIndex:Int=0) :
        RecyclerView.Adapter<AudioSelectorAdapter.ViewHolder>() {

     /**
      * Declared inner so the holder can read the adapter's context and mListener.
      */
     inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
       lateinit var mainController: LinearLayout
       lateinit var radioSelection: RadioButton
       lateinit var qualityText: TextView
       var item: Format?=null

       init {
           mainController = itemView.findViewById<LinearLayout>(R.id.mainController)!!;
           radioSelection = itemView.findViewById<RadioButton>(R.id.qualityRadioSelection)!!
           mainController.setOnClickListener(this)
           qualityText = itemView.findViewById<TextView>(R.id.qualityText)!!
           // Focus coloring overrides the colors set at bind time. A focused row shows the
           // selected color even when unchecked, and a row losing focus takes the unselected color
           // even if it is checked, until the next rebind.
           mainController.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
               if (hasFocus) {
                   radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.selected),
                       PorterDuff.Mode.MULTIPLY)
                   qualityText.setTextColor(context.getColor(R.color.selected))
               } else {
                   qualityText.setTextColor(context.getColor(R.color.non_selected_player_setting))
                   radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.non_selected_player_setting),
                       PorterDuff.Mode.MULTIPLY)
               }
           }
       }


       /**
        * Only reports the position through the listener and does not change selectedIndex.
        */
       override fun onClick(v: View) {
           mListener?.onAudioQualityItemClick(bindingAdapterPosition)
       }

        fun setData(item: Format) {
            this.item = item
            qualityText.text = item.language
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflate the layout
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558803, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val audio = mItems.get(position)
        holder.setData(audio)
        var localizedLabel = audio.label
        // For example, a track with a null or empty label and language "en" shows "en". This
        // overwrites the text that setData just wrote, which was also the language.
        if (localizedLabel == null || TextUtils.isEmpty(localizedLabel)) {
            localizedLabel = audio.language
        }

        holder.qualityText.text = localizedLabel
        if(position == selectedIndex){
            holder.radioSelection.isChecked = true
            holder.radioSelection.buttonDrawable?.setColorFilter(context.getColor(R.color.selected), PorterDuff.Mode.MULTIPLY)
            holder.qualityText.setTextColor(context.getColor(R.color.selected))
        }else{
            holder.radioSelection.isChecked = false
            holder.qualityText.setTextColor(context.getColor(R.color.non_selected_player_setting))
            holder.radioSelection.buttonDrawable?.setColorFilter(
                context.getColor(R.color.non_selected_player_setting),
                PorterDuff.Mode.MULTIPLY
            )
        }
        // Replaces the listener set in the holder's init, so after binding a click both records
        // the selection and notifies mListener.
        holder.mainController.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            mListener?.onAudioQualityItemClick(holder.bindingAdapterPosition)
            // Rebinds every row so the previously checked row is unchecked, since the old index is
            // not kept.
            notifyDataSetChanged()
        }
    }


    override fun getItemCount(): Int {
        return mItems.size
    }



    fun getSelectedSelectedAudioIndex():Int{
        return selectedIndex
    }

    /**
     * Only stores the index, with no range check. The rows show the change only after the caller
     * triggers a rebind.
     */
    fun setSelectedAudioIndex(selectedIndex:Int){
        this.selectedIndex = selectedIndex
    }
}
