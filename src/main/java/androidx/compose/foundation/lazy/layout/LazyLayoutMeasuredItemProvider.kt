package androidx.compose.foundation.lazy.layout

import androidx.compose.animation.c_2
import androidx.compose.ui.layout.Placeable
import cache.DefaultTrackSelector
import cache.ShowMoreClickAction

abstract class LazyLayoutMeasuredItemProvider<T : LazyLayoutMeasuredItem> {
    private val placeablesCache: ShowMoreClickAction

    init {
        // The shared empty instance is read here but not used.
        val empty: ShowMoreClickAction = DefaultTrackSelector.EMPTY
        placeablesCache = ShowMoreClickAction()
    }

    abstract fun getAndMeasure(index: Int, lane: Int, span: Int, constraints: Long): T

    fun LazyLayoutMeasureScope.getPlaceables(index: Int, constraints: Long): List<Placeable> {
        // On a cache hit, constraints is ignored, so an index is measured once while its entry
        // stays cached.
        var cached = placeablesCache.get(index) as List<Placeable>?
        if (cached != null) {
            return cached
        }
        val measurables = compose(index)
        val result = ArrayList<Placeable>(measurables.size)
        // The helper measures the item at i into result and returns the next index.
        var i = 0
        while (i < measurables.size) {
            i = c_2.j(measurables[i], constraints, result, i, 1)
        }
        // The result is stored only after every measurable has been measured. An exception during
        // measuring leaves nothing cached for index.
        placeablesCache.set(index, result)
        return result
    }
}
