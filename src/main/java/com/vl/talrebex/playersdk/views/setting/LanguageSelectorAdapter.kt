/*
 * Shows plain language strings as a radio list with one checked row, using the same model as the
 * caption selector: selectedPosition marks the checked row, and a tap or an Enter or D-pad center
 * press moves it and rebinds the old and new rows. Here the row text is the raw string from
 * availableLanguages, and binding the checked row also requests focus on its radio button.
 */
package com.vl.talrebex.playersdk.views.setting

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import com.vl.talrebex.playersdk.R

class LanguageSelectorAdapter(
    val context: Context, val availableLanguages: List<String>, selectorView: Int?,
    private val selectionColor: Int? = null, private val disSelectionColor: Int? = null
) :
    BaseRadioAdapter<String>(context, availableLanguages, selectorView) {
    // Updated directly by the click and key handlers, without the -1 mapping of the setter
    private var selectedPosition = -1
    /**
     * -1 becomes 0, so -1 selects the first row; no notify is sent, so the value must be set
     * before the rows bind for the preset to show.
     */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) {
            selectedPosition = if (value == -1) 0 else value
        }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // availableLanguages is non-null and indexed directly, so position must lie inside it.
        viewHolder.getmText()?.text = availableLanguages[position]
        viewHolder.itemView.background =
            context.getDrawable(R.drawable.flat)
        viewHolder.rootView.isFocusable = true
        if (selectedIndex == position) {
            viewHolder.getmRadio().isChecked = true
            // Focus moves to the checked radio each time that row binds, including the rebind
            // after a selection change, so focus follows the selection.
            viewHolder.getmRadio().requestFocus()
            // The colors are color resource ids passed to getColor; null falls back to gray for
            // checked and white for unchecked.
            viewHolder.getmText()?.setTextColor(
                context.getColor(
                    selectionColor ?: R.color.vl_color_gray_3
                )
            )
            viewHolder.getmText()?.contentDescription =
                "Selected, ${availableLanguages[position]}, Radio Button"
        } else {
            viewHolder.getmRadio().isChecked = false
            viewHolder.getmText()?.setTextColor(
                context.getColor(
                    disSelectionColor ?: R.color.vl_color_white
                )
            )
            viewHolder.getmText()?.contentDescription =
                "Not Selected, ${availableLanguages[position]}, Radio Button"

        }
        viewHolder.getmRadio()?.contentDescription = availableLanguages[position]
        viewHolder.getmRadio().invalidate()
        // Saving the old index before overwriting it lets both rows be notified; for example,
        // moving from 1 to 3 rebinds row 1 unchecked and row 3 checked and focused.
        viewHolder.rootView.setOnClickListener {
            val lastSelectedIndex =
                selectedPosition // Index of already selected Language
            selectedPosition =
                viewHolder.absoluteAdapterPosition //Set Index of currently selected Language
            notifyItemChanged(lastSelectedIndex) // Notify modified item to perform onBindViewHolder
            notifyItemChanged(selectedPosition)  //Notify modified item to perform onBindViewHolder
        }
        // Only key-down of Enter or D-pad center selects. Returning false leaves the event
        // unconsumed.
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
}
