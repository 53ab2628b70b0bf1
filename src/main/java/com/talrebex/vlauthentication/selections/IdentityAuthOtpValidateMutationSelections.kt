@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLInt
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseSignIn
import com.apollographql.apollo3.api.notNull

/**
 * Selections for the identityAuthOtpValidate mutation. Every field name string must match the
 * schema spelling exactly.
 */
object IdentityAuthOtpValidateMutationSelections {
	/**
	 * Nine fields, a subset of the social sign-in sets: picture, passwordEnabled, phoneNumber and
	 * providers are absent. Only the two token fields go through q_2.t.
	 */
	private val __identityAuthOtpValidate: List<h_2> = listOf(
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
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"email",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"name",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"isSubscribed",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"provider",
			GraphQLString.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"phoneCode",
			GraphQLInt.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"existingUser",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		)
	)

	/**
	 * Takes key, otp and site. Each argument name is given to m under the same string.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identityAuthOtpValidate",
			TokenResponseSignIn.type,
			null,
			emptyList(),
			listOf(
				g_2("key", m("key")),
				g_2("otp", m("otp")),
				g_2("site", m("site"))
			),
			__identityAuthOtpValidate
		)
	)
}
