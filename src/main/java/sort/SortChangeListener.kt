package sort

import app.picker.BottomPickerFragment
import comments2.Banner

/** Told of the option picked in a picker sheet (the comment list's sort order). */
interface SortChangeListener {
    fun onSortChanged(picker: BottomPickerFragment, item: Banner)
}
