package com.cylara.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.cylara.R
import com.cylara.fragments.FrontFragment
import com.cylara.fragments.SearchTextFragment
import com.cylara.injection.AppModule
import com.cylara.model.api.BaseApiManager

/**
 * The older screens' host: opens on the home front and routes to the fronts that the bus events
 * and the discover page ask for.
 */
open class MainActivity : BaseActivity() {
    override fun setContentView() {
        setContentView(FrameLayout(this).apply { id = R.id.main_content })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            homeScreen?.let { supportFragmentManager.beginTransaction().replace(R.id.main_content, it()).commitNow() }
        }
    }

    override fun onStart() {
        super.onStart()
        AppModule.eventBus.register(this)
    }

    override fun onStop() {
        AppModule.eventBus.unregister(this)
        super.onStop()
    }

    fun onEventMainThread(event: RouteToHomeOrFrontFragmentEvent) {
        routeFront(event.path)
    }

    fun onEventMainThread(event: RouteFrontEvent) {
        event.id?.let { routeFront(it) }
    }

    /** Opens the front at id; the item and header tapped to get there don't change which. */
    fun routeFront(id: String?, item: Any? = null, header: String? = null) {
        id ?: return
        frontScreen?.let { show(it(id)) }
    }

    protected open val homeScreen: (() -> Fragment)? = null
    protected open val frontScreen: ((String) -> Fragment)? = { FrontFragment(it) }

    /** Shows the screen the search bar of the discover page leads to. */
    fun routeSearchText() {
        searchScreen?.let { show(it()) }
    }

    /** The search screen. */
    protected open val searchScreen: (() -> Fragment)? = { SearchTextFragment() }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit()
    }

    class RouteToHomeOrFrontFragmentEvent(val path: String)
    class RouteFrontEvent(val id: String?)
    class RouteContentItemEvent(val item: Any)
    class LoadItemByUrl(val url: String)
    class ResetHomePageState
    class PlayPauseCastedStream(val isPlaying: Boolean)

    companion object {
        const val EXTRA_QUERY = "query"
    }
}
