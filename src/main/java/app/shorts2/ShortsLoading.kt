/*
 * A ShortsStatus singleton with no fields, unlike ShortsError, which carries the failed action.
 */
package app.shorts2

object ShortsLoading : ShortsStatus()
