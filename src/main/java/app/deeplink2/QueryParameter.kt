/*
 * Names of query parameters a rule requires; extra parameters are allowed.
 */
package app.deeplink2

data class QueryParameter(val queryParameters: Set<String>)
