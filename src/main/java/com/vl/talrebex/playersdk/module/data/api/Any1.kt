/*
 * Open @Serializable class with no fields, so subclasses inherit no state from it.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
open class Any1
