/*
 * An immutable pairing of a password with an optional error message.
 */
package feature.onboarding.beacon

import app.error.ErrorMessage

data class WelcomeBackFormState(
    val password: String,
    val error: ErrorMessage?,
)
