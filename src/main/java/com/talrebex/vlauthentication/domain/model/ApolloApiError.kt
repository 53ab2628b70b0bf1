/*
 * Plain class holding an error's message, path and optional locations, extensions and extra
 * fields. Equality is by reference.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ApolloApiError(
    val message: String,
    val locations: List<String>?,
    val path: List<String>,
    val extensions: Map<String, Any>?,
    val nonStandardFields: Map<String, Any>?
)
