/*
 * Bundles several composable bodies into one class that holds three untyped values, a flag and a
 * case number. The constructors only place arguments into those slots, and invoke casts each slot
 * to the type its case needs, so callers must pass values matching the chosen case or a
 * ClassCastException follows. Cases 0 and the fallback also draw UI and return Unit, while cases 1
 * to 3 return whatever the called function returns, given the incoming receiver as a Modifier.
 */
package app.compose.lambda

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import app.event.EventText
import app.model.MoreEvent
import app.model.AmaStatus
import ama.EventState
import app.ui.account.ColumnBlock
import app.ui.player.VideoPlayerContainer

/**
 * Shared body of several composable lambdas, chosen by [caseIndex]:
 * 0 is the settings account item, 1 to 3 build clickable, toggleable and
 * text field scroll modifiers, any other value shows the AMA player content.
 */
class ComposableSlotLambda(
    val firstValue: Any?,
    val flag: Boolean,
    val secondValue: Any?,
    val thirdValue: Any?,
    val caseIndex: Int
) {
    /**
     * Fixes caseIndex at 4, which no branch names, so it reaches the else branch; eventText, event
     * and state fill the first, second and third slots.
     */
    constructor(eventText: EventText?, event: MoreEvent?, flag: Boolean, state: State<*>) :
        this(eventText, flag, event, state, 4)

    /**
     * Takes the flag first, unlike the primary constructor, and stores title in the first slot.
     */
    constructor(flag: Boolean, title: String, secondValue: Any?, thirdValue: () -> Unit, caseIndex: Int) :
        this(title, flag, secondValue, thirdValue, caseIndex)

    @Composable
    operator fun invoke(receiver: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // firstValue is cast to non-null String, so a null title throws here rather than
                // showing empty text.
                ColumnBlock(
                    enabled = flag,
                    text = firstValue as String,
                    onValueChange = secondValue as (String) -> Unit,
                    modifier = null,
                    callbacks = thirdValue as () -> Unit
                )
                Unit
            }

            1 -> {
                // receiver must be a Modifier in cases 1 to 3, because it is cast before the call.
                androidx.compose.foundation.b(
                    flag,
                    firstValue as String?,
                    secondValue as Role?,
                    thirdValue as () -> Unit,
                    receiver as Modifier
                )
            }

            2 -> {
                androidx.compose.foundation.selection.a(
                    firstValue as ToggleableState,
                    flag,
                    secondValue as Role?,
                    thirdValue as () -> Unit,
                    receiver as Modifier
                )
            }

            3 -> {
                androidx.compose.foundation.text.b(
                    firstValue as TextFieldScrollerPosition,
                    flag,
                    secondValue as OverscrollEffect?,
                    thirdValue as MutableInteractionSource?,
                    receiver as Modifier
                )
            }

            else -> {
                // thirdValue must be a State whose current value is an EventState, or one of these
                // casts throws.
                val stateHolder = thirdValue as State<*>
                val event = (stateHolder.value as EventState).selectedEvent
                // Missing event or title data becomes empty strings; isVideo is true when the
                // event is UPCOMING or flag is set, so with flag false and a null event it is
                // false.
                val eventTitle = firstValue as EventText?
                VideoPlayerContainer(
                    videoUrl = null,
                    thumbnailUrl = event?.thumbnail ?: "",
                    eventTitle = eventTitle?.overlayTitle ?: "",
                    chatCount = eventTitle?.overlaySubtitle ?: "",
                    isVideo =
                        (secondValue as MoreEvent?)?.status ==
                                AmaStatus.UPCOMING || flag
                )
                Unit
            }
        }
    }
}
