/*
 * Binds a snack menu module as one component: a header row filled by BrandingHeaderBinder and a
 * nested list of the module's non-null items shown through SnackMenuAdapter. bind must run first,
 * since it creates the binding that bindHeader and resetScroll read.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.core.view.ViewCompat
import com.cylara.R
import com.cylara.databinding.TileSnackMenuModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.SnackMenuModule
import com.cylara.views.setGone

class SnackMenuHolder(
    private val module: SnackMenuModule,
    private val accentColor: String?
) : ComponentItem(0L, 0L, R.layout.tile_snack_menu_module), ComponentBinding, Scrollable {

    private lateinit var binding: TileSnackMenuModuleBinding
    private val headerBinder = BrandingHeaderBinder()

    private fun bindHeader() {
        var description: String? = null
        // With neither header text nor branding, the header container is hidden and description
        // stays null, so the accessibility label gets an empty description.
        if (module.header.isNullOrEmpty() && module.branding.isNullOrEmpty()) {
            binding.tileHorizontalHeaderContainer.setGone(true)
        } else {
            description = headerBinder.bindAndReturnHeaderDescription(
                headerTextView = binding.headerSecondary.itemviewText,
                text = module.header,
                logoImageView = binding.headerSecondary.logo,
                brandingData = module.brandingData,
                accentColor = accentColor
            )
            binding.tileHorizontalHeaderContainer.setGone(false)
        }
        // The count here is the raw list size with nulls included, while the list below shows only
        // non-null items.
        binding.root.contentDescription = AppModule.context.getString(
            R.string.accessibility_label_module, description.orEmpty(), module.items?.size ?: 0
        )
    }

    override fun bind(view: View) {
        binding = TileSnackMenuModuleBinding.bind(view)

        bindHeader()

        val items = module.items?.filterNotNull()
        binding.subitems.setGone(items.isNullOrEmpty())

        if (!items.isNullOrEmpty()) {

            ViewCompat.setNestedScrollingEnabled(binding.subitems, false)
            // Passing false keeps the existing item views instead of removing and recycling them.
            binding.subitems.swapAdapter(
                SnackMenuAdapter(
                    items = items
                ), false
            )
        }
    }

    override fun resetScroll() {
        // resetScroll may be called before bind, and reading the lateinit binding then would
        // throw.
        if (::binding.isInitialized) {
            binding.subitems.smoothScrollToPosition(0)
        }
    }

}
