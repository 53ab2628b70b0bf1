package com.talrebex.vlauthentication.selections

import H5.g_2
import H5.h_2
import H5.m
import com.talrebex.vlauthentication.type.AuthorizationToken
import com.talrebex.vlauthentication.type.GraphQLString

object IdentitySignInAnonymousMutationSelections {
	/**
	 * Here authorizationToken uses the bare GraphQLString, unlike the token fields of the sign-in
	 * sets.
	 */
	private val __identitySignInAnonymous: List<h_2> = listOf(
		h_2(
			"authorizationToken",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * Takes input and site, with no device argument.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identitySignInAnonymous",
			AuthorizationToken.type,
			emptyList(),
			listOf(
				g_2("input", m("input")),
				g_2("site", m("site"))
			),
			__identitySignInAnonymous
		)
	)
}
