/*
 * Adapts a MutableState to a one-argument callback whose effect is chosen by caseIndex. Most cases
 * cast the argument and store it, or an id or position taken from it, into the state and return
 * Unit; a few return a value instead. The state casts are unchecked, so a state of the wrong type
 * fails only when its value is read later. A wrong argument type throws ClassCastException at
 * once.
 */
package feature.onboarding.beacon

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.text.contextmenu.provider.b
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import com.eltevio.android.core.ui.navigation.AppRoute
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.presentation.uicomponents.b as dropDownB
import app.settings.minotro.AnnouncementDimensions
import app.model.video.Video2
import app.carousel2.SwimlaneCarouselItem
import app.comments2.CommentsFragment

// One callback class shared by several screens; caseIndex selects what is done with the argument and the state.
@Suppress("UNCHECKED_CAST")
class StateSettingLambda(
    private val state: MutableState<*>,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Only gaining focus is written; losing focus leaves the flag true.
            0 -> if ((p1 as FocusState).hasFocus) (state as MutableState<Boolean>).value = true

            1 -> (state as MutableState<String>).value = p1 as String

            // Flips the flag and ignores the argument: true becomes false, and false becomes true.
            2 -> {
                val toggle = state as MutableState<Boolean>
                toggle.value = !toggle.value
            }

            // Cases 3 and 4 ignore the argument and return the transition currently held in the
            // state.
            3 -> return state.value as EnterTransition

            4 -> return state.value as ExitTransition

            5 -> (state as MutableState<String>).value = p1 as String

            6 -> (state as MutableState<AnnouncementDimensions>).value = p1 as AnnouncementDimensions

            7 -> (state as MutableState<AnnouncementDimensions>).value = p1 as AnnouncementDimensions

            // Cases 8, 16 and 17 store only the video's id, not the video itself.
            8 -> (state as MutableState<String>).value = (p1 as Video2).id

            9 -> (state as MutableState<String>).value = p1 as String

            10 -> (state as MutableState<String>).value = p1 as String

            11 -> (state as MutableState<String>).value = p1 as String

            12 -> (state as MutableState<String>).value = p1 as String

            13 -> (state as MutableState<String>).value = p1 as String

            14 -> (state as MutableState<String>).value = p1 as String

            15 -> (state as MutableState<AppRoute>).value = p1 as AppRoute

            16 -> (state as MutableState<String>).value = (p1 as Video2).id

            17 -> (state as MutableState<String>).value = (p1 as Video2).id

            18 -> (state as MutableState<Boolean>).value = p1 as Boolean

            19 -> (state as MutableState<String>).value = p1 as String

            20 -> (state as MutableState<String>).value = p1 as String

            21 -> (state as MutableState<String>).value = p1 as String

            22 -> (state as MutableState<String>).value = (p1 as SwimlaneCarouselItem).id

            23 -> (state as MutableState<() -> Unit>).value = p1 as () -> Unit

            // Clears the state only when the argument is false; true leaves it unchanged.
            24 -> if (!(p1 as Boolean)) (state as MutableState<Any?>).value = null

            // Cases 25 and 27 return the helper's result rather than Unit.
            25 -> return b(state as MutableState<Offset?>, p1 as LayoutCoordinates)

            // Stores the layout's position relative to the window.
            26 -> (state as MutableState<Offset?>).value =
                (p1 as LayoutCoordinates).positionInWindow()

            27 -> return dropDownB(
                state as MutableState<Boolean?>,
                p1 as CountryCodeResponse
            )

            // Nothing is written to the state here; a new action handler built around the state is
            // installed on the fragment.
            28 -> (p1 as CommentsFragment).actionHandler = LogoUpdate(state as MutableState<Boolean?>, 1)

            else -> (state as MutableState<String>).value = p1 as String
        }
        // Every case that does not return earlier yields Unit.
        return Unit
    }
}
