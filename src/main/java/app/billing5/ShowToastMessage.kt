/*
 * One-off paywall event carrying the text to show in a toast.
 */
package app.billing5

data class ShowToastMessage(val message: String) : PaywallEvent
