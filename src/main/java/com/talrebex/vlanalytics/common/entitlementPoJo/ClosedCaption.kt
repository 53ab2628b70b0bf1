/*
 * A caption track parsed by Gson, with format, url and language as strings. The ids, dates,
 * permalink, owner and size are typed Any?, so Gson stores whatever JSON type arrives, such as a
 * string, a number or a map. isSelected starts false, and its accessors are renamed for Java
 * callers.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class ClosedCaption {

	@field:SerializedName("addedDate")
	var addedDate: Any? = null

	@field:SerializedName("format")
	var format: String? = null

	@field:SerializedName("id")
	var id: Any? = null

	@field:SerializedName("originRegion")
	var originRegion: String? = null

	@field:SerializedName("permalink")
	var permalink: Any? = null

	@field:SerializedName("url")
	var url: String? = null

	@field:SerializedName("publishDate")
	var publishDate: Any? = null

	@field:SerializedName("registeredDate")
	var registeredDate: Any? = null

	@field:SerializedName("language")
	var language: String? = null

	@field:SerializedName("siteOwner")
	var siteOwner: Any? = null

	@field:SerializedName("updateDate")
	var updateDate: Any? = null

	// Local selection state, not part of the serialized payload
	@get:JvmName("getIsSelected")
	@set:JvmName("setIsSelected")
	var isSelected: Boolean = false

	/**
	 * Like the other Any? fields, callers must check its runtime type before using it.
	 */
	@field:SerializedName("size")
	var size : Any?= null
}
