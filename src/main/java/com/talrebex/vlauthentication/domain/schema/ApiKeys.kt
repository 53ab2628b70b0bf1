/*
 * Holds one nullable API key from the bootstrap response.
 */
package com.talrebex.vlauthentication.domain.schema

data class ApiKeys(val apiKey: String?)
