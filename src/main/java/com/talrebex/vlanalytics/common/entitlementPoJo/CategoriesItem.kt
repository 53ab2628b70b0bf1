/*
 * Gson maps the JSON keys originRegion, id and title onto these nullable strings, and toString
 * prints all three. Any key that is absent leaves its field null.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class CategoriesItem {

	@field:SerializedName("originRegion")
	var originRegion: String? = null



	@field:SerializedName("title")
	var title: String? = null

	override fun toString(): String {
		return "CategoriesItem{" +
				"originRegion = '" + originRegion + '\''+
				",id = '" + id + '\''+
				",title = '" + title + '\''+
				"}"
	}


	@field:SerializedName("id")
	var id: String? = null

}
