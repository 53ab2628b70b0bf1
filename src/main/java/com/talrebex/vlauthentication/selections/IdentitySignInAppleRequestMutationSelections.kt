/*
 * Compiled selections for identitySignInApple, whose root field binds the device, input and site
 * variables and returns a TokenResponseSignIn. The child list names the thirteen scalars read from
 * that result. It reuses the GraphQLString, GraphQLBoolean and GraphQLInt type objects and wraps
 * them in notNull() or list() where a field needs it. __root nests that list as its selections, so
 * a walk of the tree visits the root field first and the thirteen scalars beneath it.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLInt
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseSignIn
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object IdentitySignInAppleRequestMutationSelections {
	/**
	 * Compared with the OTP validation selections, this list adds picture, passwordEnabled,
	 * phoneNumber and providers. providers is GraphQLString.type.list() with no notNull() at
	 * either level, so both a null list and a list holding one string and one null fit its type.
	 */
	private val __identitySignInApple: List<CompiledField> = listOf(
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
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"email",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"name",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"picture",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"isSubscribed",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"provider",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"passwordEnabled",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"phoneNumber",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"phoneCode",
			GraphQLInt.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"providers",
			GraphQLString.type.list(),
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		CompiledField(
			"existingUser",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identitySignInApple",
			TokenResponseSignIn.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("device", CompiledVariable("device")),
				CompiledArgument("input", CompiledVariable("input")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identitySignInApple
		)
	)
}
