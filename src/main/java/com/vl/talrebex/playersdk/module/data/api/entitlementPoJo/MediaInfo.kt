package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import androidx.annotation.Keep

/**
 * Held by VideoSignatureResponse as it comes from the server; nothing reads its fields.
 */
@Keep
class MediaInfo
