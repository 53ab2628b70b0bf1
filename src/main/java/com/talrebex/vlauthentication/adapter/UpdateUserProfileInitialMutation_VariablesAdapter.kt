package com.talrebex.vlauthentication.adapter

import H5.Adapter
import H5.Adapters
import H5.CustomScalarAdapters
import L5.JsonReader
import L5.JsonWriter
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.type.adapter.UpdateUserIntitalInput_InputAdapter

object UpdateUserProfileInitialMutation_VariablesAdapter : Adapter<UpdateUserProfileInitialMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProfileInitialMutation {
        // Variables are only written and never read, so this always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation) {
        writer.i("site")
            Adapters.a.toJson(writer, customScalarAdapters, value.site)
        writer.i("input")
        // input is passed through Adapters.c around UpdateUserIntitalInput_InputAdapter. device in
        // the sign-out variables uses its adapter directly.
        Adapters.c(UpdateUserIntitalInput_InputAdapter).toJson(writer, customScalarAdapters, value.input)
    }
}
