/*
 * Mutable holder pairing a rendition label with an integer resolution key and an optional file
 * size.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

data class MpegModel(
    var renditionValue: String,
    var resolutionKey:Int,
    var fileSize: String?
)
