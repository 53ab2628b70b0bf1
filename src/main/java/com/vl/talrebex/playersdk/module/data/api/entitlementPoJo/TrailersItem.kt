/*
 * Represents one trailer entry read by Gson. Only id is typed as String, while the other keys,
 * title included, are kept as Any? in Gson's generic form of maps, lists, Doubles, Strings or
 * Booleans. toString lists all eight fields.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class TrailersItem{

	@field:SerializedName("videoImageUrl")
	var videoImageUrl: Any? = null

	@field:SerializedName("posterImageUrl")
	var posterImageUrl: Any? = null

	@field:SerializedName("bannerImageUrl")
	var bannerImageUrl: Any? = null

	@field:SerializedName("mediaType")
	var mediaType: Any? = null

	@field:SerializedName("videoAssets")
	var videoAssets: Any? = null

	/**
	 * A missing "id" key leaves this null, so it cannot be assumed present.
	 */
	@field:SerializedName("id")
	var id: String? = null

	@field:SerializedName("permalink")
	var permalink: Any? = null

	@field:SerializedName("title")
	var title: Any? = null

	override fun toString(): String{
		return "TrailersItem{" + 
			"videoImageUrl = '" + videoImageUrl + '\'' + 
			",posterImageUrl = '" + posterImageUrl + '\'' + 
			",bannerImageUrl = '" + bannerImageUrl + '\'' + 
			",mediaType = '" + mediaType + '\'' + 
			",videoAssets = '" + videoAssets + '\'' + 
			",id = '" + id + '\'' + 
			",permalink = '" + permalink + '\'' + 
			",title = '" + title + '\'' + 
			"}"
		}
}
