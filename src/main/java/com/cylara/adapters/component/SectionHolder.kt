/*
 * Binds a section module into one of four tile layouts. bind picks the generated binding that
 * matches layoutRes and collects the header text, logo and decoration views where that layout has
 * them. It then applies the top spacing and lets BrandingHeaderBinder fill the header. Next it
 * builds the accessibility label, fills the nested list with a SectionAdapter, and sets up the
 * more button. The item id is the hash of the module's id, and the content version is fixed at 0.
 */
package com.cylara.adapters.component

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.databinding.TileSectionModuleBinding
import com.cylara.databinding.TileSectionModuleDecoratedHeaderBinding
import com.cylara.databinding.TileSectionModuleFirstFrontPlainBinding
import com.cylara.databinding.TileSectionModuleImageHeaderBinding
import com.cylara.image.NBCImageView
import com.cylara.injection.AppModule
import com.cylara.model.modules.SectionModule
import com.cylara.views.setGone

/**
 * A front's section: its header (in the layout the front picked), its items as a lede and a list,
 * and the more button that opens the section's own front. [topMargin] pixels go above it.
 */
class SectionHolder(
    private val module: SectionModule,
    layoutRes: Int,
    private val topMargin: Int,
    private val accentColor: String? = null
) : ComponentItem(module.id.hashCode().toLong(), 0L, layoutRes), ComponentBinding {

    /**
     * Holds no state of its own, so one binder can serve every bind of this holder.
     */
    private val headerBinder = BrandingHeaderBinder()

    override fun bind(view: View) {
        var headerText: TextView? = null
        var logo: NBCImageView? = null
        var decoration: View? = null
        // Each branch yields the part holding the subitems list and the more button. The plain
        // layout's header views are never looked up, so the header binder receives nulls and only
        // returns a description.
        val section = when (layoutRes) {
            R.layout.tile_section_module_first_front_plain -> TileSectionModuleFirstFrontPlainBinding.bind(view).run {
                headerText = header.itemviewText; logo = header.logo; sectionLayout
            }
            R.layout.tile_section_module_image_header -> TileSectionModuleImageHeaderBinding.bind(view).run {
                // Only the image-header layout loads the module's image.
                teaseImageView.setImage(module.imageURL?.url)
                headerText = header.itemviewText; logo = header.logo; sectionLayout
            }
            R.layout.tile_section_module_decorated_header -> TileSectionModuleDecoratedHeaderBinding.bind(view).run {
                headerText = header.itemviewText; logo = header.logo; decoration = header.decoration; sectionLayout
            }
            else -> TileSectionModuleBinding.bind(view)
        }
        // The spacing is applied as top padding on the tile's root, and the other three paddings
        // are kept.
        view.setPadding(view.paddingLeft, topMargin, view.paddingRight, view.paddingBottom)
        val description = headerBinder.bindAndReturnHeaderDescription(headerText, module.header, logo, module.brandingData, decoration, accentColor)
        // The count is the size of module.items with null entries included, and 0 when the list is
        // null; the header description falls back to an empty string.
        view.contentDescription = AppModule.context.getString(R.string.accessibility_label_module, description ?: "", module.items?.size ?: 0)

        val items = module.items?.filterNotNull().orEmpty()
        section.subitemsRecyclerView.apply {
            // An empty section hides the list and leaves its earlier layout manager and adapter as
            // they were.
            setGone(items.isEmpty())
            if (items.isNotEmpty()) {
                layoutManager = LinearLayoutManager(context)
                ViewCompat.setNestedScrollingEnabled(this, false)
                // Swaps in a fresh adapter without removing the current rows, and tells it whether
                // the module has a header.
                swapAdapter(SectionAdapter(items, !module.header.isNullOrEmpty()), false)
            }
        }
        section.moreButtonTextView.apply {
            // Shown only when showMore is exactly true and the module has an id; the listener is
            // still set, but it can only be tapped while the button is visible.
            setGone(module.showMore != true || module.id == null)
            text = module.moreButtonText
            setOnClickListener { AppModule.eventBus.post(MainActivity.RouteFrontEvent(module.id)) }
        }
    }
}
