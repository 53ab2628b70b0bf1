/*
 * Compiled selections for identitySignInAnonymous: the input and site variables go in, and an
 * AuthorizationToken object comes back carrying one string.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.AuthorizationToken
import com.talrebex.vlauthentication.type.GraphQLString

object IdentitySignInAnonymousMutationSelections {
	/**
	 * authorizationToken is left nullable here, whereas the TokenResponseSignIn selections wrap it
	 * in notNull().
	 */
	private val __identitySignInAnonymous: List<CompiledField> = listOf(
		CompiledField(
			"authorizationToken",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identitySignInAnonymous",
			AuthorizationToken.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("input", CompiledVariable("input")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identitySignInAnonymous
		)
	)
}
