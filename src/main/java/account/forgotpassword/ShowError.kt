/*
 * Carries a Throwable as the event that ContextSuspendAction shows as a message.
 */
package account.forgotpassword

data class ShowError(val error: Throwable)
