/*
 * Holds an authentication module's optional settings, string metadata and two lists of login
 * button data, and can be passed between Android components as a Parcelable.
 */
package com.talrebex.vlauthentication.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AuthenticationModule(
    val id: String?,
    val settings: Settings?,
    val metadataMap: LinkedHashMap<String, String>? = null,
    val emailLoginSignup: List<LoginButtonData>? = emptyList(),
    val socialLoginSignup: List<LoginButtonData>? = emptyList()
): Parcelable
