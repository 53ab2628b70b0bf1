package otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.R

/** The field of each step: its icon and the longest input it takes. */
enum class Field(val leadingIcon: Int, val maxLength: Int) {
    Email(android.R.drawable.ic_dialog_email, 254),
    Otp(android.R.drawable.ic_lock_lock, 6),
}

/** Title, primary action label and field of the step shown. */
@Composable
internal fun OtpLoginFields(currentScreen: State<Field>): Triple<String, Int, Field> = when (currentScreen.value) {
    Field.Email -> Triple(stringResource(R.string.otp_email_title), R.string.otp_send_code, Field.Email)
    Field.Otp -> Triple(stringResource(R.string.otp_code_title), R.string.action_sign_in, Field.Otp)
}
