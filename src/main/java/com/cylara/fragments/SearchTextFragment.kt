/*
 * Runs a text search screen. Submitting the query starts startSearch, which builds a SearchText,
 * asks for its first page and shows a progress bar. The search's finish callback posts a
 * SearchFinishedEvent to eventBus, and onEventMainThread takes that event and calls stopLoading.
 * After a one-second delay, stopLoading runs updateAdapter, then updateUI. Later pages are
 * requested through the load-more footer, which calls loadMore and moves to CONTINUED, so
 * updateAdapter appends rows instead of rebuilding the list. The searchState, offline and noResult
 * fields are shared by all these steps and decide the info text, background and recycler
 * visibility.
 */
package com.cylara.fragments

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.cylara.R
import com.cylara.activities.BaseActivity
import com.cylara.adapters.SearchAdapter
import com.cylara.adapters.SearchLoadMoreAdapter
import com.cylara.analytics.PageType
import com.cylara.databinding.FragmentSearchBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.SearchLoadState
import com.cylara.utils.SearchResultType
import com.cylara.utils.SearchText
import com.cylara.utils.applyStatusBarInsetPadding
import com.cylara.utils.showKeyboard
import com.cylara.views.setGone
import rx.Subscription

class SearchTextFragment : NBCFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every method reads it through a null
     * check, so delayed runnables or events arriving without a view do nothing to the UI.
     */
    private var binding: FragmentSearchBinding? = null
    private var itemsAdapter: SearchAdapter? = null
    private var loadMoreAdapter: SearchLoadMoreAdapter? = null

    /**
     * Not cleared in onDestroyView, so results outlive the view and onResume's setAdapter can
     * rebuild the list from search.items.
     */
    private var search: SearchText? = null
    /**
     * NOT_STARTED until the first non-blank submit; each new search resets it to STARTED, and any
     * loadMore call sets CONTINUED.
     */
    private var searchState = SearchState.NOT_STARTED
    /**
     * Layout manager scroll state saved in onPause and onDestroyView, restored in onResume, and
     * dropped whenever a new search or a first page replaces the list.
     */
    private var lastLayoutManagerState: Parcelable? = null
    private var offline = false
    private var noResult = false

    private fun attachToolbarToActivity(activity: BaseActivity) {
        activity.apply {
            setSupportActionBar(binding?.toolbar)
            actionBarHelper.onCreate()
            supportActionBar?.setHomeAsUpIndicator(R.drawable.btn_back)
        }
    }

    /**
     * Centers the info text in the visible window frame, which leaves out the area covered by the
     * keyboard; with a frame from 0 to 1000 and a text height of 100, y becomes 500 - 50 = 450.
     */
    private val adjustInfoToCenter = ViewTreeObserver.OnGlobalLayoutListener {
        binding?.let { binding ->
            val r = Rect()
            val rootView = binding.root
            rootView.getWindowVisibleDisplayFrame(r)
            binding.infoTextView.y = r.exactCenterY() - binding.infoTextView.height / 2
        }
    }

    private fun checkNetworkConnection() {
        offline = !connectivityHelper.isConnected(activity)
    }

    /**
     * If offline or no search exists, only updateUI runs, so the footer shows the matching message
     * instead of loading.
     */
    private fun loadMore() {
        searchState = SearchState.CONTINUED
        checkNetworkConnection()
        if (offline || search == null) {
            updateUI()
        } else {
            search?.loadNextPage()
            startLoading()
        }
    }

    fun onEventMainThread(event: SearchFinishedEvent) {
        // Only ERROR counts as no result, so any other result type clears a noResult left by an
        // earlier search.
        noResult = event.resultType == SearchResultType.ERROR
        stopLoading()
    }

    private fun resetEmptyScreen() {
        // Skipped in CONTINUED so a failed later page does not hide loaded results behind the
        // starting prompt.
        if (binding != null && (offline || noResult) && searchState != SearchState.CONTINUED) {
            binding?.apply {
                infoTextView.text = AppModule.resources.getString(R.string.search_info)
                infoTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setGone(infoTextView, false)
                backgroundView.background = null
            }
        }
    }

    /**
     * Does nothing before the first search; otherwise replaces the whole adapter and layout
     * manager, so it serves both first-page results and the rebuild in onResume.
     */
    private fun setAdapter() {
        search?.let { search ->
            binding?.let { binding ->
                // Removes adapter animation
                binding.recyclerView.itemAnimator = null

                // Create the adapter for the recycler view
                itemsAdapter = SearchAdapter(search.items, search.text)
                loadMoreAdapter = SearchLoadMoreAdapter { loadMore() }
                // With isolated view types off, the concat adapter reports each child's own view
                // type numbers, which the span lookup below compares against.
                binding.recyclerView.adapter = ConcatAdapter(
                    ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                    itemsAdapter,
                    loadMoreAdapter
                )

                val spanCount = resources.getInteger(R.integer.search_grid_span_count)

                binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)

                // With span count 3, an item of type 2 gets all 3 columns and every other item
                // gets 1; without a binding the lookup falls back to 1.
                if (spanCount > 1) {
                    (binding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                this@SearchTextFragment.binding?.let { binding ->
                                    // Items of view type 2 take the whole row
                                    return when (binding.recyclerView.adapter?.getItemViewType(
                                        position
                                    )) {
                                        2 -> spanCount
                                        else -> 1
                                    }
                                }
                                return 1
                            }
                        }
                }
                animateViewFadeIn(binding.recyclerView)
            }
        }
    }

    /**
     * A null resource gives empty text, and empty text hides the view.
     */
    private fun setTextToView(view: TextView, resource: Int?) {
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val text = resource?.let { AppModule.context.getString(it) } ?: ""
        view.text = text

        setGone(view, text.isEmpty())
    }

    private fun setupSearchView() {
        binding?.searchView?.let { searchView ->
            val stringLength = searchView.resources.getInteger(R.integer.search_text_length)
            // Caps the typed query at the length from resources by filtering the SearchView's
            // inner EditText.
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
                filters = arrayOf(InputFilter.LengthFilter(stringLength))
            }

            searchView.setOnQueryTextListener(object :
                androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    AppModule.eventTracker.trackSearchEnterSelect(query)
                    startSearch()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Clearing the field brings back the starting prompt, but only when
                    // resetEmptyScreen's own conditions hold.
                    if (newText.isEmpty()) resetEmptyScreen()
                    return true
                }
            })

            searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    resetEmptyScreen()
                    view.findFocus().showKeyboard()
                }
            }

            // The close button clears the query without submitting it and keeps focus in the
            // field, which also triggers the focus listener above.
            searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
                ?.setOnClickListener {
                    AppModule.eventTracker.trackSearchXSelect(searchView.query.toString())
                    searchView.setQuery("", false)
                    searchView.requestFocus()
                }
        }
    }

    private fun startLoading() {
        binding?.let { binding ->
            setGone(binding.infoTextView, true)
            setGone(binding.loadingProgressBar, false)
            // The background stays during CONTINUED, so earlier results keep their look while the
            // next page loads.
            if (searchState != SearchState.CONTINUED) {
                binding.backgroundView.background = null
            }
            loadMoreAdapter?.setLoadState(SearchLoadState.Loading)
            binding.searchView.clearFocus()
        }
    }

    private fun startSearch() {
        // The query is trimmed, so blank or whitespace-only input starts nothing.
        val text = binding?.searchView?.query ?: ""
        val correctedText = text.trim().toString()

        if (correctedText.isNotEmpty()) {
            searchState = SearchState.STARTED
            // Detaching the adapter and layout manager hides the old results, and clearing the
            // saved state makes the new results start at the top.
            binding?.recyclerView?.adapter = null
            binding?.recyclerView?.layoutManager = null
            lastLayoutManagerState = null

            checkNetworkConnection()

            if (offline) {
                updateUI()
                binding?.searchView?.clearFocus()
            } else {
                // An IllegalArgumentException while building or loading the search is shown the
                // same way as an empty result.
                try {
                    search?.cancelCall() // Avoids an overlap of multiple call for the new search
                    search = SearchText(correctedText, object : SearchText.Listener {
                        override fun onFinishSearch(resultType: SearchResultType) {
                            eventBus.post(SearchFinishedEvent(resultType))
                        }

                        override fun onSubscribe(s: Subscription) {
                            untilDestroy(s)
                        }
                    })

                    search?.loadNextPage()

                    startLoading()
                } catch (failure: IllegalArgumentException) {
                    noResult = true
                    updateUI()
                }
            }
        }
    }

    private fun stopLoading() {
        // The delay is posted on the progress bar, so with no binding the call is skipped and the
        // UI is not updated.
        binding?.loadingProgressBar?.postDelayed({
            updateAdapter()
            updateUI()
        }, 1000)
    }

    /**
     * The last page sits at the end of search.items; with 45 items and a last page of 15, rows 30
     * to 44 are reported as inserted.
     */
    private val adapterRunnable = Runnable {
        binding?.let { binding ->
            val lastPageItemsCount = search?.lastPageItemsCount ?: 0
            val itemPositionToAdd = (search?.items?.size ?: 0) - lastPageItemsCount
            itemsAdapter?.notifyItemRangeInserted(itemPositionToAdd, lastPageItemsCount)
        }
    }

    private fun updateAdapter() {
        // Drops a pending insert notice so one page is not announced twice.
        binding?.recyclerView?.removeCallbacks(adapterRunnable)
        if (!offline && !noResult) {
            if (searchState != SearchState.CONTINUED) {
                // First page results
                setAdapter()
                lastLayoutManagerState = null
            } else {
                binding?.recyclerView?.post(adapterRunnable)
            }
        }
    }

    /**
     * Works out two texts: infoTextToShow for the central view, which is set only by a failed
     * first page, and infoText for the load-more footer.
     */
    private fun updateUI() {
        // Whether there are more results to load
        val moreResultsAvailable = search?.hasNextPage ?: false
        var backgroundDrawable = ContextCompat.getDrawable(AppModule.context, R.drawable.top_border)

        // Get information text and recycler visibility
        val (infoTextToShow, hideRecycler) = when (searchState) {
            // The early return leaves the loading indicator, background and footer as they were.
            SearchState.NOT_STARTED -> {
                resetEmptyScreen()
                return // First state no search
            }

            SearchState.STARTED -> {
                val infoText = when {
                    offline -> R.string.network_failure_no_conn
                    noResult -> R.string.search_no_results
                    else -> null // Valid search
                }

                var disableRecyclerView = false

                when {
                    offline || noResult -> {
                        disableRecyclerView = true
                        // When there is an error
                        // Replace the border background with the failure color
                        backgroundDrawable = ColorDrawable(
                            ContextCompat.getColor(
                                AppModule.context,
                                R.color.search_background_failed
                            )
                        )
                    }
                    else -> {}
                }

                Pair(infoText, disableRecyclerView)
            }

            SearchState.CONTINUED -> Pair(null, false)
        }

        // The footer gets text only when the central view has none. For example, a STARTED search
        // with results but no next page shows no_more_result, and a CONTINUED search that goes
        // offline shows the connection message in the footer.
        val infoText = if (infoTextToShow != null) null else when {
            offline -> R.string.network_failure_no_conn
            noResult -> R.string.search_no_results_error
            !moreResultsAvailable -> R.string.no_more_result
            else -> null
        }

        binding?.let { binding ->
            setGone(binding.loadingProgressBar, true)

            // Set recycler visibility
            setGone(binding.recyclerView, hideRecycler)

            setTextToView(binding.infoTextView, infoTextToShow)
            binding.backgroundView.background = backgroundDrawable
        }

        val moreText = infoText?.let { AppModule.context.getString(it) } ?: ""
        // The footer offers more loading only when another page exists and the recycler is not
        // hidden.
        loadMoreAdapter?.setLoadState(
            SearchLoadState.Done(moreText, moreResultsAvailable && !hideRecycler)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun refreshContent() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachToolbarToActivity(activity as BaseActivity)
        binding?.toolbarContainer?.let { applyStatusBarInsetPadding(it) }
        setupSearchView()

        eventBus.post(NBCFragment.ShowNavBar())
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed while paused and added again in onResume, so it is never
        // registered twice.
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(adjustInfoToCenter)
        binding?.recyclerView?.layoutManager?.onSaveInstanceState()?.let {
            lastLayoutManagerState = it
        }
    }

    override fun onResume() {
        super.onResume()

        AppModule.eventTracker.trackPage(PageType.SEARCH, "")

        // The adapter must be rebuilt before the saved state is restored, since the restore goes
        // to the layout manager that setAdapter creates.
        setAdapter()
        updateUI()

        binding?.let { binding ->
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(adjustInfoToCenter)

            lastLayoutManagerState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            }

            // On the first visit, focus goes to the search field, and the focus listener then
            // opens the keyboard.
            if (searchState == SearchState.NOT_STARTED) {
                binding.searchView.requestFocus()
            }
        }
    }

    override fun resetFrag() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The state is saved again before binding is cleared, so the scroll position survives the
        // view being recreated.
        binding?.recyclerView?.layoutManager?.onSaveInstanceState()?.let {
            lastLayoutManagerState = it
        }
        binding = null
    }

    /**
     * Carries the search outcome from the SearchText listener to onEventMainThread through
     * eventBus.
     */
    class SearchFinishedEvent(val resultType: SearchResultType)

    enum class SearchState(private val value: String) {
        NOT_STARTED("Not started"),
        STARTED("Started"),
        CONTINUED("Continued")
    }

    companion object
}
