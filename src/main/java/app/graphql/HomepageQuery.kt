/*
 * Tells the Apollo client how to run the Homepage query: name, id and document say what is sent,
 * serializeVariables writes nothing, adapter reads the response into AnnouncementData, and
 * rootField gives the selection tree under the root query type. The suppression lets this file use
 * members that the libraries mark internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.graphql

import app.blocks.query.EditorBlockFields
import app.graphql.adapter.AnnouncementAdapter
import app.media2.RootQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * The home page: the announcement bar and the editor blocks of the app page named "homepage".
 * The Query role of the R8-merged app.graphql.FilterBuffer (same name, id and document); its data is
 * [AnnouncementData], read by [AnnouncementAdapter], its selections are [EditorBlockFields].
 */
class HomepageQuery : Query<AnnouncementData> {
  override fun name(): String {
    return "Homepage"
  }

  /**
   * Returns the same constant on every call, independent of any state or instance.
   */
  override fun id(): String {
    return "8cf0acf088bf2241a04949a0efb373ed3bd155b91fabddde33ad5bd862a2cc3b"
  }

  /**
   * The response keys are the aliases announcement and editorial_blocks, not the schema field
   * names. Each editorBlocks entry and each innerBlocks entry asks for __typename, so the reader
   * can tell which inline fragment applies; an editor block of a type not listed returns only
   * __typename and type.
   */
  override fun document(): String {
    return "query Homepage { announcement: eltevioAnnouncement { backgroundColor content link show } editorial_blocks: allAppPage(where: { name: \"homepage\" } ) { edges { node { id editorBlocks { __typename ... on CoreHeading { attributes { content level } } type ... on RkvStorylines { apiVersion data { id authors thumbnail thumbnail_position title url type thumbnail_aspect_ratio duration eyebrowText eyebrowColor eyebrowTextColor selritiaEntries { title id date content authors avatars } selritiaSettings { entryCount showEntryContent } } } ... on RkvFeed { apiVersion blockEditorCategoryName data { authors id thumbnail title thumbnail_position url thumbnail_aspect_ratio type duration eyebrowText eyebrowColor eyebrowTextColor } } ... on RkvTopicBar { apiVersion blockEditorCategoryName innerBlocks { __typename ... on RkvTopicBarTopic { apiVersion blockEditorCategoryName attributes { name slug termId } } ... on RkvTopicBarLink { apiVersion blockEditorCategoryName attributes { name url } } } } ... on RkvShowPanel { apiVersion blockEditorCategoryName innerBlocks { __typename ... on RkvShowPanelShow { apiVersion blockEditorCategoryName attributes { name slug termId } showImages { coverImage thumbnailImage appThumbnailImage } } } } ... on RkvTopicLoadMoreButton { attributes { slug label } } ... on MsnowElectionCalendar { blockEditorCategoryName attributes { title linkTitle link } innerBlocks { __typename ... on MsnowElectionCalendarRow { attributes { stateName senateLink houseLink governorLink } } } } ... on MsnowCountdown { blockEditorCategoryName attributes { countdownDateTime countdownEndedText link title } } ... on MsnowElectionScoreCard { iframeUrl } ... on CoreImage { attributes { width url } } } } } } }"
  }

  /** The query declares no variables, so nothing is written. */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
  }

  /**
   * AnnouncementAdapter reads the data object; obj(false) wraps it as an object adapter without
   * buffering the JSON first.
   */
  override fun adapter(): Adapter<AnnouncementData> {
    return AnnouncementAdapter.obj(false)
  }

  /**
   * A root named data on RootQuery with no alias, no conditions and no arguments; its selections
   * come from EditorBlockFields.allAppPageFields, not from a list in this file.
   */
  override fun rootField(): CompiledField {
    return CompiledField("data", RootQuery.rootQueryType, null, emptyList(), emptyList(), EditorBlockFields.allAppPageFields)
  }

  /**
   * The query has no variables, so any two instances are equal; hashCode keeps to the same rule by
   * hashing the class alone.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other::class == this::class
  }

  override fun hashCode(): Int {
    return this::class.hashCode()
  }
}
