package feature.onboarding.beacon

import app.error.ErrorMessage

/**
 * A null error means there is no message to show.
 */
internal data class SignInFormState(val email: String, val error:
    ErrorMessage?)
