/*
 * Gson-mapped set of three URL strings, licence, certificate and a plain url, each null when its
 * JSON key is absent.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class FairPlay {
	@SerializedName("licenseUrl")
	var licenseUrl: String? = null

	@SerializedName("certificateUrl")
	var certificateUrl: String? = null

	@SerializedName("url")
	var url: String? = null

	override fun toString(): String {
		return "FairPlay{" +
				"licenseUrl = '" + licenseUrl + '\'' +
				",certificateUrl = '" + certificateUrl + '\'' +
				",url = '" + url + '\'' +
				"}"
	}
}
