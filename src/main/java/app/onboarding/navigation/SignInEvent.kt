package app.onboarding.navigation

import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

//region *******************   NAVIGATION    ********************************

//region ********************   INNER    ***************************************

//region ********************   AUTHORIZATION    ******************************

@Serializable
data class SignIn(
    val email: String,
) : NavKey { }
//endregion ****************   AUTHORIZATION    ******************************

//endregion ****************   INNER    ***************************************

//endregion ****************   NAVIGATION    ********************************
