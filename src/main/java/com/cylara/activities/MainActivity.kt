package com.cylara.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.cylara.R
import com.cylara.fragments.FrontFragment
import com.cylara.fragments.SearchTextFragment
import com.cylara.injection.AppModule
import com.cylara.model.api.BaseApiManager
import com.cylara.model.structures.Slideshow
import com.cylara.model.structures.Story
import com.cylara.rx.ReportErrorObserver
import com.cylara.utils.ActivityStarter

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
        AppModule.apiManager.loadConfig().subscribe(ReportErrorObserver("MainActivity:loadConfig") {})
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

    /** Opens a tapped item: a slideshow in its screen, an outside story in the browser; other kinds have no screen here. */
    fun onEventMainThread(event: RouteContentItemEvent) {
        when (val item = event.item) {
            is Slideshow -> startActivity(Intent(this, SlideShowActivity::class.java).putExtra("slideshow", AppModule.objectMapper.writeValueAsString(item)))
            is Story -> item.url?.takeIf { item.external == true }?.let { ActivityStarter.startBrowser(this, Uri.parse(it)) }
        }
    }

    /** Opens a link that a front's branding, snack menu or web widget passes on, in the browser (no file loads an item by its address). */
    fun onEventMainThread(event: LoadItemByUrl) {
        ActivityStarter.startBrowser(this, Uri.parse(event.url))
    }

    /** Opens the front at id; the item and header tapped to get there don't change which. */
    fun routeFront(id: String?, item: Any? = null, header: String? = null) {
        id ?: return
        frontScreen?.let { show(it(id)) }
    }

    protected open val homeScreen: (() -> Fragment)? = { FrontFragment(BaseApiManager.HOME_PAGE_QUERY) }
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
