@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument as g_2
import com.apollographql.apollo3.api.CompiledField as h_2
import com.apollographql.apollo3.api.CompiledVariable as m
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateResponse

// Field arguments: name, type, conditions, arguments, selections
object IdentityAuthOtpInitiateMutationSelections {
  /**
   * Declared before __root so it is already initialized when __root is built.
   */
  private val __identityAuthOtpInitiate = listOf(
    h_2(
      "key",
      GraphQLString.type,
      null,
      emptyList(),
      emptyList(),
      emptyList()
    )
  )

  /**
   * Four g_2 entries. Each name matches the string passed to its m call.
   */
  val __root: List<h_2> = listOf(
    h_2(
      "identityAuthOtpInitiate",
      IdentityAuthOtpInitiateResponse.type,
      null,
      emptyList(),
      listOf(
        g_2(
          "action",
          m("action")
        ),
        g_2(
          "device",
          m("device")
        ),
        g_2(
          "input",
          m("input")
        ),
        g_2(
          "site",
          m("site")
        )
      ),
      __identityAuthOtpInitiate
    )
  )
}
