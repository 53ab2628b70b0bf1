package app.error

/**
 * An error a form shows: EmptyEmailError, InvalidEmailError, or any failure as DefaultError.
 */
sealed interface ErrorMessage

/** The email field was left empty. */
data object EmptyEmailError : ErrorMessage

/** The email does not look like an address. */
data object InvalidEmailError : ErrorMessage
