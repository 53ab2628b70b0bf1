@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLInt
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseSignIn
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Selections for identitySignInApple. The field list is identical to the Facebook and Google
 * sign-in sets, name for name and in the same order.
 */
object IdentitySignInAppleRequestMutationSelections {
	/**
	 * Thirteen fields. Only the token pair goes through q_2.t and only providers goes through
	 * q_2.s. Every other field uses the bare type.
	 */
	private val __identitySignInApple: List<h_2> = listOf(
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
			"picture",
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
			"passwordEnabled",
			GraphQLBoolean.type,
			null,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"phoneNumber",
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
			"providers",
			GraphQLString.type.list(),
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
	 * Takes device, input and site. The Facebook sign-in takes no device argument.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identitySignInApple",
			TokenResponseSignIn.type,
			null,
			emptyList(),
			listOf(
				g_2("device", m("device")),
				g_2("input", m("input")),
				g_2("site", m("site"))
			),
			__identitySignInApple
		)
	)
}
