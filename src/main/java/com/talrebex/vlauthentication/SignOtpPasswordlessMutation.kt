/*
 * Describes one GraphQL mutation, identitySignOtpPasswordless, for a client to send and decode.
 * The client takes the id, the text and the name from the companion constants. It then calls
 * serializeVariables to write site, device and input as JSON variables. The reply is read through
 * adapter() into Data, and rootField supplies the selection tree rooted at the Mutation type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.talrebex.vlauthentication

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.adapter.SignOtpPasswordlessMutation_ResponseAdapter
import com.talrebex.vlauthentication.adapter.SignOtpPasswordlessMutation_VariablesAdapter
import com.talrebex.vlauthentication.selections.SignOtpPasswordlessMutationSelections
import com.talrebex.vlauthentication.type.EntitlementDevice
import com.talrebex.vlauthentication.type.SignInByPhoneOrEmailInput

/**
 * Each constructor property fills the variable of the same name: $site, $device or $input. All
 * three are declared non-null in the operation text, so none can be omitted.
 */
data class SignOtpPasswordlessMutation(
    val site: String,
    val device: EntitlementDevice,
    val input: SignInByPhoneOrEmailInput
) : Mutation<SignOtpPasswordlessMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SignOtpPasswordlessMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so it reads a JSON object into a Data instance.
     */
    override fun adapter(): Adapter<Data> = SignOtpPasswordlessMutation_ResponseAdapter.Data.obj(
    )

    /**
     * Describes the root "data" field with no alias and empty lists. Its child fields come from
     * SignOtpPasswordlessMutationSelections.__root.
     */
    override fun rootField(): CompiledField = CompiledField(
        "data",
        com.talrebex.vlauthentication.type.Mutation.type,
        null,
        emptyList(),
        emptyList(),
        SignOtpPasswordlessMutationSelections.__root
    )

    /**
     * The mutation result is nullable, so a response whose identitySignOtpPasswordless is null
     * still parses into Data.
     */
    data class Data(
        val identitySignOtpPasswordless: IdentitySignOtpPasswordless?
    ) : Mutation.Data

    /**
     * Only authorizationToken and refreshToken are non-null. A response that lacks either one
     * cannot fill this class, while every other field may be null.
     */
    data class IdentitySignOtpPasswordless(
        val authorizationToken: String,
        val refreshToken: String,
        val userId: String?,
        val email: String?,
        val name: String?,
        val picture: String?,
        val isSubscribed: Boolean?,
        val provider: String?,
        val passwordEnabled: Boolean?,
        val phoneNumber: String?,
        val phoneCode: Int?,
        val providers: List<String?>?,
        val existingUser: Boolean?
    )

    companion object {
        const val OPERATION_ID: String =
            "bb91ec7c46bb84b49b945f0b0449a114a9d988f09ef1d419d1eca56a8a079e46"

        /**
         * Each \$ escapes Kotlin string templating, so the server receives the literal $site,
         * $device and $input variable references.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation SignOtpPasswordless(\$site: String!, \$device: EntitlementDevice!, \$input: SignInByPhoneOrEmailInput!) { identitySignOtpPasswordless(site: \$site, device: \$device, input: \$input) { authorizationToken refreshToken userId email name picture isSubscribed provider passwordEnabled phoneNumber phoneCode providers existingUser } }"

        const val OPERATION_NAME: String = "SignOtpPasswordless"
    }
}
