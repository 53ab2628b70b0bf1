/*
 * Runs on submit: valid input goes to onSubmit and focus is cleared, while invalid input only sets
 * errorMessage into errorState.
 */
package app.ui.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class SubmitInputAction(

    private val onValidate: (String) -> Boolean,

    private val onSubmit: (String) -> Unit,

    private val focusManager: FocusManager,

    private val clearOnSubmit: Boolean,

    private val errorMessage: String,

    private val inputState: MutableState<String>,

    private val errorState: MutableState<String?>

) : () -> Unit {

    override fun invoke() {

        val value = inputState.value

        if (onValidate(value)) {

            onSubmit(inputState.value)
            focusManager.clearFocus()

            // The reset happens only after onSubmit has already received the text.
            if (clearOnSubmit) {

                inputState.value = ""
                errorState.value = null
            }

        } else {

            // On failure the text and focus are left as they are, so the user can correct the
            // input.
            errorState.value = errorMessage
        }
    }
}
