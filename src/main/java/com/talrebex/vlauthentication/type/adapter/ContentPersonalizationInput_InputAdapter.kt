package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.talrebex.vlauthentication.type.ContentPersonalizationInput
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * teams, persons, tags and categories share one element adapter, BaseContentInput_InputAdapter.
 * Each key is left out unless its value is an F_2.
 */
internal object ContentPersonalizationInput_InputAdapter : a_2<ContentPersonalizationInput> {
  override fun fromJson(reader: d_2, customScalarAdapters: n):
      ContentPersonalizationInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n,
    value: ContentPersonalizationInput,
  ) {
    if (value.teams is F_2) {
      writer.name("teams")
      // The four fields use the same nested adapter chain. A change to the element type must be
      // made in all four.
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.teams)
    }
    if (value.persons is F_2) {
      writer.name("persons")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.persons)
    }
    if (value.tags is F_2) {
      writer.name("tags")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.categories is F_2) {
      writer.name("categories")
      BaseContentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.categories)
    }
  }
}
