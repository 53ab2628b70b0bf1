/*
 * Round-trips UserSession through kotlinx.serialization's default Json and checks the field names
 * and defaults the data classes declare. Decoding partial objects shows which fields have
 * defaults: a UserSession needs only sessionCookie, while a BedrockUser with only userId is
 * rejected.
 */
package app.session2

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UserSessionSerializationTest {

    @Test
    fun storedSessionReadsBackEqual() {
        val session = UserSession(
            bedrockUser = BedrockUser("u-1", "ann@example.test", isEmailVerified = true, platform = "android", firstname = "Ann"),
            sessionCookie = "sid=abc",
            appAccessFeature = AppAccessFeature(setOf("premium"), setOf("ad_free", "downloads")),
        )

        val stored = Json.encodeToString(UserSession.serializer(), session)

        // Data-class equality compares every nested field, so any property that fails to survive
        // encoding breaks this.
        assertEquals(session, Json.decodeFromString(UserSession.serializer(), stored))
        val access = Json.parseToJsonElement(stored).jsonObject["appAccessFeature"]!!.jsonObject
        // AppAccessFeature is written under the keys app_access and features, not under property
        // names such as featureSet, so stored JSON depends on those serial names.
        assertEquals(setOf("app_access", "features"), access.keys)
    }

    @Test
    fun missingPartsTakeTheirDefaults() {
        // Missing fields fall back to constructor defaults: an empty user and an empty feature
        // set.
        val session = Json.decodeFromString(UserSession.serializer(), """{"sessionCookie": "sid=1"}""")
        assertEquals(UserSession(sessionCookie = "sid=1"), session)
        assertEquals("", session.bedrockUser.userId)
        assertEquals(emptySet<String>(), session.appAccessFeature.featureSet)

        val user = Json.decodeFromString(BedrockUser.serializer(), """{"userId": "u-2", "email": "b@example.test"}""")
        // Only userId and email are given; every other BedrockUser field must have a default that
        // matches the two-argument constructor.
        assertEquals(BedrockUser("u-2", "b@example.test"), user)
    }

    @Test
    fun userWithoutRequiredFieldsIsRejected() {
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(BedrockUser.serializer(), """{"userId": "u-3"}""")
        }
    }
}
