/*
 * Immutable record of a TV provider's identity, tier, logos and URLs.
 */
package app.tvprovider

data class TvProviderRecord(
    val id: String,
    val displayName: String,
    val tier: Int,
    val logoUrl: String?,
    val darkLogoUrl: String?,
    val authUrl: String?,
    val advertisingKey: String?,
)
