package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName as b_2

import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so a Plan built with no arguments is valid.
 * Readers must handle any of the three fields being absent.
 */
@Keep
@Parcelize
data class Plan(
    @b_2("type")
    val type: String? = null,
    @b_2("planIds")
    val planIds: ArrayList<String>? = null,
    @b_2("planGroupIds")
    val planGroupIds: ArrayList<String>? = null
) : Parcelable
