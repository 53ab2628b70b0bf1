/*
 * Describes the identitySignOtpPasswordless mutation's result shape for Apollo: a nullable root
 * field with device, input and site bound to same-named operation variables, selecting thirteen
 * scalar subfields. The subfield list is private and is plugged into __root through selections. It
 * must therefore be declared before __root, since object properties initialize in declaration
 * order.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLInt
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.TokenResponseSignIn

object SignOtpPasswordlessMutationSelections {
  /**
   * Only the two tokens are notNull here, whereas the TVE sign-in selections also require userId.
   * phoneCode is the one integer field, and providers is a nullable list of nullable strings.
   * Every other field, including existingUser and passwordEnabled, may be null.
   */
  private val __identitySignOtpPasswordless: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "authorizationToken", 
          type = GraphQLString.type.notNull()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "refreshToken", 
          type = GraphQLString.type.notNull()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "userId", 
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
          name = "picture", 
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
          name = "passwordEnabled", 
          type = GraphQLBoolean.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "phoneNumber", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "phoneCode", 
          type = GraphQLInt.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "providers", 
          type = GraphQLString.type.list()
      ) 
      .build(), 
      CompiledField.Builder(
          name = "existingUser", 
          type = GraphQLBoolean.type
      ) 
      .build()
  )

  /**
   * The three arguments are device, input and site, and each argument name equals its variable
   * name. A value is therefore taken from the variables under the same key. A missing variable
   * affects only the argument it feeds.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identitySignOtpPasswordless", 
          type = TokenResponseSignIn.type
      ) 
      .arguments(listOf(
          CompiledArgument("device", 
              CompiledVariable("device")
          ),
          CompiledArgument("input", 
              CompiledVariable("input")
          ),
          CompiledArgument("site", 
              CompiledVariable("site")
          )
      ))
      .selections(__identitySignOtpPasswordless)
      .build()
  )
}
