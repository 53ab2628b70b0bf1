/*
 * Serializes a ContentPersonalizationInput as up to four nullable lists of BaseContentInput
 * objects, under the keys teams, persons, tags and categories. Each list goes through the same
 * composed adapter chain, so all four share one wire shape. Reading is not supported.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.ContentPersonalizationInput
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * teams, persons, tags and categories share one element adapter, BaseContentInput_InputAdapter.
 * Each key is left out unless its value is an Optional.Present.
 */
internal object ContentPersonalizationInput_InputAdapter : Adapter<ContentPersonalizationInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ContentPersonalizationInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentPersonalizationInput,
  ) {
    if (value.teams is Optional.Present) {
      writer.name("teams")
      // Read the chain from the inside out: obj() wraps each element in braces, the first
      // nullable() allows null elements, list() writes the array, the second nullable() allows a
      // null list, and present() unwraps the Optional. For example, Present(listOf(null, item))
      // writes "teams": [null, {...}], and Present(null) writes "teams": null.
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.teams)
    }
    if (value.persons is Optional.Present) {
      writer.name("persons")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.persons)
    }
    if (value.tags is Optional.Present) {
      writer.name("tags")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.categories is Optional.Present) {
      writer.name("categories")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.categories)
    }
  }
}
