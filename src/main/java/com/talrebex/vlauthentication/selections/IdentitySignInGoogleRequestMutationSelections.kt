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
 * Selections for identitySigninGoogle. The field list is identical to the Apple and Facebook
 * sign-in sets.
 */
object IdentitySignInGoogleRequestMutationSelections {
	/**
	 * Thirteen fields. Only the token pair goes through q_2.t and only providers goes through
	 * q_2.s.
	 */
	private val __identitySigninGoogle: List<h_2> = listOf(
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
	 * Spelled with a lowercase "in", unlike identitySignInApple and identitySignInFacebook. The
	 * string must match the schema exactly. Takes device, input and site.
	 */
	val __root: List<h_2> = listOf(
		h_2(
			"identitySigninGoogle",
			TokenResponseSignIn.type,
			emptyList(),
			listOf(
				g_2("device", m("device")),
				g_2("input", m("input")),
				g_2("site", m("site"))
			),
			__identitySigninGoogle
		)
	)
}
