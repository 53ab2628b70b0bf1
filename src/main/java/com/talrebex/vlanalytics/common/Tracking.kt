/*
 * Serializable class with no properties, so it encodes as an empty object.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

@Serializable
class Tracking
