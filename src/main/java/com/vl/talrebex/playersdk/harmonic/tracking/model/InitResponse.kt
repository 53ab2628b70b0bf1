/*
 * Holds the manifest and tracking URLs that kotlinx.serialization decodes from matching keys.
 */
package com.vl.talrebex.playersdk.harmonic.tracking.model

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails if either key is missing.
 */
@Serializable
 class InitResponse(val manifestUrl: String, val trackingUrl: String)
