/*
 * Packs the arguments of one of two constructors into shared fields and casts them back by kind on
 * invoke. Kind 0 takes a FrameLayout container and may queue player-state work on it. Kind 1 turns
 * a pointer Offset into a call to CoreTextFieldKt.m with the stored text-field parts. The same
 * field holds values of different types depending on the constructor, so each cast only holds for
 * the kind that constructor set.
 */
package app.livetv.player

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.OffsetMapping
import app.common.Unit

class TextFieldLambda : (Any?) -> Any? {

    /**
     * Only the constructors set this: 1 for the text-field constructor and 0 for the view-model
     * constructor. invoke treats any value other than 0 as the text-field case.
     */
    val kind: Int
    val readOnly: Boolean
    val primary: Any
    val secondary: Any
    val tertiary: Any
    val enabled: Boolean
    val enabled2: Any

    constructor(
        state: LegacyTextFieldState,
        focusRequester: FocusRequester,
        readOnly: Boolean,
        enabled: Boolean,
        manager: TextFieldSelectionManager,
        offsetMapping: OffsetMapping
    ) {
        this.kind = 1
        this.primary = state
        this.secondary = focusRequester
        this.readOnly = readOnly
        this.enabled = enabled
        this.tertiary = manager
        this.enabled2 = offsetMapping
    }

    constructor(
        readOnly: Boolean,
        focusRequester: Boolean,
        container: Context,
        hasText: MutableIntState,
        eventListener: LiveTvPlayerViewModel,
        stateValue: State<*>
    ) {
        this.kind = 0
        this.readOnly = readOnly
        // The Boolean passed as focusRequester is stored in enabled, which kind 0 uses to decide
        // whether to post its updates.
        this.enabled = focusRequester
        this.primary = container
        this.secondary = hasText
        this.tertiary = eventListener
        this.enabled2 = stateValue
    }

    override fun invoke(param: Any?): Any {
        when (this.kind) {
            0 -> {
                val container = param as FrameLayout
                val hasText = this.secondary as MutableIntState
                // The value is read and discarded; inside a Compose snapshot observer, such a read
                // records a dependency on hasText.
                hasText.intValue
                if (readOnly) {
                    hasText.intValue
                }
                // When enabled is false, both runnables are queued on the container in this order,
                // so the state update runs before the layout request. A context that is not an
                // Activity gives a null activity to StateUpdateLambda.
                if (!this.enabled) {
                    val ctx = this.primary as Context
                    val activity = ctx as? Activity
                    container.post(StateUpdateLambda(
                        this.tertiary as LiveTvPlayerViewModel,
                        container,
                        ctx,
                        activity,
                        this.enabled2 as State<*>,
                        0
                    ))
                    container.post(LayoutRequester(container, 0))
                }
                return Unit
            }
            else -> {
                val offset = param as Offset
                val state = this.primary as LegacyTextFieldState
                val manager = this.tertiary as TextFieldSelectionManager
                // The result of CoreTextFieldKt.m is returned unchanged as this lambda's value.
                return CoreTextFieldKt.m(
                    state,
                    this.secondary as FocusRequester,
                    this.readOnly,
                    this.enabled,
                    manager,
                    this.enabled2 as OffsetMapping,
                    offset
                )
            }
        }
    }
}
