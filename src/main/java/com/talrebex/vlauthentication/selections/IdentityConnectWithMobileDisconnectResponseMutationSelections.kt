/*
 * Gives the compiled selection tree for identityConnectWithMobileDisconnect: a root field bound to
 * the key and site variables, whose IdentityConnectWithMobileDisconnectResponse result exposes one
 * nullable Boolean, status.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.IdentityConnectWithMobileDisconnectResponse

object IdentityConnectWithMobileDisconnectResponseMutationSelections {
	/**
	 * Declared before __root because object properties initialize top to bottom, and swapping them
	 * would hand __root a null child list.
	 */
	private val __identityConnectWithMobileDisconnect: List<CompiledField> = listOf(
		CompiledField(
			"status",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identityConnectWithMobileDisconnect",
			IdentityConnectWithMobileDisconnectResponse.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("key", CompiledVariable("key")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identityConnectWithMobileDisconnect
		)
	)
}
