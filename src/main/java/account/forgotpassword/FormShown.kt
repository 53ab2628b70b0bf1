package account.forgotpassword

/** The form is shown: no reset link sent yet, or the last attempt failed. */
data object FormShown : ForgotPasswordResult()
