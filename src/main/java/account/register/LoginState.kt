package account.register

/**
 * State of the register request: idle (the form is shown) or failed with the error shown in its
 * place.
 */
sealed interface LoginState {
    data class Error(val error: Throwable?) : LoginState
}

/** No request running and no error to show. */
data object BorderedBoxContent : LoginState
