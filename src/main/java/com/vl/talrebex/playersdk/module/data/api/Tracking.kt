/*
 * Declares an empty serializable class with no properties, so it encodes as an empty object.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
public class Tracking (
)
