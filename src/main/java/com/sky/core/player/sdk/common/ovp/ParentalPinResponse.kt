/*
 * Holds a hashed PIN, its modification date and rating, all private.
 */
package com.sky.core.player.sdk.common.ovp

data class ParentalPinResponse(
    private var hashedPIN: String,
    private var lastModifiedDate: String,
    private var rating: String,
)
