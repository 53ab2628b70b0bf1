/*
 * Runs the config loader's fetch-and-activate on the IO dispatcher and returns its result.
 */
package app.identity2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IdentityManager.loadConfig() =
    withContext(context = Dispatchers.IO) {
        initializer.configLoader.tryFetchAndActivate()
    }
