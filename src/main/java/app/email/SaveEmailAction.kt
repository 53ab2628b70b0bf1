/*
 * Writes the email to preferences, then publishes it to the store.
 */
package app.email

class SaveEmailAction(private val store: EmailStore, private val email: String) {
    suspend fun save() {
        store.preferenceDataStore.setString(key = "email", value = email)
        store.emailState.value = email
    }
}
