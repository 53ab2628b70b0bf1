package com.talrebex.vlanalytics.common

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

class PreRoll : Serializable {
    /**
     * This stays null unless it is set. Serializing with a non-null value works only if AdTags is
     * itself Serializable.
     */
    @b_2("adTags")
    var adTags: AdTags? = null
}
