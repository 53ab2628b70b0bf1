/*
 * Builds the shared survey repository from the application context, auth token and enabled flag,
 * and publishes it on Iterate. It then restores the saved user auth token from preferences,
 * decrypting it first when the store is encrypted.
 */
package iterate.survey

import android.support.v4.media.session.x_2
import com.eltevio.android.EltevioApplication

import crypto.StringCipher
import prefs.PreferencesStore

class InitIterateRepository(
  val application: EltevioApplication,
  val authToken: String,
  val enabled: Boolean
) {

  suspend operator fun invoke() {
    val applicationContext = application.applicationContext
    val repository = x_2(applicationContext, authToken, enabled)
    // This is assigned before the calls below, which go through Iterate.iterateRepository, so that
    // they reach this new instance.
    Iterate.iterateRepository = repository
    (repository.c as x_2).b = authToken
    val store = repository.d as PreferencesStore
    var userAuthToken = store.preferences().getString("USER_AUTH_TOKEN", null)
    if (store.encrypted) {
      userAuthToken = (store.cipher as StringCipher).decrypt(userAuthToken)
    }
    // When no token was stored, the repository is only published and keeps no user token.
    if (userAuthToken != null) {
      Iterate.iterateRepository.K(userAuthToken)
      Iterate.iterateRepository.b = x_2(userAuthToken)
    }
  }
}
