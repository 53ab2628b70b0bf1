/*
 * Bundles an optional tag, display text and click callback into one value.
 */
package onboarding.beacon.components

data class AgreementLink(val tag: String?, val text: String, val onClick: () -> Unit)
