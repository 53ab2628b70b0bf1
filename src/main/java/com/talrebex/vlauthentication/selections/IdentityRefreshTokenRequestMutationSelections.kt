/*
 * Compiled selections for identityRefreshToken, which takes device, refreshToken and site as
 * variables and returns a RefreshTokenResponse holding three strings.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.RefreshTokenResponse
import com.apollographql.apollo3.api.notNull

object IdentityRefreshTokenRequestMutationSelections {
	/**
	 * Unlike the sign-in selections, userId is notNull() here alongside both tokens, so every
	 * field of this result is non-nullable. The list sits above __root so that it is already built
	 * when __root reads it.
	 */
	private val __identityRefreshToken: List<CompiledField> = listOf(
		CompiledField(
			"authorizationToken",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"refreshToken",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"userId",
			GraphQLString.type.notNull(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identityRefreshToken",
			RefreshTokenResponse.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("device", CompiledVariable("device")),
				CompiledArgument("refreshToken", CompiledVariable("refreshToken")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identityRefreshToken
		)
	)
}
