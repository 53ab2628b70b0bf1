/*
 * Holds the API base URL and cached base URL, each possibly null.
 */
package com.talrebex.vlauthentication.domain.schema

data class ApiConfig(val apiBaseUrl: String?, val apiBaseCachedUrl: String?)
