/*
 * Describes, as Apollo compiled fields, the shape of the identityAuthOtpInitiate mutation: one
 * root field returning IdentityAuthOtpInitiateResponse, whose four arguments are each filled from
 * the operation variable of the same name, and whose only selected sub-field is the string key.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.IdentityAuthOtpInitiateResponse

// Field arguments: name, type, conditions, arguments, selections
object IdentityAuthOtpInitiateMutationSelections {
  /**
   * Must be initialised before __root, which embeds this list as the selection set of its root
   * field, so it stays declared above it.
   */
  private val __identityAuthOtpInitiate = listOf(
    CompiledField(
      "key",
      GraphQLString.type,
      null,
      emptyList(),
      emptyList(),
      emptyList()
    )
  )

  /**
   * Four CompiledArgument entries. Each name matches the string passed to its CompiledVariable call.
   */
  val __root: List<CompiledField> = listOf(
    CompiledField(
      "identityAuthOtpInitiate",
      IdentityAuthOtpInitiateResponse.type,
      null,
      emptyList(),
      listOf(
        CompiledArgument(
          "action",
          CompiledVariable("action")
        ),
        CompiledArgument(
          "device",
          CompiledVariable("device")
        ),
        CompiledArgument(
          "input",
          CompiledVariable("input")
        ),
        CompiledArgument(
          "site",
          CompiledVariable("site")
        )
      ),
      __identityAuthOtpInitiate
    )
  )
}
