/*
 * Describes the identitySignOutTve mutation's selections: a nullable root field whose only
 * argument, site, comes from the same-named operation variable, selecting one non-null status
 * string.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.ResponseOK

object SignOutTveMutationSelections {
  private val __identitySignOutTve: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "status", 
          type = GraphQLString.type.notNull()
      ) 
      .build()
  )

  /**
   * Unlike the user sign-out selections, no device argument is bound here. The status list above
   * must be declared first because __root reads it while initializing.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identitySignOutTve", 
          type = ResponseOK.type
      ) 
      .arguments(listOf(
          CompiledArgument("site", 
              CompiledVariable("site")
          )
      ))
      .selections(__identitySignOutTve)
      .build()
  )
}
