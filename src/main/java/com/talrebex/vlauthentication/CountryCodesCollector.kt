package com.talrebex.vlauthentication

import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * A singleton [FlowCollector] that consumes a [Result] containing a list of [CountryCodeResponse]
 * and updates [VLAuthentication] with the relevant data.
 *
 * It also identifies the default country code based on the device's current locale using
 * [CommonUtils.getCountryCodeFromLocale].
 */
object CountryCodesCollector : FlowCollector<Result<List<CountryCodeResponse>>> {

    /**
     * This is a shared singleton, so each successful emission overwrites the stored list and
     * default country. A failure leaves earlier values unchanged.
     */
    override suspend fun emit(value: Result<List<CountryCodeResponse>>) {
        // Handle successful result
        value.onSuccess { data ->
            // Store the country list
            VLAuthentication.countryCodeResponses = data

            // Find the country matching the current locale code (if any)
            VLAuthentication.defaultCountry = VLAuthentication.countryCodeResponses?.find {
                // Matching is exact string equality. If nothing matches, defaultCountry is set to
                // null.
                it.code == CommonUtils.getCountryCodeFromLocale(
                    context = VLAuthentication.context
                )
            }
        }

        // Handle failure
        value.onFailure { error ->
            error.printStackTrace()
        }
    }
}
