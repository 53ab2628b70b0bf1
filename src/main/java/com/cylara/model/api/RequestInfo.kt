package com.cylara.model.api

import kotlinx.serialization.Serializable

/**
 * Internal representation of the request info part of a geolocation API response.
 * @see GeoLocationResponse
 */
@Serializable
data class RequestInfo(
    val ip: String? = null
)
