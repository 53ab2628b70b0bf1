/*
 * Shows caption track names as single-choice radio rows and keeps the chosen row in selectedIndex.
 * Each bind sets the row's check state, text colour and spoken description by comparing its
 * position with selectedIndex. A click or an Enter or D-pad centre key press moves the index and
 * rebinds only the old and new rows. setSelectedIndex instead rebinds every row.
 */
package com.vl.talrebex.playersdk.views.setting

import android.content.Context
import com.vl.talrebex.playersdk.R
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup

class PlaybackGraphicsSelectorAdapter(
    private val context: Context,
    val closedCaptionsList: MutableList<String>?,
    selectorView: Int? = null,
    private val selectionColor: Int? = null,
    private val disSelectionColor: Int? = null
) : BaseRadioAdapter<String>(context, closedCaptionsList, selectorView) {
    /**
     * A value of -1 means no row is chosen, so no row binds as checked until a click, a key press
     * or setSelectedIndex.
     */
    internal var selectedIndex = -1

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.itemView.background = context.getDrawable(R.drawable.tv_menu_item_bg)
        viewHolder.rootView.isFocusable = true
        val value = closedCaptionsList!![position]
        viewHolder.mText!!.text = value
        if (selectedIndex == position) {
            viewHolder.mRadio.isChecked = true
            // selectionColor and disSelectionColor are colour resource ids passed to getColor, and
            // library colours are used when they are null.
            viewHolder.mText?.setTextColor(context.getColor(selectionColor ?: R.color.colorPrimary))
            Log.d("SelectedTrack", "CC Name :$value, Selected Index :$selectedIndex")
            // The description changes with the state so that accessibility services announce
            // whether this row is the chosen one.
            viewHolder.mText?.contentDescription = "Selected, $value, Radio Button"
        } else {
            viewHolder.mRadio.isChecked = false
            viewHolder.mText?.setTextColor(context.getColor(disSelectionColor ?: R.color.color_text_tertiary))
            viewHolder.mText?.contentDescription = "Not Selected, $value, Radio Button"
        }
        viewHolder.mRadio?.contentDescription = value
        viewHolder.rootView.setOnClickListener {
            val oldPosition = selectedIndex
            selectedIndex = viewHolder.absoluteAdapterPosition
            // Both rows are rebound so the previous row loses its check and colour. For example,
            // moving from row 1 to row 3 rebinds only rows 1 and 3.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedIndex)
        }
        viewHolder.itemView.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER || keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    val oldPosition = selectedIndex
                    selectedIndex = viewHolder.absoluteAdapterPosition
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(selectedIndex)
                }
            }
            // Returning false leaves the key event unconsumed, so other handlers of the same key
            // still receive it.
            false
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return super.onCreateViewHolder(viewGroup, viewType)
    }

    override fun getItemCount(): Int {
        return if (closedCaptionsList == null) 0 else closedCaptionsList.size
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setPreSelectedCCPosition(){
        for(i in mItems!!.indices){
            val listItem = mItems!![i]!!
            Log.d("TAG", "List item: $listItem")

            val c = mutableListOf<String>()

            c.add("en")
            c.add("cc")
            c.add("english")
        }
    }
    fun setSelectedIndex(position: Int) {
        // An index of -1 is mapped to 0, so the first row is checked by default. A full rebind
        // follows because the previous index is not kept here.
        selectedIndex = if (position == -1) 0 else position
        notifyDataSetChanged()
    }
}
