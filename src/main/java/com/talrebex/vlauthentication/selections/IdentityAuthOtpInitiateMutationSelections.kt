package com.talrebex.vlauthentication.selections

import H5.g_2
import H5.h_2
import H5.m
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
