/*
 * Result state holding the repository's success message for display.
 */
package account.forgotpassword

data class Success(val message: String) : ForgotPasswordResult()
