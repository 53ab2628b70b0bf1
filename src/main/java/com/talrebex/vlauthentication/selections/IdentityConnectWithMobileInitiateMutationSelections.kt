@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.IdentityConnectWithMobileInitiateResponse

object IdentityConnectWithMobileInitiateMutationSelections {
	/**
	 * The selected key field has the same name as the key argument of the disconnect and
	 * OTP-validate mutations.
	 */
	private val __identityConnectWithMobileInitiate: List<h_2> = listOf(
		h_2(
			"key",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * Four arguments: device, deviceMetadata and deviceName are passed alongside site.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identityConnectWithMobileInitiate",
			IdentityConnectWithMobileInitiateResponse.type,
			null,
			emptyList(),
			listOf(
				g_2("device", m("device")),
				g_2("deviceMetadata", m("deviceMetadata")),
				g_2("deviceName", m("deviceName")),
				g_2("site", m("site"))
			),
			__identityConnectWithMobileInitiate
		)
	)
}
