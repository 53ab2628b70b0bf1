/*
 * Models one tag entry read by Gson, in which only originRegion, title and id are typed as String
 * and every other key is kept as Any?. For an Any? field Gson builds its generic form: a map for
 * an object, a list for an array, a Double for a number, or a String or Boolean, so an addedDate
 * of 5 comes back as 5.0. toString joins all twenty-one fields for logging.
 */
package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo

import com.google.gson.annotations.SerializedName

class TagsItem{

	@field:SerializedName("updateDate")
	var updateDate: Any? = null

	@field:SerializedName("requireLogin")
	var requireLogin: Any? = null

	@field:SerializedName("images")
	var images: Any? = null

	@field:SerializedName("addedDate")
	var addedDate: Any? = null

	@field:SerializedName("isOverlay")
	var isOverlay: Any? = null

	/**
	 * "visible" and "isVisible" are read as separate keys. By default Kotlin would give isVisible
	 * the setter setVisible, which is the same JVM name as this property's setter, and the JvmName
	 * annotations below avoid that.
	 */
	@field:SerializedName("visible")
	var visible: Any? = null

	@field:SerializedName("registeredDate")
	var registeredDate: Any? = null

	@field:SerializedName("originRegion")
	var originRegion: String? = null

	@field:SerializedName("promoImages")
	var promoImages: Any? = null

	@field:SerializedName("publishDate")
	var publishDate: Any? = null

	@field:SerializedName("description")
	var description: Any? = null

	// Explicit accessor names keep this apart from the accessors of "visible"
	@field:SerializedName("isVisible")
	@get:JvmName("getIsVisible")
	@set:JvmName("setIsVisible")
	var isVisible: Any? = null

	@field:SerializedName("title")
	var title: String? = null

	@field:SerializedName("titleOverride")
	var titleOverride: Any? = null

	@field:SerializedName("badgeImages")
	var badgeImages: Any? = null

	@field:SerializedName("siteOwner")
	var siteOwner: Any? = null

	@field:SerializedName("isFreeAccess")
	var isFreeAccess: Any? = null

	@field:SerializedName("id")
	var id: String? = null

	@field:SerializedName("permalink")
	var permalink: Any? = null

	@field:SerializedName("seo")
	var seo: Any? = null

	@field:SerializedName("poster")
	var poster: Any? = null

	/**
	 * Any? fields print through their own toString, so a map shows as {key=value} and a number
	 * shows with a trailing .0.
	 */
	override fun toString(): String{
		return "TagsItem{" +
				"updateDate = '" + updateDate + '\'' +
				",requireLogin = '" + requireLogin + '\'' +
				",images = '" + images + '\'' +
				",addedDate = '" + addedDate + '\'' +
				",isOverlay = '" + isOverlay + '\'' +
				",visible = '" + visible + '\'' +
				",registeredDate = '" + registeredDate + '\'' +
				",originRegion = '" + originRegion + '\'' +
				",promoImages = '" + promoImages + '\'' +
				",publishDate = '" + publishDate + '\'' +
				",description = '" + description + '\'' +
				",isVisible = '" + isVisible + '\'' +
				",title = '" + title + '\'' +
				",titleOverride = '" + titleOverride + '\'' +
				",badgeImages = '" + badgeImages + '\'' +
				",siteOwner = '" + siteOwner + '\'' +
				",isFreeAccess = '" + isFreeAccess + '\'' +
				",id = '" + id + '\'' +
				",permalink = '" + permalink + '\'' +
				",seo = '" + seo + '\'' +
				",poster = '" + poster + '\'' +
				"}"
	}
}
