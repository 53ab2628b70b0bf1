/*
 * Acts as a text-change callback that writes the new value into the form state's email or code
 * field and clears any stored error.
 */
package otp

import kotlinx.coroutines.flow.update

internal class FormFieldUpdater(
    private val vm: OtpLoginViewModel,
    private val field: Field,
) : (String) -> Unit {
    override fun invoke(value: String) = when (field) {
        Field.Email -> vm.mutableFormState.update { it.copy(email = value, error = null) }
        Field.Otp -> vm.mutableFormState.update { it.copy(otp = value, error = null) }
    }
}
