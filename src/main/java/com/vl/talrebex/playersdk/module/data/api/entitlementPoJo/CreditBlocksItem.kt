/*
 * Gson-mapped holder for one block of credits: a titled list of CreditsItem entries plus two flags
 * that read false when their keys are absent; toString prints every field.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CreditBlocksItem {

    @SerializedName("credits")
    var credits: List<CreditsItem>? = null

    @SerializedName("containsHollywoodCelebrities")
    var isContainsHollywoodCelebrities: Boolean = false

    /**
     * Typed Any so the JSON id can arrive as a string, number or object, whichever Gson yields.
     */
    @SerializedName("id")
    var id: Any? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("containsTVCelebrities")
    var isContainsTVCelebrities: Boolean = false

    override fun toString(): String {
        return "CreditBlocksItem{credits = '$credits',containsHollywoodCelebrities = '$isContainsHollywoodCelebrities',id = '$id',title = '$title',containsTVCelebrities = '$isContainsTVCelebrities'}"
    }
}
