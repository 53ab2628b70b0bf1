/*
 * Describes, as Apollo compiled selections, the identityAuthOtpValidate mutation: one root field
 * that takes three operation variables and returns a TokenResponseSignIn, plus the nine scalar
 * fields read from that result. __root is the public entry point and holds the private child list
 * as its selections, so a walk of the tree visits the root field first and its children beneath
 * it. The file-level suppression turns off the compiler's visibility check for the whole file.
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
import com.apollographql.apollo3.api.notNull

object IdentityAuthOtpValidateMutationSelections {
	/**
	 * This list must stay above __root because object properties initialize in source order, and
	 * __root reads it while being built; placed after, it would still be null at that moment. Only
	 * authorizationToken and refreshToken are typed notNull(), and the other seven are nullable.
	 */
	private val __identityAuthOtpValidate: List<CompiledField> = listOf(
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
			"phoneCode",
			GraphQLInt.type,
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

	/**
	 * Takes key, otp and site. Each argument name is given to CompiledVariable under the same string.
	 */
	val __root: List<CompiledField> = listOf(
		CompiledField(
			"identityAuthOtpValidate",
			TokenResponseSignIn.type,
			null,
			emptyList(),
			listOf(
				CompiledArgument("key", CompiledVariable("key")),
				CompiledArgument("otp", CompiledVariable("otp")),
				CompiledArgument("site", CompiledVariable("site"))
			),
			__identityAuthOtpValidate
		)
	)
}
