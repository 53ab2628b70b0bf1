/*
 * Account and access details for one user; only userId lacks a default, and the rest default to
 * empty strings, empty lists or false.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reading and writing go through AccessDataSerializer, which repeats these defaults and must
 * change whenever one of them does.
 */
@Serializable(with = AccessDataSerializer::class)
data class AccessData(
    @SerialName("access_token")
    val accessToken: String = "",
    @SerialName("app_access")
    val appAccess: List<String> = listOf(),
    val email: String = "",
    @SerialName("email_verified")
    val emailVerified: Boolean = false,
    @SerialName("external_id")
    val externalId: String = "",
    val features: List<String> = listOf(),
    @SerialName("first_name")
    val firstName: String = "",
    @SerialName("last_name")
    val lastName: String = "",
    val platform: String = "",
    @SerialName("tinypass_token")
    val tinypassToken: String = "",
    @SerialName("user_id")
    val userId: String
)
