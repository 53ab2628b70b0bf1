/*
 * Describes, as Apollo compiled selections, the shape of the identitySignInTve mutation. It has
 * one nullable root field whose input and site arguments are bound to operation variables of the
 * same names, and a flat set of thirteen scalar subfields. __root is the public entry point and
 * nests the private list through selections. The private list must therefore stay declared first,
 * because object properties initialize from top to bottom.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseDevice

object IdentitySignInTveRequestMutationSelections {
  /**
   * Only userId, authorizationToken and refreshToken are wrapped in notNull, so every other field
   * here may come back null. providers is a nullable list whose items are also nullable strings.
   */
  private val __identitySignInTve: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "userId", 
          type = GraphQLString.type.notNull()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "tveUserId", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "email", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "name", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "isSubscribed", 
          type = GraphQLBoolean.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "provider", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "providers", 
          type = GraphQLString.type.list()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "idpName", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "idpLogo", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "planId", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "upstreamUserId", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "authorizationToken", 
          type = GraphQLString.type.notNull()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "refreshToken", 
          type = GraphQLString.type.notNull()
      ) 
      .build()
  )

  /**
   * The root type carries no notNull, so the whole result may be null even though three of its
   * subfields are non-null. Argument values are not fixed here; each is looked up in the
   * operation's variables under the name given to CompiledVariable.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identitySignInTve", 
          type = TokenResponseDevice.type
      ) 
      .arguments(listOf(
          CompiledArgument("input", 
              CompiledVariable("input")
          ),
          CompiledArgument("site", 
              CompiledVariable("site")
          )
      ))
      .selections(__identitySignInTve)
      .build()
  )
}
