/*
 * Gson-mapped holder for one HLS stream URL with its key pair id, policy and signature strings,
 * plus a file size of any JSON type.
 */
package com.talrebex.vlanalytics.common.entitlementPoJo

import com.google.gson.annotations.SerializedName

class HlsDetail {
	@SerializedName("fileSize")
	var fileSize: Any? = null

	@SerializedName("keypairId")
	var keypairId: String? = null

	@SerializedName("policy")
	var policy: String? = null

	@SerializedName("signature")
	var signature: String? = null

	@SerializedName("url")
	var url: String? = null

	/**
	 * Prints only fileSize and url; keypairId, policy and signature are left out.
	 */
	override fun toString(): String {
		return "HlsDetail{fileSize = '" + fileSize + '\'' +
				",url = '" + url + '\'' +
				"}"
	}
}
