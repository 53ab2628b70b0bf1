/*
 * Loads the country code list with one GET to a caller-supplied URL, parsed as a list.
 */
package com.talrebex.vlauthentication.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import androidx.annotation.Keep
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse

@Keep
interface CountryCodeApi {
    @GET
    suspend fun getCountryCodes(@Url url: String): Response<List<CountryCodeResponse>>
}
