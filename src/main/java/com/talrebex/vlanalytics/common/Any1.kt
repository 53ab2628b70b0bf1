/*
 * An empty open serializable class that declares no fields or members.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

@Serializable
open class Any1
