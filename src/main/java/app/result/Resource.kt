package app.result

/** A value being loaded: loading, loaded, or failed with a message. */
sealed interface Resource<out T> {
    data object Loading : Resource<Nothing>

    data class Success<out T>(val data: T) : Resource<T>

    data class Error(val message: String?) : Resource<Nothing>
}
