/*
 * Compiled selections for identityConnectWithMobileInitiate, which sends device, deviceMetadata,
 * deviceName and site as variables and reads back only a nullable string named key from an
 * IdentityConnectWithMobileInitiateResponse.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.IdentityConnectWithMobileInitiateResponse

object IdentityConnectWithMobileInitiateMutationSelections {
	private val __identityConnectWithMobileInitiate: List<CompiledField> = listOf(
		CompiledField(
			"key",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * The alias slot is null, so the response key is the field name itself, and the empty
	 * condition list means the field is always selected.
	 */
	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identityConnectWithMobileInitiate",
			IdentityConnectWithMobileInitiateResponse.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("device", CompiledVariable("device")),
				CompiledArgument("deviceMetadata", CompiledVariable("deviceMetadata")),
				CompiledArgument("deviceName", CompiledVariable("deviceName")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identityConnectWithMobileInitiate
		)
	)
}
