/*
 * Serializable holder of twelve required strings. Extra JSON keys are skipped, but a missing field
 * fails decoding because none has a default.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The opt-in is needed because JsonIgnoreUnknownKeys is experimental API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonIgnoreUnknownKeys
data class AppLinkDto(
    val adChoices: String,
    val privacyPolicies: String,
    val cookieNotice: String,
    val caNotice: String,
    val termOfService: String,
    val nielsenMeasurement: String,
    val versantDigital: String,
    val playStore: String,
    val faqs: String,
    val eltevioPodcasts: String,
    val eltevioNewsLetters: String,
    val feedbackEmail: String,
)
