/*
 * Carries a site, a target url, a JSON body and an email-or-mobile flag together.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.JsonObject

data class SendVerifyOTPParams(
    var site: String,
    var url: String,
    var data: JsonObject,
    var isEmailOrMobile: Boolean,
)
