package ui.accordion

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/** State holder for expandable components that may be backed by internal or external state. */
class ExpandableState(
    initialExpanded: Boolean = false,
    private val isExpandedProvider: (() -> Boolean)? = null,
    private val onChange: ((Boolean) -> Unit)? = null,
) {
    /**
     * Read only when no isExpandedProvider is given.
     */
    private val expandedState = mutableStateOf(initialExpanded)

    /** Indicates whether the component is currently expanded. */
    val isExpanded: Boolean
        get() = isExpandedProvider?.invoke() ?: expandedState.value

    /** Updates the expanded state, delegating to [onChange] when provided. */
    fun setExpanded(expanded: Boolean) {
        // With onChange given, the internal flag is never written, so the external state must
        // change.
        onChange?.invoke(expanded) ?: run { expandedState.value = expanded }
    }

    /**
     * Restoring keeps just the flag in an internally backed instance; provider and onChange are
     * not saved.
     */
    companion object {
        /** Saver to persist the expansion flag across configuration changes. */
        val saver = Saver<ExpandableState, Boolean>(
            save = { it.isExpanded },
            restore = { ExpandableState(initialExpanded = it) },
        )
    }
}
