package com.cylara.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.cylara.R
import com.cylara.activities.BaseActivity
import com.cylara.activities.MainActivity
import com.cylara.activities.embedlivevideo.Action
import com.cylara.activities.embedlivevideo.EmbedStateHandlerImpl
import com.cylara.activities.embedlivevideo.EmbedVideoState
import com.cylara.activities.embedlivevideo.VideoDisplayMode
import com.cylara.adapters.component.EmbedLiveVideoConfig
import com.cylara.adapters.component.ComponentItem
import com.cylara.adapters.component.LifeCycleComponent
import com.cylara.adapters.component.LiveVideoHolder
import com.cylara.adapters.component.SectionHolder
import com.cylara.adapters.component.ShortcutsHolder
import com.cylara.adapters.component.SnackMenuHolder
import com.cylara.adapters.component.PromoHolder
import com.cylara.adapters.component.VideosHolder
import com.cylara.adapters.component.WebHolder
import com.cylara.adapters.decoration.FrontItemDecoration
import com.cylara.databinding.CustomToolbarFrontsBinding
import com.cylara.databinding.FragmentHeaderBinding
import com.cylara.databinding.TileLiveVideoModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.LiveVideoModule
import com.cylara.model.modules.Module
import com.cylara.model.modules.SectionModule
import com.cylara.model.modules.ShortcutsModule
import com.cylara.model.modules.SnackMenuModule
import com.cylara.model.modules.PromoModule
import com.cylara.model.modules.VideosModule
import com.cylara.model.modules.WebModule
import com.cylara.model.store.ModelStore
import com.cylara.model.structures.BrandingData
import com.cylara.model.structures.FrontResponse
import com.cylara.views.EmbedLiveOverlayManager
import com.cylara.views.EmbedLiveView
import com.cylara.views.PlayerControllerActions.DisplayMode
import com.cylara.views.setGone
import com.cylara.web.NBCWebViewClient

/**
 * Base of the fronts: a page of modules loaded from the API, each shown as a component in one
 * list (a section as its header, lede and items). Subclasses give the views of their layout
 * ([inflate]), load the front in refreshContent and lay out the toolbar. A link tapped in a web
 * widget is loaded by the host.
 */
abstract class BaseFrontFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : NBCFragment(), NBCWebViewClient.Listener {
    /** How far below the one before it a section starts. */
    enum class SectionModuleMarginType { NONE, REGULAR, EXTENDED }

    protected var binding: B? = null
    protected val apiManager get() = AppModule.apiManager
    /** Where the list was, kept across reloads and a new view. */
    protected var lastLayoutManagerState: Parcelable? = null
    private var brandingData: BrandingData? = null
    /** The branding of the front shown, which colours its toolbar. */
    protected val branding: BrandingData? get() = brandingData
    private var components: List<ComponentItem> = emptyList()
    /** Plays the front's live video in its tile (full screen in the front's overlay). */
    private val embedStateHandler = EmbedStateHandlerImpl()

    abstract val fragmentHeader: FragmentHeaderBinding?
    abstract val itemDecoration: FrontItemDecoration
    abstract val lastUpdated: AppCompatTextView?
    abstract val offlineView: LinearLayout?
    abstract val recyclerview: RecyclerView?
    abstract val toolbarBinding: CustomToolbarFrontsBinding?
    abstract val toolbarContainer: ViewGroup?

    override val refresher: SwipeRefreshLayout?
        get() = binding?.root?.findViewById(R.id.refresher)

    init {
        // A front's arguments (its query) are put in from its constructor.
        arguments = Bundle()
    }

    fun setBranding(branding: BrandingData?) {
        brandingData = branding
    }

    abstract fun attachToolbarToActivity(activity: BaseActivity, header: String?)

    open fun getSupportsLiveVideoEmbed(): Boolean = false

    /** The layout of a section: with its image above, with no header, or with a decorated header. */
    open fun getSectionModuleLayoutType(hasImage: Boolean, isFirst: Boolean, emptyHeader: Boolean): Int = when {
        hasImage -> R.layout.tile_section_module_image_header
        emptyHeader -> R.layout.tile_section_module
        else -> R.layout.tile_section_module_decorated_header
    }

    open fun getSectionModuleMarginType(isFirst: Boolean) =
        if (isFirst) SectionModuleMarginType.REGULAR else SectionModuleMarginType.NONE

    private fun SectionModuleMarginType.pixels() = when (this) {
        SectionModuleMarginType.NONE -> 0
        SectionModuleMarginType.REGULAR -> resources.getDimensionPixelSize(R.dimen.front_section_margin_regular)
        SectionModuleMarginType.EXTENDED -> resources.getDimensionPixelSize(R.dimen.front_section_margin_extended)
    }

    /** The component that shows [module], or null for a module this front does not show. */
    protected open fun createComponent(module: Module, isFirst: Boolean): ComponentItem? = when (module) {
        is SectionModule -> if (module.items?.filterNotNull().isNullOrEmpty()) null else SectionHolder(
            module,
            getSectionModuleLayoutType(!module.imageURL?.url.isNullOrEmpty(), isFirst, module.header.isNullOrEmpty()),
            getSectionModuleMarginType(isFirst).pixels(),
            branding?.colors?.primary?.light
        )
        is ShortcutsModule -> ShortcutsHolder(module, branding?.colors?.primary?.light)
        is SnackMenuModule -> SnackMenuHolder(module, branding?.colors?.primary?.light)
        is VideosModule -> VideosHolder(module, branding?.colors?.primary?.light)
        is PromoModule -> PromoHolder(module, branding?.colors?.primary?.light)
        is WebModule -> WebHolder(module, this)
        is LiveVideoModule -> if (getSupportsLiveVideoEmbed()) LiveVideoHolder(module, ::onLinkClicked, {}, {}, ::playLiveVideo) else null
        else -> null
    }

    /**
     * Starts the tile's channel in it, in place of the one playing before (a tile bound again after a
     * reload): at once where it may start by itself, else when its play button is tapped.
     */
    private fun playLiveVideo(tile: TileLiveVideoModuleBinding, config: EmbedLiveVideoConfig) {
        val overlay = EmbedLiveOverlayManager(binding?.root?.findViewById(R.id.live_video_overlay) ?: return)
        val view = EmbedLiveView(requireContext())
        fun start() {
            embedStateHandler.stop()
            listOf(EmbedVideoState(action = Action.START, liveVideo = config.videoInfo), EmbedVideoState(VideoDisplayMode.EMBED, liveVideo = config.videoInfo))
                .forEach { embedStateHandler.handleStateChanged(overlay, view, it, tile, DisplayMode.Embed) }
        }
        if (config.canCallAutoPlay) start() else tile.embed.embedVideoPlay.setOnClickListener { start() }
    }

    override fun onLinkClicked(url: String) {
        eventBus.post(MainActivity.LoadItemByUrl(url))
    }

    /** Shows the front in [data]: its modules in the list, back where the list was. */
    open fun loadFront(data: ModelStore.ResponseData?) {
        val front = data?.response as? FrontResponse ?: return setRefreshingState(false)
        if (analytics == null) {
            eventTracker.trackPageAnalytics(front.tracking)
        }
        analytics = front.tracking
        components.forEach { it.destroy() }
        components = front.data.orEmpty().filterNotNull().let { modules ->
            modules.mapIndexedNotNull { index, module -> createComponent(module, index == 0) }
        }
        recyclerview?.apply {
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            addItemDecoration(itemDecoration)
            if (adapter != null) lastLayoutManagerState = layoutManager?.onSaveInstanceState()
            adapter = ComponentAdapter(components)
            lastLayoutManagerState?.let { state -> post { layoutManager?.onRestoreInstanceState(state) } }
        }
        setRefreshingState(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerview?.layoutManager = LinearLayoutManager(context)
        refresher?.setOnRefreshListener { refreshContent() }
    }

    /** The feed changed (another tier): the front loads again. */
    fun onEventMainThread(event: MainActivity.ResetHomePageState) {
        refreshContent()
    }

    /** Reloading is the subclass's: the base has nothing of its own to load. */
    override fun refreshContent() {}

    override fun onResume() {
        super.onResume()
        eventTracker.trackPageAnalytics(analytics)
        components.forEach { (it as? LifeCycleComponent)?.resume() }
        refreshContent()
    }

    override fun onPause() {
        components.forEach { (it as? LifeCycleComponent)?.pause() }
        super.onPause()
    }

    override fun onDestroyView() {
        lastLayoutManagerState = recyclerview?.layoutManager?.onSaveInstanceState()
        components.forEach { it.destroy() }
        components = emptyList()
        embedStateHandler.stop()
        binding = null
        super.onDestroyView()
    }

    override fun showNetworkErrorLayout() {
        super.showNetworkErrorLayout()
        offlineView?.setGone(recyclerview?.adapter != null)
    }

    override fun hideErrorLayout() {
        offlineView?.setGone(true)
    }

    /** The list of a front's components: each row inflates its component's layout and binds it. */
    private class ComponentAdapter(private val items: List<ComponentItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].layoutRes

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = items[position].bind(holder.itemView)
    }
}
