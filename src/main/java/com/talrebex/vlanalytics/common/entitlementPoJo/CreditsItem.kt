/*
 * Gson-mapped credit entry with a title and an origin region, both left null when the JSON lacks
 * them.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CreditsItem {
	@SerializedName("originRegion")
	var originRegion: String? = null

	@SerializedName("title")
	var title: String? = null

	override fun toString(): String {
		return "CreditsItem{" +
				"originRegion = '" + originRegion + '\'' +
				",title = '" + title + '\'' +
				"}"
	}
}
