/*
 * Shows the settings section titles and keeps exactly one row, at SELECTED_ITEM_POSITION, as the
 * selected one. Binding that row replaces the fragment in menu_setting_container with a
 * PlayerSettingContentListFragment for that section's option adapter. A click, or D-pad center or
 * Enter on a TV, moves the selection and rebinds the old row and the new one. The row list is
 * shared with PlayerSettingsView, which rebuilds it and resets the selection.
 */
package com.vl.talrebex.playersdk.views.setting

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.model.PlayerSettingsContent

import androidx.media3.common.util.Util

class SimpleItemRecyclerViewAdapter(private val mParentActivity: FragmentActivity?,
                                    private val mValues: List<PlayerSettingsContent>,
                                    private val context: Context,
                                    private val selectionColor: Int? = null,
                                    private val disSelectionColor: Int? = null) : RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>() {
    /**
     * PlayerSettingsView calls this from its close button after syncing its indexes.
     */
    interface VideoPlayerSettingsEvent {
        fun finishPlayerSetting()
    }

    /**
     * Starts at 0. PlayerSettingsView writes it directly before a full refresh.
     */
    var SELECTED_ITEM_POSITION = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_list_content, parent, false)
        view.isFocusable = true
        view.isClickable = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = mValues[position]
        val hasFocus = position == SELECTED_ITEM_POSITION
        holder.mContentView.text = item.settingName
        holder.mContentView.tag = item
        // Background, focusability and listeners are set on every bind because recycled holders
        // keep state from earlier rows.
        holder.itemView.background = context.getDrawable(R.drawable.button_selector)
        holder.itemView.isFocusable = true
        if (hasFocus){
            holder.mContentView.contentDescription = "${item.settingName} setting selected"
            // The selected row drops its click listener, so clicking it again does not reload the
            // fragment.
            holder.mContentView.setOnClickListener(null)
            holder.mContentView.setTextColor(
                context.getColor(selectionColor ?: R.color.neutral_black_200))
            // A new fragment is made on every bind of the selected row, so any rebind, including
            // notifyDataSetChanged, replaces the shown options again.
            val fragment = PlayerSettingContentListFragment.newInstance(item.playerSettingAdapter)
            mParentActivity?.supportFragmentManager?.let {
                val transaction = it.beginTransaction()
                transaction.replace(R.id.menu_setting_container, fragment, item.settingName)
                // This commit still goes through after the activity has saved its state, at the
                // cost of that transaction possibly not being restored.
                transaction.commitAllowingStateLoss()
            }
            holder.itemView.requestFocus()
        }else{
            holder.mContentView.contentDescription = "${item.settingName} setting button"
            holder.mContentView.setTextColor(
                context.getColor(disSelectionColor ?: R.color.yellow_300))
            holder.mContentView.setOnClickListener(View.OnClickListener {
                // The old row is notified while SELECTED_ITEM_POSITION still points at it. For
                // example, with row 0 selected, clicking row 2 rebinds row 0 as unselected and row
                // 2 as selected, which loads row 2's fragment.
                notifyItemChanged(SELECTED_ITEM_POSITION)
                SELECTED_ITEM_POSITION = position
                notifyItemChanged(position)
            })
        }
        if (Util.isTv(context)) {
            holder.itemView.setOnKeyListener { _, _, event ->
                if ((event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER))) {
                    notifyItemChanged(SELECTED_ITEM_POSITION)
                    SELECTED_ITEM_POSITION = position
                    notifyItemChanged(position)
                }
                // Returning false leaves the key event unconsumed, so default key handling still
                // runs.
                false
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item_list_content layout must contain an AppCompatTextView with id content, or this
         * cast fails.
         */
        val mContentView: AppCompatTextView = view.findViewById<View>(R.id.content) as AppCompatTextView

    }
}
