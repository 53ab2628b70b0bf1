package com.talrebex.vlauthentication.selections

import H5.g_2
import H5.h_2
import H5.m
import Kj.q_2
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.RefreshTokenResponse

object IdentityRefreshTokenRequestMutationSelections {
	/**
	 * All three fields go through q_2.t. The sign-in sets leave userId on the bare GraphQLString.
	 */
	private val __identityRefreshToken: List<h_2> = listOf(
		h_2(
			"authorizationToken",
			q_2.t(GraphQLString.type),
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"refreshToken",
			q_2.t(GraphQLString.type),
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"userId",
			q_2.t(GraphQLString.type),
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
