/*
 * A kotlinx-serializable pair of extension content and its type, both non-null.
 */
package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class Extension(
    val content: String,
    val type: String
)
