package com.talrebex.vlauthentication.adapter

import H5.Adapter
import H5.Adapters
import H5.CustomScalarAdapters
import L5.JsonReader
import L5.JsonWriter
import com.talrebex.vlauthentication.SignOutUserMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter

object SignOutUserMutation_VariablesAdapter : Adapter<SignOutUserMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutUserMutation {
        // Variables are only ever written, so reading one back always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutUserMutation) {
        // Keys are emitted in this order: "site", then "device".
        writer.i("site")
            Adapters.a.toJson(writer, customScalarAdapters, value.site)
        writer.i("device")
        EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    }
}
