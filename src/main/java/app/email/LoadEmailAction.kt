package app.email

/**
 * Reads the stored email once and publishes it to emailState.
 */
class LoadEmailAction(val store: EmailStore) {
    suspend fun load() {
        try {
            // The flow is updated only when this read succeeds.
            val result = store.preferenceDataStore.getString(key = "email")
            store.emailState.value = result
        } catch (e: Throwable) {
            // A failed read is ignored and leaves the email unset.
        }
    }
}
