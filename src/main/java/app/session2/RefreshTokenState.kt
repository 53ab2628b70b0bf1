package app.session2

import kotlinx.datetime.Instant

/**
 * [RefreshTokenState]
 *
 * Data class to hold the state of the refresh token
 *
 * @property isExpired Boolean indicating if the refresh token is expired
 * @property expiryTime The time at which the refresh token expires
 * @property formattedExpiryTime The formatted expiry time as [String]
 **/
data class RefreshTokenState(
    val isExpired: Boolean,
    val expiryTime: Instant,
    val formattedExpiryTime: String
)
