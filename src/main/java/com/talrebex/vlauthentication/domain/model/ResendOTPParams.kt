/*
 * Groups a site string and a phone number into one mutable argument object.
 */
package com.talrebex.vlauthentication.domain.model

data class ResendOTPParams(
    var site: String,
    var phoneNumber: String,
)
