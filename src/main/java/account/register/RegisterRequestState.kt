package account.register

/**
 * State of the register request: idle (the form is shown) or failed with the error shown in its
 * place.
 */
sealed interface RegisterRequestState {
    data class Error(val error: Throwable?) : RegisterRequestState
}

/** No request running and no error to show. */
data object RegisterIdle : RegisterRequestState
