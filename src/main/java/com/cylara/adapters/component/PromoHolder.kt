/*
 * Binds a promo module into the tile_promo_module layout. bind() first creates the view binding,
 * then fills the shared horizontal-list header through BrandingHeaderBinder, then hands the
 * non-null items to a PromoAdapter on the inner list. Both the header step and the list step write
 * accessibility descriptions built from module.header and the item count.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.core.view.ViewCompat
import com.cylara.R
import com.cylara.databinding.TilePromoModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.PromoModule
import com.cylara.views.setGone

class PromoHolder(
    private val module: PromoModule,
    private val accentColor: String?
) : ComponentItem(0L, 0L, R.layout.tile_promo_module), ComponentBinding {

    private lateinit var binding: TilePromoModuleBinding
    private val headerBinder = BrandingHeaderBinder()
    private fun setupPromoHeaderBinder() {
        binding.apply {
            // The header area is shown when either header text or branding is present. With
            // neither, description stays null and the label below falls back to an empty string.
            val description = if (module.header.isNullOrEmpty() && module.branding.isNullOrEmpty()) {
                tileHorizontalList.tileHorizontalHeaderContainer.setGone(true)
                null
            } else {
                tileHorizontalList.tileHorizontalHeaderContainer.setGone(false)
                headerBinder.bindAndReturnHeaderDescription(
                    headerTextView = tileHorizontalList.header.itemviewText,
                    text = module.header,
                    logoImageView = tileHorizontalList.header.logo,
                    brandingData = module.brandingData,
                    decorationView = tileHorizontalList.header.decoration.primaryLine,
                    accentColor = accentColor
                ).also {
                    // Promo modules always use the primary header, so the secondary one is set
                    // gone here.
                    tileHorizontalList.headerSecondary.root.setGone(true)
                    tileHorizontalList.header.root.setGone(false)
                }
            }
            // The count comes from the raw items list, so null entries are counted: three items
            // with one null give 3 here, while the inner list shows only 2.
            root.contentDescription = AppModule.context.getString(
                R.string.accessibility_label_module,
                description ?: "",
                module.items?.size ?: 0
            )
        }
    }

    override fun bind(view: View) {
        // This must run before setupPromoHeaderBinder, which reads the lateinit binding.
        binding = TilePromoModuleBinding.bind(view)

        setupPromoHeaderBinder()

        val list = module.items?.filterNotNull()
        binding.tileHorizontalList.apply {
            // A null list, or one left empty after dropping nulls, sets the inner list gone and
            // leaves its adapter unset.
            subitems.setGone(list.isNullOrEmpty())

            list?.let {
                if (it.isNotEmpty()) {
                    // Nested scrolling is turned off on the inner list so that the enclosing
                    // scroller handles scroll gestures.
                    ViewCompat.setNestedScrollingEnabled(subitems, false)
                    subitems.adapter = PromoAdapter(it, module.subType)
                    horizontalListModuleAccessibilityOverlay.contentDescription =
                        AppModule.context.getString(
                            R.string.accessibility_label_horizontal_list_module,
                            module.header ?: "Header",
                            module.items?.size
                        )
                }
            }
        }
    }
}
