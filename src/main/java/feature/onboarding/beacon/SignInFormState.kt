/*
 * Pairs an email with an optional error message, which is null when absent.
 */
package feature.onboarding.beacon

import app.error.ErrorMessage

data class SignInFormState(val email: String, val error:
    ErrorMessage?)
