package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

/**
 * MPeg model class for selected data in video response.
 */
data class MpegModel(
    var renditionValue: String,
    var resolutionKey: Int,
    var fileSize: String?
)
