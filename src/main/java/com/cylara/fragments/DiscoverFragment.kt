/*
 * Shows the discover screen, a grid list in which the search adapter's rows come before the module
 * cards, and reloads it from the API each time the fragment resumes. refreshContent checks
 * connectivity and WebView availability, then subscribes to loadDiscoverPage and passes the result
 * to loadSections. loadSections records the tracking data, rebuilds the adapter through setAdapter
 * and restores the saved scroll state. That state is saved in onDestroyView and before each
 * reload, so the list keeps its position across reloads. Event-bus handlers send taps on module
 * headlines and items to the front screen.
 */
package com.cylara.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.adapters.DiscoverAdapter
import com.cylara.adapters.DiscoverSearchAdapter
import com.cylara.analytics.SurveyManager
import com.cylara.analytics.SurveyTab
import com.cylara.databinding.FragmentDiscoverBinding
import com.cylara.injection.AppModule
import com.cylara.model.api.NoNewDataException
import com.cylara.model.modules.DiscoverModule
import com.cylara.model.store.ModelStore
import com.cylara.model.structures.DiscoverResponse
import com.cylara.rx.ReportErrorObserver
import com.cylara.utils.applyStatusBarInsetPadding
import com.cylara.utils.quickOffsetSmoothScrollToPosition
import com.cylara.utils.WebViewUtils
import rx.android.schedulers.AndroidSchedulers

class DiscoverFragment : NBCFragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * every use checks it.
     */
    @JvmField
    var binding: FragmentDiscoverBinding? = null
    private val HEADER_TEXT = "DISCOVER"

    /**
     * Send the newsActivity the ID of the tapped section item.
     * NewsActivity will route to the FrontFragment
     */
    fun onEventMainThread(event: DicoverCardHeadLineItemEvent) {
        // Passes the module's first item, or null when items is null or empty, together with its
        // header.
        getNewsActivity()?.routeFront(
            event.module.id,
            event.module.items?.getOrNull(0),
            event.module.header
        )
    }

    fun onEventMainThread(event: DicoverCardItemEvent) {
        getNewsActivity()?.routeFront(event.id)
    }

    private fun loadSections(responseData: ModelStore.ResponseData?) {
        (responseData?.response as DiscoverResponse?)?.let {
            // Page analytics are tracked here only on the first load, while analytics is still
            // null; later visits are tracked by onResume using the stored value.
            if (analytics == null) {
                eventTracker.trackPageAnalytics(it.tracking)
            }
            analytics = it.tracking
            it.data?.let { data ->
                setAdapter(data.filterNotNull())
                // Posted so the restore runs after the layout manager and adapter just set by
                // setAdapter are in place.
                if (view != null && lastLayoutManagerState != null) {
                    binding?.recyclerview?.post {
                        binding?.recyclerview?.layoutManager?.onRestoreInstanceState(lastLayoutManagerState)
                    }
                }
                // Only reached when the response carries data.
                setRefreshingState(false)
            }
        }
    }

    private fun saveLastLayouManagerState(layoutMmanager: RecyclerView.LayoutManager) {
        lastLayoutManagerState = layoutMmanager.onSaveInstanceState()
    }

    private var lastLayoutManagerState: Parcelable? = null
    private var listLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private fun setAdapter(dataList: List<DiscoverModule?>) {
        if (binding != null && binding?.recyclerview != null) {

            // A new layout manager is built on every call, with its span count read from
            // resources, which can differ by configuration.
            val layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.discover_grid_span_count))
            binding?.recyclerview?.layoutManager = layoutManager
            // Starts at -1 so the first layout pass always applies the span count and lookup.
            var lastSpanCount = -1
            // Removes the listener from any earlier call, so only one listener is attached when
            // the adapter is rebuilt.
            binding?.recyclerview?.viewTreeObserver?.removeOnGlobalLayoutListener(listLayoutListener)
            listLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                // The observer does fire a lot for various reasons unrelated
                // to the span count itself...sometimes also when the fragment
                // is detached, ensure it's still attached
                if (isAdded) {
                    val currentSpanCount = resources.getInteger(R.integer.discover_grid_span_count)
                    if (currentSpanCount != lastSpanCount) {
                        layoutManager.setSpanCount(currentSpanCount)
                        // With a single span every item fills the row and no lookup is set. With a
                        // span count of 2, a view type 1 item takes both columns, while other
                        // items take one column each, so two of them share a row.
                        if (currentSpanCount > 1) {
                            (binding?.recyclerview?.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                                object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int): Int {
                                        val pos = position
                                        // View type 1 spans the full row
                                        return if (binding?.recyclerview?.getAdapter()
                                                ?.getItemViewType(pos) == 1
                                        ) currentSpanCount else 1
                                    }
                                }
                        }
                    }
                    // Recorded so later layout passes skip the update until the resource value
                    // changes.
                    lastSpanCount = currentSpanCount
                }
            }
            binding?.recyclerview?.viewTreeObserver?.addOnGlobalLayoutListener(listLayoutListener)

            val adapter = DiscoverAdapter(dataList)
            // With isolated view types off, the combined adapter reports the child adapters' own
            // view type values, so the span lookup's check for type 1 sees them unchanged.
            binding?.recyclerview?.adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                DiscoverSearchAdapter { getNewsActivity()?.routeSearchText() },
                adapter)
            animateViewFadeIn(binding?.recyclerview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let { binding ->
            binding.recyclerview.layoutManager?.let { saveLastLayouManagerState(it)}
            // Detached here because the listener reads resources and the binding, which are not
            // valid once the view is gone.
            binding.recyclerview.viewTreeObserver.removeOnGlobalLayoutListener(listLayoutListener)
            this.binding = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks the analytics stored by the last loadSections call.
        eventTracker.trackPageAnalytics(analytics)
        SurveyManager.trackTabEvent(childFragmentManager, SurveyTab.DISCOVER)
        refreshContent()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.headerLayout?.itemviewText?.let { textView ->
            textView.text = HEADER_TEXT
            textView.setTextColor(ContextCompat.getColor(AppModule.context, R.color.fragment_header))
            applyStatusBarInsetPadding(textView)
        }
        eventBus.post(NBCFragment.ShowNavBar())
    }

    private val apiManager = AppModule.apiManager

    override fun refreshContent() {
        if (!connectivityHelper.isConnected(requireActivity())) {
            showNetworkErrorLayout()
        } else if (!WebViewUtils.isPackageInstalled()) {
            showWebViewErrorLayout()
        } else {
            setRefreshingState(true)
            hideErrorLayout()

            // Saves the current scroll position before reloading, so loadSections can restore it
            // onto the new adapter.
            if (view != null) {
                binding?.let { binding ->
                    binding.recyclerview.layoutManager?.let { saveLastLayouManagerState(it) }
                }
            }
            // Results are observed on the main thread because the callback updates views.
            untilPauseOrSaveInstance(apiManager.loadDiscoverPage().observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportErrorObserver("DiscoverFragment:refreshContent") { data ->
                    binding ?: return@ReportErrorObserver
                    // When there is no new data and a list is already shown, the list is kept and
                    // only the refresh indicator stops. On a first load there is no adapter yet,
                    // so the response still goes to loadSections.
                    if (data?.error is NoNewDataException
                        && binding?.recyclerview?.adapter != null
                    ) {
                        setRefreshingState(false)
                    } else {
                        loadSections(data)
                    }
                })
            )
        }
    }

    override fun resetFrag() {
        // A scroll offset of 0 means the list is already at the top. With no binding, null == 0 is
        // false, but the null check below skips the scroll.
        val positionAtTop =
            binding?.recyclerview?.computeVerticalScrollOffset() == 0
        if (!positionAtTop) {
            if (binding?.recyclerview != null) {
                binding!!.recyclerview.quickOffsetSmoothScrollToPosition(0)
            }
        }
    }

    class DicoverCardHeadLineItemEvent(val module: DiscoverModule)

    class DicoverCardItemEvent(val id: String)
}
