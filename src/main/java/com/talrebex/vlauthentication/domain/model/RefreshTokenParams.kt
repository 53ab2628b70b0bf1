/*
 * Pairs a site string with a refresh token string as one value.
 */
package com.talrebex.vlauthentication.domain.model

data class RefreshTokenParams(
    var site: String,
    var refreshToken: String
)
