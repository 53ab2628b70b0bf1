/*
 * Describes the identityInitiateSignOtp mutation's selections: a nullable root field taking
 * device, input and site from same-named operation variables, and selecting only a nullable key
 * string.
 */
package com.talrebex.vlauthentication.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.talrebex.vlauthentication.type.GraphQLString
import com.talrebex.vlauthentication.type.InitiateSignOtpResponse

object InitiateSignOtpRequestMutationSelections {
  private val __identityInitiateSignOtp: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "key", 
          type = GraphQLString.type
      ) 
      .build()
  )

  /**
   * Arguments are bound by variable name, so renaming a variable in the operation needs the
   * matching name here. The key list above must stay declared first.
   */
  val __root: List<CompiledField> = listOf(
      CompiledField.Builder(
          name = "identityInitiateSignOtp", 
          type = InitiateSignOtpResponse.type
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
      .selections(__identityInitiateSignOtp)
      .build()
  )
}
