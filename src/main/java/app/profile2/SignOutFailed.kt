/*
 * Profile event holding the error from a failed sign-out, which is shown as a toast.
 */
package app.profile2

data class SignOutFailed(val error: Throwable) : ProfileEvent()
