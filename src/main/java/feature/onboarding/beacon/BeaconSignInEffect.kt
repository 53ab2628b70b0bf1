/*
 * Route strings that the sign-in screen passes to its navigation callback.
 */
package feature.onboarding.beacon

const val ROOT_RESTORE_ROUTE = "root/restore"
const val ROOT_ONBOARDING_ROUTE = "root/onboarding"
