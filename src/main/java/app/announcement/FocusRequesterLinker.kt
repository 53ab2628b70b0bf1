package app.announcement

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Points focus moves of a focusable at [requester].
 * [kind] 0: up; 1: next and down; any other value: previous and up.
 */
class FocusRequesterLinker(
    private val requester: FocusRequester,
    private val kind: Int,
) : (FocusProperties) -> Unit {
    override fun invoke(props: FocusProperties) {
        // Only kind 1 leaves up untouched; kind 0 and every other value both redirect up.
        when (kind) {
            0 ->{
                props.up = requester
            }
            1 ->{
                props.next = requester
                props.down = requester
            }
            else ->{
                props.previous = requester
                props.up = requester
            }
        }

    }
}
