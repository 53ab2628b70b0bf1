package com.talrebex.vlauthentication.domain.model.tve

import com.google.gson.annotations.SerializedName as b_2
import androidx.annotation.Keep

/**
 * No field is nullable or defaulted, so each value must be passed at construction.
 */
@Keep
data class ConflictDetail(

    @b_2("applicationName")
    val applicationName: String,

    @b_2("channel")
    val channel: String,

    @b_2("deviceName")
    val deviceName: String,

    @b_2("metadata")
    val metadata: Metadata,

    @b_2("startedAt")
    val startedAt: String,

    @b_2("terminationCode")
    val terminationCode: String
)
