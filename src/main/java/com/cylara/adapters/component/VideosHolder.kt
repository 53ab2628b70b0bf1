/*
 * Binds a videos module tile: it fills the branding header, sets an accessibility label built from
 * the header text and the video count, and places the non-null videos in a horizontal list through
 * VideosAdapter. On layouts that are not large, bind also attaches a linear snap helper and a
 * scroll listener. The listener shrinks and fades each visible tile according to how far its
 * center lies from the list's center. The scale factor and the listener are set up when the holder
 * is constructed, and bind attaches them each time it runs.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.cylara.R
import com.cylara.databinding.TileVideosModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.VideosModule
import com.cylara.views.setGone
import kotlin.math.abs
import kotlin.math.min

class VideosHolder(
    private val module: VideosModule,
    private val accentColor: String?
) : ComponentItem(0L, 0L, layoutRes = R.layout.tile_videos_module), ComponentBinding {

    private val headerBinder = BrandingHeaderBinder()
    private lateinit var binding: TileVideosModuleBinding

    private val isLargeLayout = AppModule.context.resources.getBoolean(R.bool.isLargeLayout)

   /**
    * One snap helper is kept for the holder's lifetime, so it has to be detached and attached
    * again on each bind rather than replaced.
    */
   private var snapHelper: SnapHelper = LinearSnapHelper()

    private fun setScrollListenerAndSnapHelper() {
        binding.tileHorizontalList.subitems.apply {
            // Detaching first and clearing onFlingListener below matter on rebind.
            // SnapHelper.attachToRecyclerView throws if the list already has a fling listener, and
            // the previous bind left one in place.
            snapHelper.attachToRecyclerView(null)
            clearOnScrollListeners()
            addOnScrollListener(onScrollListener)
            onFlingListener = null
            snapHelper.attachToRecyclerView(this)
        }
    }

    /**
     * Largest shrink fraction, twice the item spacing over the tile width. For example, spacing 8
     * and width 160 give 0.1, so tiles never scale below 0.9.
     */
    private val scaleFactor = (2 * AppModule.context.resources.getDimension(R.dimen.tile_videos_item_spacing) / AppModule.context.resources.getDimension(R.dimen.tile_videos_width))
    private var onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Shrink and fade tiles by their distance from the list center
            (0 until recyclerView.childCount)
                .map { recyclerView.getChildAt(it) }
                .forEach { child ->
                    val factor: Float =
                        (abs(child.x + child.width / 2 - recyclerView.width / 2) / child.width) * scaleFactor
                    // With a scale factor of 0.1, a tile whose center is one tile width from the
                    // list center gets factor 0.1 and scale 0.9. Tiles farther away are capped at
                    // the same value by min.
                    val scale = 1 - min(factor, scaleFactor)

                    child.animate().scaleX(scale)
                    child.animate().scaleY(scale)
                    // Full opacity goes only to a tile whose left edge lies within one width to
                    // the left of the center, meaning the tile spans the center. Every other tile
                    // drops to 0.6.
                    child.animate().alpha(if (child.x >= recyclerView.width / 2 - child.width && child.x < recyclerView.width / 2) 1f else .6f)
                }
            super.onScrolled(recyclerView, dx, dy)

        }
    }

    override fun bind(view: View) {
        TileVideosModuleBinding.bind(view).apply {
            binding = this
            val header = headerBinder.bindAndReturnHeaderDescription(
                tileHorizontalList.header.itemviewText,
                module.header,
                tileHorizontalList.header.logo,
                module.brandingData,
                tileHorizontalList.header.decoration.primaryLine,
                accentColor
            )
            root.contentDescription = AppModule.context.getString(
                R.string.accessibility_label_videos_module,
                header ?: "",
                module.videos?.size ?: 0
            )
            // isNullOrEmpty covers both a null videos list and a list that is empty after nulls
            // are filtered out.
            module.videos?.filterNotNull().let { videos ->
                tileHorizontalList.subitems.setGone(videos.isNullOrEmpty())
                if (videos.isNullOrEmpty()) {
                    // This return leaves bind itself, so no adapter, snap helper or listener is
                    // set up for an empty module.
                    return
                }
                ViewCompat.setNestedScrollingEnabled(tileHorizontalList.subitems, false)
                tileHorizontalList.subitems.swapAdapter(
                    VideosAdapter(videos, module.header ?: ""), false
                )
                // Large layouts keep plain scrolling, with no snapping and no scaling.
                if (!isLargeLayout) setScrollListenerAndSnapHelper()
            }
        }
    }
}
