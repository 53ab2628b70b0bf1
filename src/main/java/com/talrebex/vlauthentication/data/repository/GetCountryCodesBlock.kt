/*
 * Fetches the country dial-code list through the repository's countryCodeApi and emits it, as a
 * single list, to the collector passed to invoke.
 */
package com.talrebex.vlauthentication.data.repository

import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetCountryCodesBlock(
    private val `$url`: String,
    private val repository: AuthenticationRepositoryImpl
) {
    suspend operator fun invoke(flowCollector: FlowCollector<List<CountryCodeResponse>>) {
        // An empty URL falls back to the default dial codes file
        val url =  if (`$url`.isEmpty()) "https://cdn.example/assets/CountryDialCodes.json" else `$url`
        val response = repository.countryCodeApi.getCountryCodes(url)
        // A non-successful response emits nothing and raises no error here, so the collector
        // simply receives no list.
        if (response.isSuccessful) {
            // A successful response with a null body emits an empty list.
            val countryCodes = response.body().orEmpty()
            flowCollector.emit(countryCodes)
        }
    }
}
