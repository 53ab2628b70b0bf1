package com.talrebex.vlauthentication.data.api

import retrofit2.Response as S_2
import retrofit2.http.GET as f_2
import retrofit2.http.Url as y
import androidx.annotation.Keep
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse

@Keep
interface CountryCodeApi {
    @f_2
    suspend fun getCountryCodes(@y url: String): S_2<List<CountryCodeResponse>>
}
