/*
 * Groups a site, a URL and a Gson JSON object in mutable fields.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.JsonObject

data class CaptureGuestEmail(
    var site: String,
    var url: String,
    var data: JsonObject
)
