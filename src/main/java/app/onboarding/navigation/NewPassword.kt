/*
 * Serializable navigation key carrying the email address for the new-password screen.
 */
package app.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@SerialName("com.eltevio.android.feature.onboarding.navigation.NewPassword")
data class NewPassword(
    val email: String,
) : NavKey
