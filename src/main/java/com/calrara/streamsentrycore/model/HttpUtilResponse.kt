package com.calrara.streamsentrycore.model

/** One HTTP answer as HttpUtil read it: the status code, the body text (null when none could be read) and the headers. */
data class HttpUtilResponse(
    val responseCode: Int,
    val body: String?,
    val headers: Map<String?, List<String>>?,
)
