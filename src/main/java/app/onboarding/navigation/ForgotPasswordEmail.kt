/*
 * Serializable navigation key carrying the email address for the forgot-password email screen.
 */
package app.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@SerialName("com.eltevio.android.feature.onboarding.navigation.ForgotPasswordEmail")
data class ForgotPasswordEmail(
    val email: String,
) : NavKey
