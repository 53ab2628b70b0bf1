/*
 * Serializable navigation key whose only payload is an email string, encoded under a fixed serial
 * name.
 */
package app.onboarding.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

@Serializable
@SerialName("com.eltevio.android.feature.onboarding.navigation.CreateAccount")
data class CreateAccount(val email: String) : NavKey
