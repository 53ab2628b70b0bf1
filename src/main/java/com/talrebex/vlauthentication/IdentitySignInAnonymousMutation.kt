package com.talrebex.vlauthentication

import H5.E_2
import H5.G
import H5.a_2
import H5.c_2
import H5.h_2
import H5.n
import H5.y
import H5.z
import L5.e_2
import com.talrebex.vlauthentication.adapter.IdentitySignInAnonymousMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.IdentitySignInAnonymousMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.IdentitySignInAnonymousMutationSelections
import com.talrebex.vlauthentication.type.Mutation
import com.talrebex.vlauthentication.type.SignInAnonymousInput

/**
 * Only site must be supplied. input falls back to E_2.a, which matches $input having no "!" in the
 * document while $site is String!.
 */
data class IdentitySignInAnonymousMutation(
  val site: String,
  val input: G<SignInAnonymousInput?> = E_2.a
) : z<IdentitySignInAnonymousMutation.Data> {
  /**
   * id() returns a fixed constant that does not depend on OPERATION_DOCUMENT, so any edit to the
   * document text needs a matching change here.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): h_2 = h_2("data", Mutation.type, emptyList(), emptyList(),
      IdentitySignInAnonymousMutationSelections.__root)

  override fun serializeVariables(writer: e_2,
      customScalarAdapters: n) {
    IdentitySignInAnonymousMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): a_2<Data> =
      c_2.c(IdentitySignInAnonymousMutation_ResponseAdapter.Data)

  /**
   * Both identitySignInAnonymous and its authorizationToken are nullable, so a response can arrive
   * with no token at all.
   */
  data class Data(
    val identitySignInAnonymous: IdentitySignInAnonymous?
  ) : y

  data class IdentitySignInAnonymous(
    val authorizationToken: String?
  )

  companion object {
    /**
     * mutation IdentitySignInAnonymous($site: String!, $input: SignInAnonymousInput) {
     *   identitySignInAnonymous(site: $site, input: $input) {
     *     authorizationToken
     *   }
     * }
     */
    const val OPERATION_ID: String =
        "d9a7b2efd3248e2a0a6fa5d146aea13b6d9faf1679d6adc7a1b7c1edd21ae1cb"

    const val OPERATION_NAME: String = "IdentitySignInAnonymous"

    val OPERATION_DOCUMENT: String
      get() =
          "mutation IdentitySignInAnonymous(\$site: String!, \$input: SignInAnonymousInput) { identitySignInAnonymous(site: \$site, input: \$input) { authorizationToken } }"
  }
}
