/*
 * Describes the identitySignOutUser mutation's selections: a nullable root field taking device and
 * site from same-named operation variables, and selecting one non-null status string.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.ResponseOK

object SignOutUserMutationSelections {
  private val __identitySignOutUser: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "status", 
          type = GraphQLString.type.notNull()
      ) 
      .build()
  )

  /**
   * status is typed non-null, but the root itself may be null, since ResponseOK.type is not
   * wrapped in notNull. The status list above must stay declared before this property.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identitySignOutUser", 
          type = ResponseOK.type
      ) 
      .arguments(listOf(
          CompiledArgument("device", 
              CompiledVariable("device")
          ),
          CompiledArgument("site", 
              CompiledVariable("site")
          )
      ))
      .selections(__identitySignOutUser)
      .build()
  )
}
