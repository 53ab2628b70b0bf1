package com.talrebex.vlauthentication.selections

import H5.g_2
import H5.h_2
import H5.m
import Kj.q_2
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLInt
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseSignIn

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
			q_2.t(GraphQLString.type),
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"refreshToken",
			q_2.t(GraphQLString.type),
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"userId",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"email",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"name",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"picture",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"isSubscribed",
			GraphQLBoolean.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"provider",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"passwordEnabled",
			GraphQLBoolean.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"phoneNumber",
			GraphQLString.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"phoneCode",
			GraphQLInt.type,
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"providers",
			q_2.s(GraphQLString.type),
			emptyList(),
			emptyList(),
			emptyList(),
		),
		h_2(
			"existingUser",
			GraphQLBoolean.type,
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
