@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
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
			null,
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
			null,
			emptyList(),
			listOf(
				g_2("key", m("key")),
				g_2("site", m("site"))
			),
			__identityConnectWithMobileDisconnect
		)
	)
}
