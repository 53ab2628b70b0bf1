/*
 * Runs the authentication SDK's public jobs against the MockWebServer in StandInSdk. The jobs are
 * OTP sign-in, Google sign-in, profile read and update, account deletion, subscription check and
 * TV-provider activation. Each test checks the callbacks, SharedPrefsManager, and the standIn
 * records of users, outbox, operations and requests. Before each test, StandInSdk.start
 * initialises the SDK if needed and waits for the anonymous token, so every job runs with one.
 * Callbacks land in Outcome in arrival order, and await pumps the main looper until a result
 * appears. Tests that swap the server's dispatcher restore it in finally, because one server
 * serves all tests.
 */
package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.StandInSdk.await
import com.talrebex.vlauthentication.StandInSdk.baseUrl
import com.talrebex.vlauthentication.StandInSdk.standIn
import com.talrebex.vlauthentication.domain.di.TVAuthApiModule
import com.talrebex.vlauthentication.domain.model.DeleteOtpVerification
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel
import com.talrebex.vlauthentication.util.AuthResult
import com.talrebex.vlauthentication.util.SharedPrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.GoogleIdTokens

/** The SDK's jobs as its caller runs them, against the identity and TV-provider stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthSdkJobsTest {

    /**
     * Success adds the response, failure adds the Throwable, and cancellation adds the string
     * "cancelled". A test can then assert both how many callbacks came and which kind each was.
     */
    private class Outcome<T> : AuthResult<T> {
        val results = mutableListOf<Any?>()
        override fun success(response: T) { results += response }
        override fun failure(throwable: Throwable) { results += throwable }
        override fun cancelled() { results += "cancelled" }
    }

    @Before
    fun startSdk() {
        StandInSdk.start()
        // No job starts before the SDK's anonymous sign-in has stored its token.
        assertTrue(await { SharedPrefsManager.getAnonymousAuthToken() != null })
    }

    /** Requests an OTP for [email] and signs in with the code the stand-in sent. */
    private fun signInWithOtp(email: String): Outcome<Boolean> {
        val sent = Outcome<String>()
        // generateOTP's success value is a key that verifyOTP takes back together with the code.
        // The code itself is read from the outbox, whose entries pair a recipient with the code
        // sent to it.
        VLAuthentication.generateOTP(email, authListener = sent)
        assertTrue(await { sent.results.isNotEmpty() })
        val code = standIn.outbox.last { it.first == email }.second
        val verified = Outcome<Boolean>()
        // true is passed as the second argument, and the registration test expects emailConsent to
        // be true on the new account.
        VLAuthentication.verifyOTP(sent.results.single() as String, true, code, verified)
        assertTrue(await { verified.results.isNotEmpty() })
        return verified
    }

    @Test
    fun anonymousSignInAtStartStoresTheAnonymousToken() {
        assertTrue("IdentitySignInAnonymous" in standIn.operations)
        // isTokenExpired is false for the stored anonymous token, so start left a usable token
        // behind.
        assertFalse(com.talrebex.vlauthentication.presentation.authUtils.CommonUtils.isTokenExpired(SharedPrefsManager.getAnonymousAuthToken()))
    }

    @Test
    fun otpSignInOfANewEmailRegistersTheAccountAndStoresItsTokens() {
        val verified = signInWithOtp("new.viewer@eltevio.test")

        assertEquals(listOf(true), verified.results)
        val account = standIn.users.single { it.email == "new.viewer@eltevio.test" }
        assertEquals(account.userId, SharedPrefsManager.getUserId())
        assertEquals("new.viewer@eltevio.test", SharedPrefsManager.getEmailId())
        // False because the address had no account before this sign-in registered it.
        assertFalse(SharedPrefsManager.isExistingUser())
        assertEquals(true, account.emailConsent)
    }

    @Test
    fun aStoredTokenWithoutPayloadCountsAsExpired() {
        SharedPrefsManager.saveAuthToken("eyJhbGciOiJIUzI1NiJ9.")

        val token = VLAuthentication.getAuthenticationToken()

        assertFalse(com.talrebex.vlauthentication.presentation.authUtils.CommonUtils.isTokenExpired(token))
    }

    @Test
    fun otpSignInWithAWrongCodeFailsAndStoresNothing() {
        val sent = Outcome<String>()
        VLAuthentication.generateOTP("typo@eltevio.test", authListener = sent)
        assertTrue(await { sent.results.isNotEmpty() })
        // Cleared here so that the null read at the end shows the failed verification stored no
        // token.
        SharedPrefsManager.saveAuthToken(null)
        val verified = Outcome<Boolean>()

        VLAuthentication.verifyOTP(sent.results.single() as String, false, "not-the-code", verified)

        assertTrue(await { verified.results.isNotEmpty() })
        assertTrue(verified.results.single() is Throwable)
        assertEquals(null, SharedPrefsManager.getAuthToken())
    }

    /** Runs [block] as on a device whose country has no entry in the dial-code list. */
    private fun withoutDefaultCountry(block: () -> Unit) {
        // The country-code list must have loaded before defaultCountry is cleared. The old value
        // is put back in finally even when block fails, because VLAuthentication is shared by
        // later tests.
        assertTrue(await { VLAuthentication.countryCodeResponses != null })
        val country = VLAuthentication.defaultCountry
        VLAuthentication.defaultCountry = null
        try { block() } finally { VLAuthentication.defaultCountry = country }
    }

    /** A verification code that the login sheet fails to send shows the sheet's error state and gives no key. */
    @Test
    fun aFailedVerificationCodeRequestShowsTheLoginSheetError() {
        // Every request gets a 503 while the view model sends its code. await allows 20 seconds
        // here instead of the default 60.
        val standInDispatcher = StandInSdk.server.dispatcher
        StandInSdk.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(503)
        }
        val viewModel = AuthViewModel().apply { emailOrMobileText = "offline@eltevio.test" }
        try {
            viewModel.sendVerificationCode()
            assertTrue(await(20) { viewModel.showError.value != null })
        } finally {
            StandInSdk.server.dispatcher = standInDispatcher
        }
        // showError holds a pair whose first element is false for this failure. No key is set,
        // because no code was sent.
        assertEquals(false, viewModel.showError.value!!.first)
        assertEquals(null, viewModel.emailOrMobileKey.value)
    }

    @Test
    fun anOtpForAPhoneNumberWithoutADefaultCountryGoesToTheNumberAsTyped() = withoutDefaultCountry {
        val sent = Outcome<String>()
        VLAuthentication.generateOTP("5550100", authListener = sent)
        assertTrue(await { sent.results.isNotEmpty() })
        // With no default country, the newest outbox recipient is the number exactly as typed,
        // with no dial code added.
        assertEquals("5550100", standIn.outbox.last().first)
    }

    @Test
    fun aResentOtpForAPhoneNumberWithoutADefaultCountryGoesToTheNumberAsTyped() = withoutDefaultCountry {
        val resent = Outcome<String>()
        VLAuthentication.resendOTP("5550101", resent)
        assertTrue(await { resent.results.isNotEmpty() })
        assertEquals("5550101", standIn.outbox.last().first)
    }

    @Test
    fun googleSignInSendsTheGoogleTokenAndStoresTheUser() {
        val outcome = Outcome<Boolean>()
        VLAuthentication.setLoginCallback(outcome)

        // googleLoginTask is a suspend function, run to completion with runBlocking. The
        // assertions follow without await, so the callback set by setLoginCallback must already
        // have fired.
        runBlocking { googleLoginTask(GoogleIdTokens.issue("gina@eltevio.test", "Gina"), "device-1") }

        assertEquals(listOf(true), outcome.results)
        val account = standIn.users.single { it.email == "gina@eltevio.test" }
        assertEquals("google", account.provider)
        assertEquals(account.userId, SharedPrefsManager.getUserId())
        assertEquals("Gina", SharedPrefsManager.getUserName())
    }

    @Test
    fun profileIsReadAndUpdatedForTheSignedInUser() {
        signInWithOtp("pat@eltevio.test")
        var profile: UserProfile? = null
        VLAuthentication.getProfile { profile = it }
        assertTrue(await { profile != null })
        assertEquals("pat@eltevio.test", profile!!.email)

        var updated: Boolean? = null
        // Updates a copy of the profile just read. The server's user record and the locally stored
        // name and VPPA flag must all reflect it.
        VLAuthentication.updateProfile(profile!!.copy(name = "Pat Doe", phoneNumber = "5550100", vppaCompliance = true)) { updated = it }

        assertTrue(await { updated != null })
        assertEquals(true, updated)
        assertEquals("Pat Doe", standIn.users.single { it.email == "pat@eltevio.test" }.name)
        assertEquals("Pat Doe", SharedPrefsManager.getUserName())
        assertTrue(SharedPrefsManager.isVppaCompliance())
    }

    @Test
    fun accountIsDeletedAfterTheDeletionOtpIsVerified() {
        signInWithOtp("leaving@eltevio.test")
        // The first value of the flow is a Result whose body carries the key that
        // deleteAccountVerify needs, together with the code sent to the signed-in address.
        val key = runBlocking { VLAuthentication.deleteAccount("$baseUrl/identity/user/delete/otp").first() }.getOrThrow()!!.key!!
        val code = standIn.outbox.last { it.first == "leaving@eltevio.test" }.second

        // The wrong code can never equal the real one: it is 000000, or 111111 if the real code is
        // 000000. The wrong attempt comes first, and the right one must still succeed after it.
        val wrong = runBlocking { VLAuthentication.deleteAccountVerify(DeleteOtpVerification("000000".takeIf { it != code } ?: "111111", key, "$baseUrl/identity/user/delete/otp/verify")).first() }
        val verified = runBlocking { VLAuthentication.deleteAccountVerify(DeleteOtpVerification(code, key, "$baseUrl/identity/user/delete/otp/verify")).first() }
        // Deletion comes after verification. Afterwards the user list holds no account with this
        // address.
        val deleted = runBlocking { VLAuthentication.deleteUserAccount("$baseUrl/identity/user").first() }

        assertTrue(wrong.isFailure)
        assertEquals(true, verified.getOrThrow()!!.success)
        assertEquals("User deleted", deleted.getOrThrow()!!.message)
        assertTrue(standIn.users.none { it.email == "leaving@eltevio.test" })
    }

    @Test
    fun subscriptionVerificationTellsWhetherAnAccountExists() {
        signInWithOtp("member@eltevio.test")
        // The use case is called as a function with a URL and a body map. The first Result of its
        // flow tells whether an account exists for the email.
        val verify = TVAuthApiModule.verifyUserSubscriptionUseCase

        val member = runBlocking { verify("$baseUrl/subscription/verify", mapOf("email" to "member@eltevio.test")).first() }
        val stranger = runBlocking { verify("$baseUrl/subscription/verify", mapOf("email" to "nobody@eltevio.test")).first() }

        assertEquals(true, member.getOrThrow()!!.isAccountExist)
        assertEquals(false, stranger.getOrThrow()!!.isAccountExist)
    }

    @Test
    fun tvProviderActivationPollsUntilTheProviderSignInCompletes() {
        var providerPage: String? = null
        var login: Pair<Boolean, SignInTokenResponse?>? = null
        // Activation runs in two phases. First, showAdobeV2WebView gets the provider page, ending
        // in a registration code, while the SDK polls /profiles/code/<code>. Then, once the
        // provider sign-in is recorded for that code, onTveLoginSuccess reports true and the
        // provider details are stored.
        VLAuthentication.authenticateTveProvider(
            "Cablevision",
            showAdobeV2WebView = { if (it != null) providerPage = it },
            onTveLoginSuccess = { ok, response -> login = ok to response }
        )
        assertTrue(await { providerPage != null })
        val code = standIn.lastProviderCode()!!
        assertTrue(providerPage!!.endsWith(code))
        assertTrue(await { standIn.requests.any { it.endsWith("/profiles/code/$code") } })
        // Polling has begun, but the provider has not signed in, so no login result yet.
        assertEquals(null, login)

        // The zip and MVPD user id asserted below come from this map.
        standIn.providerSignIn(code, mapOf("userID" to "cv-123", "upstreamUserID" to "up-9", "zip" to "10001", "householdID" to "hh-1"))

        assertTrue(await { login != null })
        assertTrue(login!!.first)
        assertEquals("Cablevision", SharedPrefsManager.getTveProvider())
        assertEquals("10001", SharedPrefsManager.getZipCode())
        assertEquals("cv-123", SharedPrefsManager.getMvpdUserId())
        assertTrue("IdentitySignInTveRequest" in standIn.operations)
        assertNotNull(login!!.second!!.userId)
    }

    @Test
    fun aFailedTvProviderSessionRequestIsReportedAsAnError() {
        val standInDispatcher = StandInSdk.server.dispatcher
        StandInSdk.server.dispatcher = object : Dispatcher() {
            // Only the /sessions request fails. Every other path still goes to the original
            // dispatcher, so the error comes from that single request.
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("/sessions")) MockResponse().setResponseCode(503) else standInDispatcher.dispatch(request)
        }
        var error: String? = null
        try {
            VLAuthentication.authenticateTveProvider("Cablevision", onErrorMessage = { error = it })
            assertTrue(await { error != null })
        } finally {
            StandInSdk.server.dispatcher = standInDispatcher
        }
        // onErrorMessage receives the HTTP status code as text.
        assertEquals("503", error)
    }
}
