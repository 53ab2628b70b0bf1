/*
 * Bundles a site, an optional key and an OTP as mutable plain data.
 */
package com.talrebex.vlauthentication.domain.model.tv

data class VerifyTVOTPParams(
    var site: String,
    var key: String?,
    var otp: String,
)
