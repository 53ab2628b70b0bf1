package com.cylara.model.api

import kotlinx.serialization.Serializable

/**
 * Internal representation of a geolocation API response.
 */
@Serializable
data class GeoLocationResponse(
    val requestInfo: RequestInfo? = null
)
