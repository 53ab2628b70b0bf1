package com.talrebex.vlauthentication

import kotlinx.coroutines.flow.onStart

/**
 * Fetches the list of country codes by collecting from [VLAuthentication.getCountryCodes].
 *
 * Internally delegates result processing to [CountryCodesCollector].
 */
suspend fun fetchCountryCodes() {
    // The start action does nothing
    VLAuthentication.getCountryCodes().onStart { }.collect(CountryCodesCollector)
}
