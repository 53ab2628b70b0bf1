package com.talrebex.vlauthentication.data.api

import Kp.S_2
import Pp.f_2
import Pp.y
import androidx.annotation.Keep
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse

@Keep
interface CountryCodeApi {
    @f_2
    suspend fun getCountryCodes(@y url: String): S_2<List<CountryCodeResponse>>
}
