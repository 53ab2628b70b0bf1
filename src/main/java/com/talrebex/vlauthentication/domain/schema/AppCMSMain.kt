/*
 * Groups the bootstrap's API keys and API configuration, both nullable.
 */
package com.talrebex.vlauthentication.domain.schema

data class AppCMSMain(val apiKeys: List<ApiKeys>?, val apiConfig: ApiConfig?)
