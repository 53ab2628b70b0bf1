package app.onboarding.navigation

import kotlinx.serialization.Serializable
import navigation.NavEventHolder

//region *******************   NAVIGATION    ********************************

//region ********************   INNER    ***************************************

//region ********************   AUTHORIZATION    ******************************

@Serializable
data class SignIn(
    val email: String,
) : NavEventHolder { }
//endregion ****************   AUTHORIZATION    ******************************

//endregion ****************   INNER    ***************************************

//endregion ****************   NAVIGATION    ********************************
