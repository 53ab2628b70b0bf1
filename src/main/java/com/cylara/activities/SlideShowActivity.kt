/*
 * Shows a slideshow, read from a JSON intent extra, as swipeable ViewPager pages: an optional
 * title page, then one page per image. setupSlideshow builds the page content, hands it to
 * SlideShowAdapter and updates the progress text and analytics on each page change. Tapping an
 * image calls hide or show, which toggle the toolbar and text overlay on the pages already
 * attached and tell the adapter for pages made later. setupSlideshow reads binding, so
 * setContentView must have inflated it before onCreate calls setupSlideshow.
 */
package com.cylara.activities

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import com.cylara.R
import com.cylara.adapters.SlideShowAdapter
import com.cylara.adapters.component.ClickActionComponent
import com.cylara.adapters.component.ComponentItem
import com.cylara.adapters.component.ImageComponent
import com.cylara.adapters.component.TextComponent
import com.cylara.adapters.core.BasicPagerCollector
import com.cylara.analytics.AnalyticsAction
import com.cylara.databinding.ActivitySlideshowBinding
import com.cylara.databinding.SlideshowItemBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.Slideshow
import com.cylara.model.structures.getImageUrl
import com.cylara.utils.ActivityStarter
import com.cylara.utils.applyStatusBarInsetPadding
import java.text.SimpleDateFormat
import java.util.Locale

class SlideShowActivity : BaseActivity() {
    private lateinit var binding: ActivitySlideshowBinding

    /**
     * One flag for the whole activity, not per page, so an expanded page affects how the image
     * alpha is set on every attached page in changeChildViewVisibility.
     */
    private var isExpanded = false
    /**
     * Image alpha used while a page's description is expanded over it.
     */
    private val IMAGE_DIMMED_ALPHA = 0.3f

    private var slideShowContent: Slideshow? = null
    /**
     * Starts true and is passed to the adapter, so pages first appear with their text shown.
     */
    private var isTextOverlayShown = true
    /**
     * The pattern starts with a space, so the formatted published date carries a leading blank.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat(" MMM d, yyyy", Locale.US)

    /**
     * Walks only the pages the ViewPager currently has attached, casting each to ViewGroup. The
     * image view never changes visibility. It is dimmed only when a description is expanded and
     * text is shown, and otherwise is at full alpha. Every other direct child is shown or set to
     * GONE.
     */
    private fun changeChildViewVisibility(show: Boolean) {
        for (i in 0 until binding.slideshowViewPager.childCount) {
            (binding.slideshowViewPager.getChildAt(i) as ViewGroup).let { pageView ->
                for (j in 0 until pageView.childCount) {
                    pageView.getChildAt(j).also { view ->
                        if (view.id == R.id.slideshow_image_view) {
                            view.alpha = if (isExpanded && show) IMAGE_DIMMED_ALPHA else 1.0f
                        } else {
                            view.visibility = if (show) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun setupSlideshow() {
        // The parsed slideshow is kept for the share button and for page tracking in onResume.
        val slideshow = AppModule.objectMapper.readValue<Slideshow>(intent.getStringExtra("slideshow"), Slideshow::class.java).also {
            this.slideShowContent = it
        }

        val components = mutableListOf<ComponentItem>()

        // Only a non-null headline adds the title page. Its id comes from the slideshow id's hash
        // code, or 0 without an id.
        if (slideshow.headline != null) {
            components.add(ComponentItem(id = slideshow.id?.hashCode()?.toLong() ?: 0,
                    0L,
                    layoutRes = R.layout.slideshow_title,
                    items = listOf<Any>(
                            TextComponent(slideshow.published?.let(dateFormat::format), true, R.id.slideshow_published),
                            TextComponent(slideshow.label, true, R.id.slideshow_label),
                            TextComponent(slideshow.headline, true, R.id.slideshow_headline),
                            TextComponent(slideshow.summary, true, R.id.slideshow_summary),
                            ImageComponent(slideshow.getImageUrl(false), R.color.img_placeholder,
                                    R.color.img_fallback),
                            ClickActionComponent(R.id.arrow) {
                                // Scrolls smoothly to the next page.
                                binding.slideshowViewPager.setCurrentItem(binding.slideshowViewPager.currentItem + 1, true)
                            })))
        }

        slideshow.images?.forEach { image ->
            components.add(ComponentItem(id = image.id?.hashCode()?.toLong() ?: 0,
                    0L,
                    layoutRes = R.layout.slideshow_item,
                    items = listOf<Any>(
                            ImageComponent(
                                    image.imageURL?.url ?: image.url,
                                    R.color.img_placeholder,
                                    R.color.img_fallback,
                                    imageId = R.id.slideshow_image_view,
                                    isClickable = true,
                                    clickAction = {
                                        if (isTextOverlayShown) {
                                            // Tapping the image toggles the overlay.
                                            hide()
                                        } else {
                                            show()
                                        }
                                    }
                            ),
                            TextComponent(image.headline, true, R.id.slideshow_title),
                            TextComponent((if (image.author.isNullOrEmpty() || image.copyright.isNullOrEmpty()) "" else " / ").let { layoutType ->
                                "${image.author.orEmpty()}$layoutType${image.copyright.orEmpty()}"
                            }, true, R.id.slideshow_author_copyright),
                            TextComponent(image.caption, true, R.id.slideshow_image_caption),
                            ClickActionComponent(R.id.expand_button) { toggleDescriptionExpanded() })))
        }


        // The same collector backs the adapter and supplies the item count for the progress text.
        val collector = BasicPagerCollector(components)

        // The title page is not counted in the progress text
        val paginationOffset = if (slideshow.headline.isNullOrEmpty()) 0 else 1

        // With a title page, index 0 yields an empty progress text.
        binding.slideshowProgress.text = getSlideshowProgress(paginationOffset, 0, collector.itemCount)

        binding.slideshowViewPager.adapter = SlideShowAdapter(collector, isTextOverlayShown)
        // Pages fade with their distance from the centre, e.g. position -0.25 gives alpha 0.75 and
        // 0.5 gives 0.5.
        binding.slideshowViewPager.setPageTransformer(false, { page: View, position: Float ->
            page.alpha = when {
                position < 0 -> 1 + position
                position > 0 -> 1 - position
                else -> 1f
            }
        })


        binding.slideshowViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0, matching the initial page, so the first forward swipe counts as right.
            private var lastPosition = 0

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.slideshowProgress.text = getSlideshowProgress(
                        paginationOffset,
                        position,
                        collector.itemCount)

                // An equal position falls to the else branch and is tracked as a left swipe.
                if (lastPosition < position) {
                    eventTracker.trackSlideshowAction(AnalyticsAction.SLIDESHOW_SWIPE_RIGHT, slideshow.headline, position)
                } else {
                    eventTracker.trackSlideshowAction(AnalyticsAction.SLIDESHOW_SWIPE_LEFT, slideshow.headline, position)
                }

                // The adapter was set above, so the assertion holds. Reaching the last page also
                // sends a completion event.
                if (position == binding.slideshowViewPager.adapter!!.count - 1) {
                    eventTracker.trackSlideshowAction(AnalyticsAction.SLIDESHOW_COMPLETE, slideshow.headline, binding.slideshowViewPager.currentItem)
                }

                lastPosition = position
            }
        })
    }

    private fun toggleDescriptionExpanded() {
        // Finds the current page's view by a tag equal to the current index. The page layout must
        // match SlideshowItemBinding, so this only works on image pages.
        val binding2 = SlideshowItemBinding.bind(binding.slideshowViewPager.findViewWithTag(binding.slideshowViewPager.currentItem))

        // Starts from the page's current constraints, so only the header's vertical anchor
        // changes.
        val newConstraintSet = ConstraintSet().apply {
            clone(binding2.root)

            // Unless isExpanded is set, the header is pinned under the central guideline and the
            // image is dimmed. Otherwise the header is pinned to the bottom with a gradient and
            // the image goes to full alpha.
            if (!isExpanded) {
                clear(R.id.slideshow_header, ConstraintSet.BOTTOM)
                connect(R.id.slideshow_header, ConstraintSet.TOP, R.id.central_horizontal_guideline, ConstraintSet.BOTTOM, 0)
                binding2.slideshowImageView.animate().alpha(IMAGE_DIMMED_ALPHA).start()
                binding2.expandButton.animate().rotation(180f).start()
                binding2.slideshowHeader.background = null
                isExpanded = true
            } else {
                clear(R.id.slideshow_header, ConstraintSet.TOP)
                connect(R.id.slideshow_header, ConstraintSet.BOTTOM, binding2.root.id, ConstraintSet.BOTTOM, 0)
                binding2.slideshowImageView.animate().alpha(1f).start()
                binding2.expandButton.animate().rotation(0f).start()
                binding2.slideshowHeader.background = resources.getDrawable(R.drawable.tile_gradient, theme)
                isExpanded = false
            }
        }

        val transition = AutoTransition().apply {
            // Duration in milliseconds.
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }

        // Must be called before applyTo, so that the constraint change is animated instead of
        // jumping.
        TransitionManager.beginDelayedTransition(binding2.root, transition)

        newConstraintSet.applyTo(binding2.root)
    }

    /**
     * Numbers pages after the title page. For example, offset 1, index 3 and itemCount 6 pass 3
     * and 5 to the string. Any index below the offset gives an empty string.
     */
    fun getSlideshowProgress(paginationOffset: Int, index: Int, itemCount: Int): String {
        return if (index < paginationOffset) {
            ""
        } else {
            getString(R.string.slideshow_progress, index - paginationOffset + 1, itemCount - paginationOffset)
        }
    }

    /**
     * Inflates binding, sets up the toolbar and binds the share button. setupSlideshow depends on
     * binding from here.
     */
    override fun setContentView() {
        binding = ActivitySlideshowBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        actionBarHelper.onCreate()

        // The support action bar exists because the toolbar was set just above.
        supportActionBar!!
            .setHomeAsUpIndicator(R.drawable.btn_back_light)

        applyStatusBarInsetPadding(binding.toolbarContainer)

        // Sharing does nothing until slideShowContent has been parsed.
        binding.share.setOnClickListener {
            slideShowContent?.let { item ->
                ActivityStarter.showSystemShareDialog(this, item.headline, item.url,
                    AnalyticsAction.GALLERY_SHARE, item.tracking?.adobe)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSlideshow()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so both the page view and a start event are sent again after each
        // return, with the current page index.
        slideShowContent?.also {
            eventTracker.trackPage(it.tracking?.mparticle, it.tracking?.adobe, it.tracking?.nielsen)
            eventTracker.trackSlideshowAction(AnalyticsAction.SLIDESHOW_START, it.headline, binding.slideshowViewPager.currentItem)
        }
    }

    /**
     * Hides the toolbar and every non-image view on attached pages. The adapter gets the flag too,
     * for pages it creates later.
     */
    fun hide() {
        binding.toolbarContainer.visibility = View.GONE

        isTextOverlayShown = false

        changeChildViewVisibility(isTextOverlayShown)

        (binding.slideshowViewPager.adapter as? SlideShowAdapter)?.setShowText(isTextOverlayShown)
    }

    /**
     * Mirror of hide: restores the toolbar and text, and re-applies the dimmed alpha if a
     * description is expanded.
     */
    fun show() {
        binding.toolbarContainer.visibility = View.VISIBLE

        isTextOverlayShown = true

        changeChildViewVisibility(isTextOverlayShown)

        (binding.slideshowViewPager.adapter as? SlideShowAdapter)?.setShowText(isTextOverlayShown)
    }

    companion object

    class SlideshowShownEvent(val slideshowId: String)
}
