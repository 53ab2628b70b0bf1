package app.login

/**
 * Where the login screen asks to go; the app's navigation (AuthNavigationHandler) opens the
 * matching route.
 */
sealed interface LoginEvent

/** Create an account: the register screen. */
data object LoginRegisterClick : LoginEvent

/** Sign in with a one-time code: the OTP login screen. */
data object LoginOtpClick : LoginEvent

/** Forgotten password: the forgot-password screen. */
data object LoginForgotPasswordClick : LoginEvent

/** The account error screen. */
data object LoginErrorClick : LoginEvent
