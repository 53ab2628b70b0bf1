/*
 * Decodes JSON bodies for sign-in, OTP verification and profile search with the default kotlinx
 * Json instance. The tests check which fields are read, which fall back to defaults, and which are
 * required. A missing required field surfaces as MissingFieldException.
 */
package auth.model

import app.profile.Gender
import app.profile.SearchProfileResponse
import auth.otp.OTPVerifyResponse
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountResponseParsingTest {

    @Test
    fun signInDataNeedsOnlyTheUserIdAndKeepsTheDefaults() {
        // The data object has no access_token, so the decoded accessToken keeps its default.
        val response = Json.decodeFromString(
            SignInResponse.serializer(),
            """{"data":{"user_id":"u1","email":"ann@example.com","email_verified":true,"app_access":["news"]},"success":true}""",
        )

        assertEquals("u1", response.accessData.userId)
        assertEquals("ann@example.com", response.accessData.email)
        assertTrue(response.accessData.emailVerified)
        assertEquals(listOf("news"), response.accessData.appAccess)
        assertEquals("", response.accessData.accessToken)
        // Defaults are left out when written back.
        assertEquals(
            """{"email":"ann@example.com","email_verified":true,"user_id":"u2"}""",
            Json.encodeToString(AccessData.serializer(), AccessData(email = "ann@example.com", emailVerified = true, userId = "u2")),
        )
    }

    @Test
    fun accessDataWithoutUserIdIsRejected() {
        // Decoding fails without user_id, even though success and email are present.
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(SignInResponse.serializer(), """{"data":{"email":"ann@example.com"},"success":true}""")
        }
    }

    @Test
    fun otpVerificationReadsTheSnakeCaseAccessData() {
        val response = Json.decodeFromString(
            OTPVerifyResponse.serializer(),
            """{"data":{"user_id":"u1","access_token":"t","first_name":"Ann","features":["a","b"]},"success":true}""",
        )

        assertEquals("u1", response.data.userId)
        assertEquals("t", response.data.accessToken)
        assertEquals("Ann", response.data.firstName)
        assertEquals(listOf("a", "b"), response.data.features)
        // This body has no email_verified, so emailVerified falls back to false.
        assertFalse(response.data.emailVerified)
    }

    @Test
    fun profileSearchReadsProfilesAndNeedsPlatformAndUserId() {
        val response = Json.decodeFromString(
            SearchProfileResponse.serializer(),
            """{"data":{"result":[{"email":"ann@example.com","platform":"android","user_id":"u1"}]},"success":true}""",
        )

        val profile = response.profileData.profiles.single()
        assertEquals("ann@example.com", profile.email)
        // The JSON carries no gender, so the decoded profile takes PREFER_NOT_TO_SAY as its
        // default.
        assertEquals(Gender.PREFER_NOT_TO_SAY, profile.gender)
        // An entry with only email lacks both platform and user_id, and the whole response fails
        // to decode.
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(SearchProfileResponse.serializer(), """{"data":{"result":[{"email":"x"}]},"success":true}""")
        }
    }
}
