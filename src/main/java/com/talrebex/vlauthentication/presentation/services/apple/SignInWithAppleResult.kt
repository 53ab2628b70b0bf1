package com.talrebex.vlauthentication.presentation.services.apple

/**
 * Outcome of the Apple web sign-in: the authorization code and identity token Apple posts back,
 * with the user's name and email on the first sign-in only.
 */
sealed class SignInWithAppleResult {
    data class Success(val authorizationCode: String, val idToken: String, val user: User?) : SignInWithAppleResult()

    data class Failure(val error: Throwable) : SignInWithAppleResult()

    object Cancel : SignInWithAppleResult()

    data class User(val firstName: String?, val lastName: String?, val email: String?)
}
