/*
 * Holds one poster image record that Gson fills from JSON, matching each key named in
 * @SerializedName to the field under it, and toString renders every field for logging.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class PosterImage{

	/**
	 * The three Long fields are primitive, so a missing key or a JSON null leaves 0 rather than
	 * null, and callers cannot tell an absent date from a real 0.
	 */
	@field:SerializedName("addedDate")
	var addedDate: Long = 0

	@field:SerializedName("secureUrl")
	var secureUrl: String? = null

	@field:SerializedName("originRegion")
	var originRegion: String? = null

	@field:SerializedName("publishDate")
	var publishDate: Long = 0

	@field:SerializedName("name")
	var name: String? = null

	@field:SerializedName("siteOwner")
	var siteOwner: String? = null

	@field:SerializedName("id")
	var id: String? = null

	@field:SerializedName("imageTag")
	var imageTag: String? = null

	@field:SerializedName("url")
	var url: String? = null

	@field:SerializedName("updateDate")
	var updateDate: Long = 0

	override fun toString(): String{
		return "PosterImage{" +
				"updateDate = '" + updateDate + '\'' +
				",secureUrl = '" + secureUrl + '\'' +
				",addedDate = '" + addedDate + '\'' +
				",originRegion = '" + originRegion + '\'' +
				",publishDate = '" + publishDate + '\'' +
				",name = '" + name + '\'' +
				",siteOwner = '" + siteOwner + '\'' +
				",id = '" + id + '\'' +
				",imageTag = '" + imageTag + '\'' +
				",url = '" + url + '\'' +
				"}"
	}
}
