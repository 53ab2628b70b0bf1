/*
 * Writes the variables of the initial profile-update mutation, the site string followed by the
 * input object, into an object the caller has already opened. fromJson always throws because these
 * variables are only ever written, never read back.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.talrebex.vlauthentication.type.adapter.UpdateUserIntitalInput_InputAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

object UpdateUserProfileInitialMutation_VariablesAdapter : Adapter<UpdateUserProfileInitialMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProfileInitialMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation) {
        writer.name("site")
            StringAdapter.toJson(writer, customScalarAdapters, value.site)
        writer.name("input")
        // obj() wraps the input adapter so the input's fields are written inside their own braces.
        // With no nullable() wrapper, the input has to be present.
        UpdateUserIntitalInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
    }
}
