/*
 * Sets the vertical spacing around each module row of a RecyclerView, based on the module's mapped
 * type, whether it counts as the first module, and the type of the row below it. getItemOffsets
 * turns adapter view types into module types through LayoutMapper and works out the first-module
 * flag. It then asks getTopOffset and getBottomOffset for the top and bottom. Left and right come
 * from the type's rect, and they are 0 in every rect built here. Subclasses may override both
 * getters and read firstModuleOffsets and firstModuleTopSpacing.
 */
package com.cylara.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.injection.AppModule
import java.util.HashMap

@StabilityInferred(parameters = 0)
open class BaseItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Each dimension is read once, when the object is built, through AppModule.context and cut
     * from float pixels to Int, so that context must be ready before any instance is made.
     */
    private val bannerBottomSpacing: Int = AppModule.context.resources.getDimension(R.dimen.banner_spacing_bottom).toInt()
    private val bannerTopSpacing: Int = AppModule.context.resources.getDimension(R.dimen.banner_spacing_top).toInt()
    private val bannerFirstModuleTopSpacing: Int = AppModule.context.resources.getDimension(R.dimen.banner_spacing_top_first).toInt()
    private val marqueeTopSpacing: Int = AppModule.context.resources.getDimension(R.dimen.marquee_padding_top).toInt()
    private val spacing: Int = AppModule.context.resources.getDimension(R.dimen.modules_spacing).toInt()
    private val shortcutFirstModuleSpacing: Int = AppModule.context.resources.getDimension(R.dimen.shortcut_first_module_spacing).toInt()
    private val snackMenuFirstModuleSpacing: Int = AppModule.context.resources.getDimension(R.dimen.snack_menu_first_module_spacing).toInt()
    private val heroFirstModuleSpacing: Int = AppModule.context.resources.getDimension(R.dimen.hero_first_module_spacing).toInt()
    private val liveVideoFirstModuleSpacing: Int = heroFirstModuleSpacing
    private val webFirstModuleSpacing: Int = AppModule.context.resources.getDimension(R.dimen.webwidget_first_module_spacing).toInt()
    private val webSpacing: Int = AppModule.context.resources.getDimension(R.dimen.webwidget_module_spacing).toInt()
    protected val firstModuleTopSpacing: Int = AppModule.context.resources.getDimension(R.dimen.first_module_spacing_top).toInt()

    /**
     * Fallback for any type missing from offsets, null included: spacing above and below.
     */
    private val defaultOffset = Rect(0, spacing, 0, spacing)

    /**
     * Spacing for modules at any position; BANNER and WEB are the only types with their own values
     * here.
     */
    private val offsets = HashMap<ModuleType?, Rect>().apply {
            put(ModuleType.BANNER, Rect(0, bannerTopSpacing, 0, bannerBottomSpacing))
            put(ModuleType.WEB, Rect(0, webSpacing, 0, webSpacing))
        }

    /**
     * Used only when the module counts as first; this class reads only the bottom of entries other
     * than BANNER, MARQUEE and WEB.
     */
    protected val firstModuleOffsets = HashMap<ModuleType?, Rect>().apply {
        put(ModuleType.BANNER, Rect(0, bannerFirstModuleTopSpacing, 0, bannerBottomSpacing))
        put(ModuleType.MARQUEE, Rect(0, marqueeTopSpacing, 0, 0))
        put(ModuleType.SHORTCUTS_TEXT_ONLY, Rect(0, shortcutFirstModuleSpacing, 0, shortcutFirstModuleSpacing))
        put(ModuleType.SNACK_MENU, Rect(0, snackMenuFirstModuleSpacing, 0, snackMenuFirstModuleSpacing))
        put(ModuleType.HERO, Rect(0, liveVideoFirstModuleSpacing, 0, spacing))
        put(ModuleType.HERO_1X1, Rect(0, 0, 0, spacing))
        put(ModuleType.LIVE_VIDEO, Rect(0, liveVideoFirstModuleSpacing, 0, spacing))
        put(ModuleType.WEB, Rect(0, webFirstModuleSpacing, 0, webSpacing))
    }

    /**
     * BANNER and WEB use their own bottom, and MARQUEE gets 0. Other types take the top spacing of
     * the next module, except that a first module with a firstModuleOffsets entry uses that
     * entry's bottom, unless a BANNER follows it. The last row, with no next type, always gets
     * defaultOffset.bottom. Example: a non-first default module above a BANNER gets
     * bannerTopSpacing, and a first HERO above a default module gets spacing.
     */
    protected open fun getBottomOffset(moduleType: ModuleType?, nextType: ModuleType?, isFirst: Boolean): Int {
        val defaultOffset = offsets[moduleType] ?: defaultOffset
        val nextOffset = offsets[nextType] ?: this.defaultOffset
        var bottom =  when (moduleType) {
            ModuleType.BANNER, ModuleType.WEB -> defaultOffset.bottom
            ModuleType.MARQUEE -> 0
            else -> {
                if (isFirst && nextType == ModuleType.BANNER) {
                    nextOffset.top
                }
                else if (isFirst) {
                    firstModuleOffsets[moduleType]?.let { firstModuleOffsets[moduleType]?.bottom } ?: nextOffset.top
                }
                else {
                    nextOffset.top
                }
            }
        }
        return if (nextType == null) nextOffset.bottom else bottom

    }

    /**
     * Set when position 0 is decorated and read for position 1, so position 1 relies on row 0
     * having been decorated before it.
     */
    private var firstModuleIsMarquee = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A negative position, such as NO_POSITION, gives a null type before mapping.
        val moduleType = if (position >= 0) parent.adapter?.getItemViewType(position) else null
        val nextType = parent.adapter?.let {
            val i = position + 1
            if (i < it.itemCount)  it.getItemViewType(i) else null
        }

        val mappedModuleType = LayoutMapper.getType(moduleType)
        val mappedNextType = LayoutMapper.getType(nextType)
        // A leading marquee makes the module right after it count as the first one
        if (position == 0) firstModuleIsMarquee = (mappedModuleType == ModuleType.MARQUEE)
        val isFirstModule = position == 0 || (position == 1 && firstModuleIsMarquee)
        val rect = offsets[mappedModuleType] ?: defaultOffset

        outRect.set(
            rect.left,
            getTopOffset(mappedModuleType, isFirstModule),
            rect.right,
            getBottomOffset(mappedModuleType, mappedNextType, isFirstModule))
    }

    protected open fun getTopOffset(moduleType: ModuleType?, isFirst: Boolean): Int {
        return defaultOffset.top
    }
}
