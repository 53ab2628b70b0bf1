package com.cylara.adapters.decoration

/**
 * A front's spacing: the first module starts below the toolbar laid over the list
 * ([toolbarHeight] pixels), with the first module's own spacing above it.
 */
class FrontItemDecoration(private val toolbarHeight: Int) : BaseItemDecoration() {
    override fun getTopOffset(moduleType: ModuleType?, isFirst: Boolean): Int =
        if (isFirst) toolbarHeight + (firstModuleOffsets[moduleType]?.top ?: firstModuleTopSpacing)
        else super.getTopOffset(moduleType, isFirst)
}
