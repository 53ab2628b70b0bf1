/*
 * Wraps the bootstrap object under the GraphQL response's data field.
 */
package com.talrebex.vlauthentication.domain.schema

data class BootstrapData(
    val bootstrap: Bootstrap?
)
