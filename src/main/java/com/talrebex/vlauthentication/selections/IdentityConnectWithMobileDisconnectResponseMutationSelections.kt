package com.talrebex.vlauthentication.selections

import H5.g_2
import H5.h_2
import H5.m
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.IdentityConnectWithMobileDisconnectResponse

object IdentityConnectWithMobileDisconnectResponseMutationSelections {
	/**
	 * The only field selected is status, typed as GraphQLBoolean.
	 */
	private val __identityConnectWithMobileDisconnect: List<h_2> = listOf(
		h_2(
			"status",
			GraphQLBoolean.type,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * Takes key and site but no otp, unlike identityAuthOtpValidate.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identityConnectWithMobileDisconnect",
			IdentityConnectWithMobileDisconnectResponse.type,
			emptyList(),
			listOf(
				g_2("key", m("key")),
				g_2("site", m("site"))
			),
			__identityConnectWithMobileDisconnect
		)
	)
}
