/*
 * Applies one Boolean to one target chosen by caseIndex: a PatternScope, a RegisterUserInput, a
 * SemanticsPropertyReceiver or a SleUiStateSuccess. Data branches return copies and leave the
 * input unchanged, while the pattern and semantics branches change the receiver they get.
 * ValueMapperLambda builds cases 1 and 2 from a Boolean it receives.
 */
package app.render

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import app.util4.appendChar
import identity.RegisterUserInput
import preview.SleUiStateSuccess

internal class SemanticsFlagLambda(
    private val enabled: Boolean,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Every caseIndex from 9 up, and any negative one, lands in the else branch.
     */
    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val scope = value as PatternScope
                scope.run {
                    // With enabled true the scope gets ':' then seconds; with false only seconds.
                    if (enabled) {
                        appendChar(':')
                    }
                    appendSeconds()
                }
            }

            1 -> {
                val input = value as RegisterUserInput
                // Returns a copy with only isTermsAccepted replaced.
                input.copy(isTermsAccepted = enabled)
            }

            2 -> {
                val input = value as RegisterUserInput
                input.copy(isPrivacyAccepted = enabled)
            }

            3 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.run {
                    contentDescription = "Cast"
                    // The description stays "Cast" in both states; only stateDescription follows
                    // enabled.
                    stateDescription = if (enabled) "Available" else "Unavailable"
                }
            }

            4 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.run {
                    role = Role.Button
                    contentDescription = if (enabled) "muted button" else "unmuted button"
                }
            }

            5 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.run {
                    role = Role.Button
                    contentDescription = if (enabled) "play button" else "pause button"
                }
            }

            6 -> {
                val state = value as SleUiStateSuccess
                // If details is null the copy keeps null and isM is not stored anywhere.
                val currentDetails = state.details
                state.copy(
                    details =
                        currentDetails?.copy(
                            isM = enabled,
                        ),
                )
            }

            7 -> {
                val state = value as SleUiStateSuccess
                val currentDetails = state.details
                state.copy(
                    details =
                        currentDetails?.copy(
                            isB = enabled,
                            isH = false,
                        ),
                )
            }

            8 -> {
                val state = value as SleUiStateSuccess
                val currentDetails = state.details
                state.copy(
                    details =
                        currentDetails?.copy(
                            isB = false,
                            isH = enabled,
                        ),
                )
            }

            else -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.run {
                    role = Role.Button
                    // When enabled is false any stateDescription already set is left as it is.
                    if (enabled) stateDescription = "Playing"
                }
            }
        }
}
