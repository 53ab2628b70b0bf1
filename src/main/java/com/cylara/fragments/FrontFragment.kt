/*
 * Shows a front page of sections fetched for the query string kept in the fragment arguments, with
 * a toolbar that can fade from transparent to a branded color as the list scrolls. onViewCreated
 * reads the live video flag and installs the scroll listener, and refreshContent checks
 * connectivity and WebView before requesting data. Each result goes to loadFront, which sets
 * isTransitionToolbar, applies the header state, moves the pull-to-refresh spinner and rebuilds
 * the toolbar. The scroll listener, setHeaderShown and attachToolbarToActivity all act on the
 * isTransitionToolbar and isHeaderShown flags that loadFront sets.
 */
package com.cylara.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cylara.R
import com.cylara.activities.BaseActivity
import com.cylara.adapters.component.BrandingHeaderBinder
import com.cylara.adapters.decoration.FrontItemDecoration
import com.cylara.analytics.SurveyManager
import com.cylara.databinding.CustomToolbarFrontsBinding
import com.cylara.databinding.FragmentFrontBinding
import com.cylara.databinding.FragmentHeaderBinding
import com.cylara.featureflags.ConfigManager
import com.cylara.features.Features
import com.cylara.image.NBCImageView
import com.cylara.instrumentation.logAndGetFeatureValue
import com.cylara.injection.AppModule
import com.cylara.model.api.NoNewDataException
import com.cylara.model.modules.SectionModule
import com.cylara.model.store.ModelStore
import com.cylara.model.structures.FrontResponse
import com.cylara.rx.ReportErrorObserver
import com.cylara.utils.WebViewUtils
import com.cylara.utils.hasDisplayCutout

import java.util.Locale

import rx.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class FrontFragment() : BaseFrontFragment<FragmentFrontBinding>(FragmentFrontBinding::inflate) {
    private val QUERY = "query"
    private var isHeaderShown = false
    private var isTransitionToolbar = false
    private var supportsLiveVideoEmbed = false
    /**
     * Pixel offset, read once when the fragment is built, past which a transitioning toolbar turns
     * opaque.
     */
    private val scrollThreshold = AppModule.context.resources.getDimension(R.dimen.front_top_padding)
    private var toolbarLogo: NBCImageView? = null
    private var toolbarTitle: TextView? = null

    /**
     * Resolves branding by the query path; a null query passes null branding to setBranding.
     */
    constructor(query: String?) : this() {
        arguments?.putString(QUERY, query)
        val branding = query?.let { AppModule.modelStore.brandingConfig.getBrandingByPath(it) }
        setBranding(branding)
    }

    /**
     * reverseTransition switches the background between its layers, so it must run only when the
     * header state actually flips; the title fades if visible, otherwise the logo does.
     */
    private fun changeToolbarTransparency(alpha: Float) {
        (toolbarContainer?.background as? TransitionDrawable)?.reverseTransition(300)
        if (toolbarTitle?.visibility == View.VISIBLE) {
            toolbarTitle?.animate()?.alpha(alpha)
        } else {
            toolbarLogo?.animate()?.alpha(alpha)
        }
    }

    /**
     * Falls back to 0 when there is no list, which keeps the header hidden.
     */
    private fun getRecyclerViewScroll(): Int {
        return recyclerview?.computeVerticalScrollOffset() ?: 0
    }

    /**
     * The equality guard keeps repeated scroll events with the same result from toggling the
     * background transition back and forth.
     */
    private fun setHeaderShown(value: Boolean) {
        if (isHeaderShown != value) {
            changeToolbarTransparency(if (value) 1f else 0f)
            isHeaderShown = value
        }
    }

    private fun setScrollListenerForHeader() {
        this.recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isTransitionToolbar) {
                    // For example, with a 48px threshold, a scroll offset of 60 shows the header
                    // and going back to 30 hides it again.
                    setHeaderShown(getRecyclerViewScroll() > scrollThreshold)
                }
            }
        })
    }

    override fun attachToolbarToActivity(activity: BaseActivity, header: String?) {
        val myToolbar = toolbarBinding?.toolbar
        val colorFrom =
            ContextCompat.getColor(AppModule.context, R.color.transparent)
        // The branding light primary color, parsed as a color string, wins over the default
        // toolbar background.
        val colorTo = if (branding?.colors?.primary?.light != null) Color.parseColor(branding?.colors?.primary?.light) else ContextCompat.getColor(
            AppModule.context,
            R.color.toolbar_bg
        )

        val tran = ColorDrawable(colorFrom)
        val color = ColorDrawable(colorTo)

        val layers = arrayOf<Drawable>(tran, color)
        // A transitioning toolbar gets a two-layer drawable starting on the transparent layer,
        // while any other toolbar gets the solid color directly.
        toolbarContainer?.background = if (isTransitionToolbar) TransitionDrawable(layers) else color

        toolbarTitle = toolbarBinding?.title
        toolbarLogo = toolbarBinding?.logo
        BrandingHeaderBinder().bindAndReturnHeaderDescription(
            toolbarTitle,
            header,
            toolbarLogo,
            branding,
            shouldShowHeader = false,
            shouldScale = false
        )

        activity.setSupportActionBar(myToolbar)
        activity.actionBarHelper.onCreate()
        // Installs the toolbar as the action bar before changing its up indicator, since
        // supportActionBar depends on it.
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.btn_back_light)

        // hide logo and title since they are transitioning
        if (isTransitionToolbar) {
            // Title and logo start invisible so changeToolbarTransparency(1f) can fade them in
            // once the scroll threshold is crossed.
            toolbarTitle?.alpha = 0f
            toolbarLogo?.alpha = 0f
        }
    }

    override val fragmentHeader: FragmentHeaderBinding?
        get() = binding?.fragmentHeader

    /**
     * Spacing depends on the toolbar height, which is 0 when there is no container or it has not
     * been laid out yet.
     */
    override val itemDecoration: FrontItemDecoration
        get() = FrontItemDecoration(toolbarContainer?.height ?: 0)

    override val lastUpdated: AppCompatTextView?
        get() = binding?.lastUpdated

    override val offlineView: LinearLayout?
        get() = binding?.offlineLayout

    override val recyclerview: RecyclerView?
        get() = binding?.recyclerview

    override fun getSectionModuleLayoutType(
        hasImage: Boolean,
        isFirst: Boolean,
        emptyHeader: Boolean
    ): Int {
        // Only the first module without an image gets the plain front layout; every other case
        // uses the base choice.
        if (isFirst && !hasImage) return R.layout.tile_section_module_first_front_plain
        return super.getSectionModuleLayoutType(hasImage, isFirst, emptyHeader)
    }

    /**
     * The first module gets extra margin on screens with a display cutout and regular margin
     * otherwise; later modules get none.
     */
    override fun getSectionModuleMarginType(isFirst: Boolean) = when {
        isFirst && hasDisplayCutout() -> SectionModuleMarginType.EXTENDED
        isFirst -> SectionModuleMarginType.REGULAR
        else -> SectionModuleMarginType.NONE
    }

    override fun getSupportsLiveVideoEmbed(): Boolean {
        return supportsLiveVideoEmbed
    }

    override val toolbarBinding: CustomToolbarFrontsBinding?
        get() = binding?.toolbarContainer

    override val toolbarContainer: ViewGroup?
        get() = binding?.toolbarContainer?.root

    override fun resetFrag() {
    }

    override fun loadFront(data: ModelStore.ResponseData?) {
        super.loadFront(data)

        // Stops early when there is no data or no response.
        val frontResponse = data?.response as FrontResponse? ?: return
        // The header title comes from the first SectionModule anywhere in the list, even when it
        // is not the first item.
        val firstModule = frontResponse.data?.firstOrNull { it is SectionModule } as? SectionModule
        val brandingHeader = firstModule?.header

        // The toolbar transitions only when the very first item is a SectionModule, presumably so
        // the section header can sit beneath the transparent bar.
        isTransitionToolbar = frontResponse.data?.firstOrNull() is SectionModule
        // Without a transition the header shows at once; since isHeaderShown starts false, the
        // first such load calls changeToolbarTransparency(1f).
        setHeaderShown(!isTransitionToolbar)

        refresher?.let {
            val progressViewEndOffset = it.progressViewEndOffset
            val actionBarHeight = resources.getDimension(R.dimen.actionBarHeight)
            // With an opaque toolbar the spinner end offset grows by the action bar height, e.g.
            // 64 + 56 = 120px; with a transitioning one it stays at 64.
            it.setProgressViewOffset(
                false,
                0,
                progressViewEndOffset + (if (isTransitionToolbar) 0f else actionBarHeight).toInt()
            )

        }
        // Uppercases with Locale.US so the result does not depend on the device locale.
        attachToolbarToActivity(activity as BaseActivity, brandingHeader?.uppercase(Locale.US))
    }

    override fun onResume() {
        super.onResume()
        // Reports the front to the survey manager on every resume when a query is present.
        arguments?.getString(QUERY)?.also { SurveyManager.trackFront(childFragmentManager, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read again each time the view is created and backs
        // getSupportsLiveVideoEmbed.
        supportsLiveVideoEmbed = ConfigManager.logAndGetFeatureValue(Features.liveVideoEmbed)
        setScrollListenerForHeader()
        toolbarBinding?.logo?.visibility = View.INVISIBLE
        eventBus.post(NBCFragment.ShowNavBar())
    }

    override fun refreshContent() {
        super.refreshContent()

        when {
            // Connectivity is checked first, so when offline the network error shows even if the
            // WebView package is also missing.
            !connectivityHelper.isConnected(requireActivity()) -> showNetworkErrorLayout()
            !WebViewUtils.isPackageInstalled() -> showWebViewErrorLayout()
            else -> {
                hideErrorLayout()
                setRefreshingState(true)
                view?.apply {
                    if (recyclerview?.adapter != null) {
                        // Keeps the list scroll position from before the reload, but only when
                        // content is already shown.
                        lastLayoutManagerState = recyclerview?.layoutManager?.onSaveInstanceState()
                    }
                }
                // Results are handled on the main thread because the callback touches views.
                untilPauseOrSaveInstance(apiManager.loadFront(arguments?.getString(QUERY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ReportErrorObserver(
                            "FrontFragment:refreshContent",
                            {
                                // No binding means the view is gone, so the result is dropped.
                                if (binding == null) return@ReportErrorObserver

                                // keep the current content when nothing new arrived
                                if (it?.error is NoNewDataException) {
                                    // A no-new-data result only stops the spinner when an adapter
                                    // exists; with no adapter it falls through to loadFront.
                                    binding?.recyclerview?.adapter?.apply {
                                        setRefreshingState(false)
                                        return@ReportErrorObserver
                                    }
                                }
                                loadFront(it)
                            }
                        )
                    )
                )
            }
        }
    }
}
