/*
 * API exception with no cause, whose message defaults to the base-URL schema rule.
 */
package app.error2

class InvalidBaseUrlException(
    message : String = "Base URL must start with a valid schema (http:// or https://)"
) : ApiException(message, null)
