/*
 * One footer row whose look follows the last SearchLoadState the screen passed to setLoadState.
 * That call stores the state and rebinds row 0, and onBindViewHolder turns the state into which of
 * the three views show. Button taps go back to the screen through onLoadMore.
 */
package com.cylara.adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.model.structures.SearchLoadState
import com.cylara.views.setGone

/**
 * The footer under the search results, across the whole row (view type 2): a spinner while a page
 * loads, then the message of the load and the button that loads the next page.
 */
class SearchLoadMoreAdapter(private val onLoadMore: () -> Unit) : RecyclerView.Adapter<SearchLoadMoreAdapter.FooterHolder>() {

    /**
     * Keeps the three child views so each bind reaches them without looking them up.
     */
    class FooterHolder(view: LinearLayout, val progress: ProgressBar, val message: TextView, val loadMore: Button) :
        RecyclerView.ViewHolder(view)

    /**
     * Starts as a finished load, so no spinner shows until the screen reports one.
     */
    private var loadState: SearchLoadState = SearchLoadState.Done()

    fun setLoadState(state: SearchLoadState) {
        loadState = state
        /**
         * The footer is the only row, so position 0 is always the one to redraw.
         */
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = FOOTER_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterHolder {
        val context = parent.context
        val progress = ProgressBar(context)
        val message = TextView(context)
        val loadMore = Button(context).apply { setText(R.string.load_more) }
        val footer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress); addView(message); addView(loadMore)
        }
        return FooterHolder(footer, progress, message, loadMore)
    }

    override fun onBindViewHolder(holder: FooterHolder, position: Int) {
        val state = loadState
        // A Loading state shows only the spinner: done is null, so the message and the button both
        // hide. A Done state with a message and showLoadMoreButton true hides the spinner and
        // shows the other two.
        setGone(holder.progress, state !is SearchLoadState.Loading)
        val done = state as? SearchLoadState.Done
        holder.message.text = done?.message
        setGone(holder.message, done?.message.isNullOrEmpty())
        setGone(holder.loadMore, done?.showLoadMoreButton != true)
        // Set again on every bind, but it can only be tapped while the button is visible.
        holder.loadMore.setOnClickListener { onLoadMore() }
    }

    companion object {
        const val FOOTER_VIEW_TYPE = 2
    }
}
