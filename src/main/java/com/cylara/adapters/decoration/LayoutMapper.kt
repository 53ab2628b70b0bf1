package com.cylara.adapters.decoration

import com.cylara.R

/** The kinds of module a front's list shows, as its spacing tells them apart. */
enum class ModuleType {
    BANNER, MARQUEE, SHORTCUTS_TEXT_ONLY, SNACK_MENU, HERO, HERO_1X1, LIVE_VIDEO, WEB, SECTION
}

/** Tells a front's list row (its view type, the layout it inflates) its kind of module. */
object LayoutMapper {
    fun getType(layout: Int?): ModuleType? = when (layout) {
        R.layout.tile_section_module, R.layout.tile_section_module_first_front_plain,
        R.layout.tile_section_module_decorated_header, R.layout.tile_section_module_image_header -> ModuleType.SECTION
        R.layout.tile_text_only_shortcut_module -> ModuleType.SHORTCUTS_TEXT_ONLY
        R.layout.tile_snack_menu_module -> ModuleType.SNACK_MENU
        else -> null
    }
}
