/*
 * Holds a category's id, title and origin region as Gson reads them from the keys named in
 * @SerializedName, and any missing key leaves its field null.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class PrimaryCategory{

	@field:SerializedName("originRegion")
	var originRegion: String? = null

	@field:SerializedName("id")
	var id: String? = null

	@field:SerializedName("title")
	var title: String? = null

	override fun toString(): String{
		return "PrimaryCategory{" +
				"originRegion = '" + originRegion + '\'' +
				",id = '" + id + '\'' +
				",title = '" + title + '\'' +
				"}"
	}
}
