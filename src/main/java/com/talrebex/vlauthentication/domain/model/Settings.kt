/*
 * Holds four optional color values as strings, read from JSON by Gson using the listed field
 * names. It is also Parcelable, so it can be passed between Android components.
 */
package com.talrebex.vlauthentication.domain.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Each value stays null when its key is missing from the JSON.
 */
@Keep
@Parcelize
data class Settings(
    @SerializedName("activeCTAColor")
    val activeCTAColor: String?,
    @SerializedName("disabledCTAColor")
    val disabledCTAColor: String?,
    @SerializedName("inputBgColor")
    val inputBgColor: String?,
    @SerializedName("moduleBackgroundColor")
    val moduleBackgroundColor: String?,
):Parcelable
