/*
 * Shows closed caption tracks as a radio list, with one row per ClosedCaption whose language code
 * is turned into a readable name by VLUtils.getDisplayLanguage. A single selectedPosition decides
 * which row is checked and colored. A tap, or an Enter or D-pad center key press, moves it to that
 * row and rebinds both the old and the new row, so only one row looks selected. Callers read or
 * preset the choice through selectedIndex.
 */
package com.vl.talrebex.playersdk.views.setting

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.utils.VLUtils

class ClosedCaptionSelectorAdapter(private val context: Context, val closedCaptionsList: List<ClosedCaption>?,
    selectorView: Int? = null, private val selectionColor: Int? = null, private val disSelectionColor: Int? = null) :
    BaseRadioAdapter<ClosedCaption>(context, closedCaptionsList, selectorView) {
    // Updated directly by the click and key handlers, without the -1 mapping of the setter
    private var selectedPosition = -1
    /**
     * The setter maps -1 to 0, so setting -1 checks the first row; any other value, even one out
     * of range, is stored as is. The setter calls no notify method, so a change made after rows
     * are bound shows only when those rows rebind.
     */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = if (value == -1) 0 else value
        }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // A null list or a null language is passed on as an empty string; position is always below
        // getItemCount, so the list lookup stays in range.
        val displayLanguage =
            VLUtils.getDisplayLanguage(
                closedCaptionsList?.get(position)?.language ?: ""
            )
        viewHolder.itemView.background = context.getDrawable(R.drawable.flat)
        viewHolder.rootView.isFocusable = true
        viewHolder.getmText()?.text = displayLanguage

        // On the selected row, the spoken text starts with "Selected" so screen readers announce
        // the state, and the radio itself gets only the bare name.
        if (selectedIndex == position) {
            viewHolder.getmRadio().isChecked = true
            // selectionColor and disSelectionColor are passed to getColor, so they must be color
            // resource ids, not color values; null falls back to the gray or white resource.
            viewHolder.getmText()?.setTextColor(
                context.getColor(
                    selectionColor ?: R.color.vl_color_gray_3
                )
            )
            Log.d(
                "SelectedTrack",
                "CC Name :$displayLanguage, Selected Index :$selectedIndex"
            )
            viewHolder.getmText()?.contentDescription ="Selected, $displayLanguage, Radio Button"
        } else {
            viewHolder.getmRadio().isChecked = false
            viewHolder.getmText()?.setTextColor(
                context.getColor(
                    disSelectionColor ?: R.color.vl_color_white
                )
            )
            viewHolder.getmText()?.contentDescription = "Not Selected, $displayLanguage, Radio Button"
        }
        viewHolder.getmRadio()?.contentDescription = displayLanguage

        // The listener is set again on every bind and reads absoluteAdapterPosition when clicked,
        // so it uses the row's current position. Notifying the old and the new index rebinds only
        // those two rows; for example, moving from 2 to 4 redraws row 2 unchecked and row 4
        // checked.
        viewHolder.rootView.setOnClickListener {
            val lastSelectedIndex =
                selectedPosition // Index of already selected Language
            selectedPosition =
                viewHolder.absoluteAdapterPosition //Set Index of currently selected Language
            notifyItemChanged(lastSelectedIndex) // Notify modified item to perform onBindViewHolder
            notifyItemChanged(selectedPosition)  //Notify modified item to perform onBindViewHolder
        }
        // This applies the same selection on key-down of Enter or D-pad center. Returning false
        // leaves the event unconsumed, so other handling still receives it.
        viewHolder.itemView.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                val lastSelectedIndex =
                    selectedPosition // Index of already selected Language
                selectedPosition =
                    viewHolder.absoluteAdapterPosition //Set Index of currently selected Language
                notifyItemChanged(lastSelectedIndex) // Notify modified item to perform onBindViewHolder
                notifyItemChanged(selectedPosition)  //Notify modified item to perform onBindViewHolder
            }
            false
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return super.onCreateViewHolder(viewGroup, viewType)
    }

    override fun getItemCount(): Int {
        // A null caption list shows no rows.
        return closedCaptionsList?.size ?: 0
    }

    fun setPreSelectedCCPosition() {
        mItems?.forEachIndexed { index, ccSetting ->
            Log.d(
                "TAG",
                "List item: ${ccSetting?.language}"
            )
            val closedCaptionsList = java.util.ArrayList<String>()
            closedCaptionsList.add("en")
            closedCaptionsList.add("cc")
            closedCaptionsList.add("english")
        }
    }
}
