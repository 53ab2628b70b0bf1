/*
 * Describes the identityUpdateUserProfileInitial mutation's selections. It is a nullable root
 * field with input and site bound to same-named operation variables, selecting eight nullable
 * scalars covering contact details and consent flags. The private field list is passed to __root
 * through selections, so it has to be declared above it.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLBoolean
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.UserProfileIntitalResponse

object UpdateUserProfileInitialMutationSelections {
  /**
   * No field here uses notNull, so code reading the result must allow every value, the consent
   * booleans included, to be null. No field is a list type.
   */
  private val __identityUpdateUserProfileInitial: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "name", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "phoneNumber", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "vppaCompliance", 
          type = GraphQLBoolean.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "email", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "emailConsent", 
          type = GraphQLBoolean.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "whatsappConsent", 
          type = GraphQLBoolean.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "unverifiedEmail", 
          type = GraphQLString.type
      ) 
      .build(), 
      CompiledField.Builder(
          name = "unverifiedPhone", 
          type = GraphQLString.type
      ) 
      .build()
  )

  /**
   * Only input and site are bound; unlike the OTP mutations, no device argument is sent.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identityUpdateUserProfileInitial", 
          type = UserProfileIntitalResponse.type
      ) 
      .arguments(listOf(
          CompiledArgument("input", 
              CompiledVariable("input")
          ),
          CompiledArgument("site", 
              CompiledVariable("site")
          )
      ))
      .selections(__identityUpdateUserProfileInitial)
      .build()
  )
}
