@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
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
			null,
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
			null,
			emptyList(),
			listOf(
				g_2("input", m("input")),
				g_2("site", m("site"))
			),
			__identitySignInAnonymous
		)
	)
}
