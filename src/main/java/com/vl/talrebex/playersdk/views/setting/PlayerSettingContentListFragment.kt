/*
 * Hosts a single settings list whose adapter is stored before the view exists, normally through
 * newInstance. onCreateView inflates the list layout, then attaches a vertical LinearLayoutManager
 * and that adapter to the RecyclerView. An item touch listener stops ancestor views from
 * intercepting drag moves, so the list can scroll inside a parent that also handles touches.
 */
package com.vl.talrebex.playersdk.views.setting

import android.view.LayoutInflater
import com.vl.talrebex.playersdk.R

class PlayerSettingContentListFragment : androidx.fragment.app.Fragment() {

    /**
     * Held only in this field, so it must be set before onCreateView runs or the list is shown
     * with no adapter.
     */
    private var listViewAdapter: BaseRadioAdapter<*>? = null
    private var settingList: androidx.recyclerview.widget.RecyclerView? = null

    fun getListViewAdapter(): BaseRadioAdapter<*>? {
        return listViewAdapter
    }

    fun setListViewAdapter(listViewAdapter: BaseRadioAdapter<*>?) {
        this.listViewAdapter = listViewAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.setting_list_view_tv, container, false)
        settingList = rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.setting_list)
        settingList?.run {
            val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            this.layoutManager = linearLayoutManager
            this.adapter = listViewAdapter
            val adapter = listViewAdapter
            // Requests a full rebind so the rows reflect the adapter's current data, such as a
            // selection set before the view was built.
            adapter?.notifyDataSetChanged()

        }
        // Keeps the parent from stealing move gestures while the list scrolls
        val mScrollTouchListener = object : androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: androidx.recyclerview.widget.RecyclerView,
                e: android.view.MotionEvent
            ): Boolean {
                when (e.action) {
                    android.view.MotionEvent.ACTION_MOVE -> rv.parent
                        .requestDisallowInterceptTouchEvent(true)
                }
                // Returning false never claims the gesture, so the RecyclerView keeps scrolling by
                // itself and onTouchEvent below is not routed to this listener.
                return false

            }

            override fun onTouchEvent(
                rv: androidx.recyclerview.widget.RecyclerView,
                e: android.view.MotionEvent
            ) {

            }

            // Left empty because the listener needs no reaction when a child asks ancestors to
            // stop intercepting.
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }


        }
        settingList?.addOnItemTouchListener(mScrollTouchListener)

        return rootView
    }

    companion object {
        /**
         * Use this instead of the constructor so the adapter is in place before the fragment
         * creates its view.
         */
        fun newInstance(listViewAdapter: BaseRadioAdapter<*>?): PlayerSettingContentListFragment {
            val settingPreferenceListFragment = PlayerSettingContentListFragment()
            settingPreferenceListFragment.setListViewAdapter(listViewAdapter)
            return settingPreferenceListFragment
        }
    }
}
