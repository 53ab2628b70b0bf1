/*
 * Serializable navigation key carrying the email address for the forgot-password verification
 * step.
 */
package app.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@SerialName("com.eltevio.android.feature.onboarding.navigation.ForgotPasswordVerification")
data class ForgotPasswordVerification(
    val email: String,
) : NavKey
