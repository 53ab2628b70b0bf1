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
			"phoneCode",
			GraphQLInt.type,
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
	 * Takes key, otp and site. Each argument name is given to m under the same string.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identityAuthOtpValidate",
			TokenResponseSignIn.type,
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
