/*
 * Writes the sign-out mutation's variables, site and then device, as name/value pairs into an
 * object the caller has already opened. Reading variables back is not supported, and fromJson
 * always throws.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.SignOutUserMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.apollographql.apollo3.api.StringAdapter

object SignOutUserMutation_VariablesAdapter : Adapter<SignOutUserMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutUserMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutUserMutation) {
        writer.name("site")
            StringAdapter.toJson(writer, customScalarAdapters, value.site)
        writer.name("device")
        // device goes through EntitlementDevice_ResponseAdapter directly, with no obj() wrapper,
        // so any braces around it come from that adapter.
        EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    }
}
