/*
 * Parcelable holder for a plan type and its lists of plan and plan-group ids, read by Gson from
 * the JSON keys named in SerializedName.
 */
package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so keys missing from the JSON stay null.
 */
@Keep
@Parcelize
data class Plan(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("planIds")
    val planIds: ArrayList<String>? = null,
    @SerializedName("planGroupIds")
    val planGroupIds: ArrayList<String>? = null
) : Parcelable
