package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import java.io.Serializable

/**
 * Held by Video and ContentDatum as it comes from the server; nothing reads its fields.
 */
class Statistics : Serializable
