/*
 * Binds a shortcuts module whose outer layout depends on its subtype. The companion picks the
 * layout resource for the ComponentItem constructor, and bind() must then pick the binding class
 * that matches the same subtype. Each of the three layouts embeds a tileHeaderModule of type
 * TileHorizontalListModuleBinding, so after that choice the header setup and the ShortcutsAdapter
 * wiring run the same way for every subtype. The header and the accessibility label are filled
 * before the inner list gets its adapter.
 */
package com.cylara.adapters.component

import android.view.View
import com.cylara.R
import com.cylara.databinding.TileHorizontalListModuleBinding
import com.cylara.databinding.TileLargeShortcutModuleBinding
import com.cylara.databinding.TileSmallShortcutModuleBinding
import com.cylara.databinding.TileTextOnlyShortcutModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.modules.ShortcutsModule
import com.cylara.model.modules.ShortcutsModule.SubType
import com.cylara.views.setGone

class ShortcutsHolder(private val module: ShortcutsModule, private val accentColor: String?) :
    ComponentItem(0L, 0L, getShortcutModuleLayout(module)), ComponentBinding {

    private lateinit var binding: TileHorizontalListModuleBinding
    private val headerBinder = BrandingHeaderBinder()

    private fun setupShortcutsHeaderBinder() {
        binding.apply {
            // With neither header text nor branding, the header container is set gone and
            // description stays null. This gives an empty description in the label below.
            val description = if (module.header.isNullOrEmpty() && module.branding.isNullOrEmpty()) {
                tileHorizontalHeaderContainer.setGone(true)
                null
            } else {
                tileHorizontalHeaderContainer.setGone(false)
                when (module.subType) {
                    // Text-only shortcuts use the secondary header. It receives root as its
                    // decoration view and no accent color, unlike the primary header in the other
                    // branch.
                    SubType.TEXT_ONLY -> {
                        headerSecondary.root.setGone(false)
                        header.root.setGone(true)
                        headerBinder.bindAndReturnHeaderDescription(
                            headerTextView = headerSecondary.itemviewText,
                            text = module.header,
                            logoImageView = headerSecondary.logo,
                            brandingData = module.brandingData,
                            decorationView = root
                        )
                    }
                    else -> {
                        headerSecondary.root.setGone(true)
                        header.root.setGone(false)
                        headerBinder.bindAndReturnHeaderDescription(
                            headerTextView = header.itemviewText,
                            text = module.header,
                            logoImageView = header.logo,
                            brandingData = module.brandingData,
                            decorationView = header.decoration.primaryLine,
                            accentColor = accentColor
                        )
                    }
                }
            }
            // This counts the raw items including nulls, so the number can be higher than the
            // count of rows the inner list shows.
            root.contentDescription = AppModule.context.getString(
                R.string.accessibility_label_module,
                description ?: "",
                module.items?.size ?: 0
            )
        }
    }

    override fun bind(view: View) {
        // The binding class here has to match the layout that getShortcutModuleLayout chose for
        // the same subtype. This assignment must also come before setupShortcutsHeaderBinder,
        // which reads the lateinit binding.
        binding = when (module.subType) {
            SubType.SMALL -> {
                TileSmallShortcutModuleBinding.bind(view).tileHeaderModule
            }
            SubType.LARGE, SubType.UNDEFINED -> {
                TileLargeShortcutModuleBinding.bind(view).tileHeaderModule
            }
            SubType.TEXT_ONLY -> {
                TileTextOnlyShortcutModuleBinding.bind(view).tileHeaderModule
            }
        }

        setupShortcutsHeaderBinder()

        val list = module.items?.filterNotNull()
        binding.apply {
            // A null list, or one left empty after dropping nulls, sets the inner list gone and
            // leaves its adapter unset.
            subitems.setGone(list.isNullOrEmpty())
            list?.let {
                if (it.isNotEmpty()) {
                    subitems.adapter = ShortcutsAdapter(it, module.subType)
                }
            }
        }
    }

    companion object {
        /**
         * This is called from the superclass arguments in the constructor, so it is a companion
         * function that needs only the module.
         */
        fun getShortcutModuleLayout(module: ShortcutsModule) = when (module.subType) {
            SubType.SMALL -> R.layout.tile_small_shortcut_module
            SubType.LARGE, SubType.UNDEFINED -> R.layout.tile_large_shortcut_module
            SubType.TEXT_ONLY -> R.layout.tile_text_only_shortcut_module
        }
    }
}
