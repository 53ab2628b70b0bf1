/*
 * Holds a credits block decoded by Gson: a nullable list of CreditsItem entries, two flags and a
 * title, with absent JSON keys left at null or false.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CreditBlocksItem{
	@SerializedName("credits")
	var credits: List<CreditsItem?>? = null

	@SerializedName("containsHollywoodCelebrities")
	var isContainsHollywoodCelebrities: Boolean = false

	/**
	 * Typed Any?, so Gson keeps the JSON form: a number 5 arrives as Double 5.0 and prints as
	 * '5.0' in toString.
	 */
	@SerializedName("id")
	var id: Any? = null

	@SerializedName("title")
	var title: String? = null

	@SerializedName("containsTVCelebrities")
	var isContainsTVCelebrities: Boolean = false

	override fun toString(): String {
		return "CreditBlocksItem{" +
				"credits = '" + credits + '\'' +
				",containsHollywoodCelebrities = '" + isContainsHollywoodCelebrities + '\'' +
				",id = '" + id + '\'' +
				",title = '" + title + '\'' +
				",containsTVCelebrities = '" + isContainsTVCelebrities + '\'' +
				"}"
	}
}
