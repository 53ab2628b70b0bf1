@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.RefreshTokenResponse
import com.apollographql.apollo3.api.notNull

object IdentityRefreshTokenRequestMutationSelections {
	/**
	 * All three fields go through q_2.t. The sign-in sets leave userId on the bare GraphQLString.
	 */
	private val __identityRefreshToken: List<h_2> = listOf(
		h_2(
			"authorizationToken",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"refreshToken",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"userId",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * The refreshToken argument and the selected refreshToken field share a name but sit at
	 * different levels.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identityRefreshToken",
			RefreshTokenResponse.type,
			null,
			emptyList(),
			listOf(
				g_2("device", m("device")),
				g_2("refreshToken", m("refreshToken")),
				g_2("site", m("site"))
			),
			__identityRefreshToken
		)
	)
}
