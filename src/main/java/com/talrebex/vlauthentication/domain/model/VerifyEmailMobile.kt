/*
 * Groups a site, a url string and a Gson JsonObject payload into one mutable value.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.JsonObject

data class VerifyEmailMobile(
    var site: String,
    var url: String,
    var data: JsonObject
)
