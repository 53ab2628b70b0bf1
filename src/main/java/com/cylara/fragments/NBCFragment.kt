package com.cylara.fragments

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.analytics.AnalyticsEventTracker
import com.cylara.injection.AppModule
import com.cylara.model.structures.Analytics
import com.cylara.utils.ConnectivityHelper
import de.greenrobot.event.EventBus
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Base of the older screens' fragments: bus events while started, loads that end when the screen
 * pauses, and the refresh and error states of a page.
 */
abstract class NBCFragment : Fragment() {
    protected val eventBus: EventBus get() = AppModule.eventBus
    protected val eventTracker: AnalyticsEventTracker get() = AppModule.eventTracker
    protected val connectivityHelper: ConnectivityHelper get() = AppModule.connectivityHelper

    /** The page tracking of the content shown. */
    protected var analytics: Analytics? = null

    /** The pull-to-refresh of the page, where it has one. */
    protected open val refresher: SwipeRefreshLayout? get() = null

    private var subscriptions = CompositeSubscription()
    private val viewSubscriptions = CompositeSubscription()

    abstract fun refreshContent()

    /** Takes the page back to its start. */
    abstract fun resetFrag()

    fun getNewsActivity(): MainActivity? = activity as? MainActivity

    protected fun untilPauseOrSaveInstance(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /** Keeps the load going until the screen is destroyed. */
    protected fun untilDestroy(subscription: Subscription) {
        viewSubscriptions.add(subscription)
    }

    override fun onDestroy() {
        viewSubscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onPause() {
        subscriptions.unsubscribe()
        subscriptions = CompositeSubscription()
        super.onPause()
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    protected open fun setRefreshingState(refreshing: Boolean) {
        refresher?.isRefreshing = refreshing
    }

    protected open fun showNetworkErrorLayout() {
        setRefreshingState(false)
        context?.let { Toast.makeText(it, R.string.network_failure_no_conn, Toast.LENGTH_LONG).show() }
    }

    protected open fun showWebViewErrorLayout() {
        setRefreshingState(false)
        context?.let { Toast.makeText(it, R.string.webview_error, Toast.LENGTH_LONG).show() }
    }

    protected open fun hideErrorLayout() {}

    protected fun animateViewFadeIn(view: View?) {
        view ?: return
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(FADE_IN_MS)
    }

    /** Asks the host to show its navigation bar. */
    class ShowNavBar

    private companion object {
        const val FADE_IN_MS = 300L
    }
}
