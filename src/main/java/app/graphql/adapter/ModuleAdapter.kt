/*
 * Builds an EditorBlock from a JSON object carrying __typename and an optional type, then fills at
 * most one of ten fragment fields, chosen by the typename. Each matching fragment is read by its
 * own adapter after the reader is rewound to the start of the object, so its keys are read once by
 * the loop here and again by that adapter. toJson writes __typename and type and then lets each
 * non-null fragment write its own keys into the same object.
 */
package app.graphql.adapter

import app.graphql.AttributesHolder
import app.graphql.CoreHeading
import app.graphql.CoreImage
import app.graphql.EditorBlock
import app.graphql.ElectionCalendarBlock
import app.graphql.FeedBlock
import app.graphql.IframeModel
import app.graphql.OnMsnowCountdown
import app.graphql.ShowPanelBlock
import app.graphql.StorylinesBlock
import app.graphql.TopicBarBlock2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.possibleTypes

object ModuleAdapter : Adapter<EditorBlock> {
  /**
   * Index 0 is __typename, read as a non-null String. Index 1 is type, which may be JSON null.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename", "type")

  /**
   * The key loop stops at the first index other than 0 or 1, and a repeated key overwrites the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorBlock {
    var typename: String? = null
    var type: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // check throws IllegalStateException with this message when no __typename was read. After it,
    // typename is smart-cast to String for the evaluate calls and the result.
    check(typename != null) {
      "__typename was not found"
    }
    // These two values and typename feed every possibleTypes test below.
    val knownTypes = customScalarAdapters.falseVariables
    val fragmentTypes = customScalarAdapters.deferredFragmentIdentifiers
    // Each fragment whose type condition matches is read again from the start of the object.
    var coreHeading: CoreHeading? = null
    // Each test names a single type, so with typename "RkvFeed" only the RkvFeed branch reads
    // anything and the other nine fields stay null.
    if (possibleTypes("CoreHeading").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      // Without the rewind, the fragment adapter would start after the keys the loop above has
      // already consumed.
      reader.rewind()
      coreHeading = AttributesHolderAdapter.readAttributes(reader, customScalarAdapters)
    }
    var rkvStorylines: StorylinesBlock? = null
    if (possibleTypes("RkvStorylines").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      rkvStorylines = DataResponseAdapter.read(reader, customScalarAdapters)
    }
    var rkvFeed: FeedBlock? = null
    if (possibleTypes("RkvFeed").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      rkvFeed = ApiResponseAdapter.read(reader, customScalarAdapters)
    }
    var rkvTopicBar: TopicBarBlock2? = null
    if (possibleTypes("RkvTopicBar").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      // This fragment is read through fromJson of a full Adapter instead of a read method, but the
      // reader is still rewound first.
      rkvTopicBar = BlockEditorDataAdapter.fromJson(reader, customScalarAdapters)
    }
    var rkvShowPanel: ShowPanelBlock? = null
    if (possibleTypes("RkvShowPanel").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      rkvShowPanel = ApiBlockAdapter.read(reader, customScalarAdapters)
    }
    var rkvTopicLoadMoreButton: AttributesHolder? = null
    if (possibleTypes("RkvTopicLoadMoreButton").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      rkvTopicLoadMoreButton = AttributesHolderAdapter2.fromJson(reader,
          customScalarAdapters)
    }
    var msnowElectionCalendar: ElectionCalendarBlock? = null
    if (possibleTypes("MsnowElectionCalendar").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      msnowElectionCalendar = BlockCategoryAdapter.read(reader, customScalarAdapters)
    }
    var msnowCountdown: OnMsnowCountdown? = null
    if (possibleTypes("MsnowCountdown").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      msnowCountdown = EditorBlockAdapter.readEditorBlock(reader, customScalarAdapters)
    }
    var msnowElectionScoreCard: IframeModel? = null
    if (possibleTypes("MsnowElectionScoreCard").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      msnowElectionScoreCard = IframeAdapter.read(reader, customScalarAdapters)
    }
    var coreImage: CoreImage? = null
    if (possibleTypes("CoreImage").evaluate(
            knownTypes,
            typename,
            fragmentTypes, null
        )
        ) {
      reader.rewind()
      coreImage = SecondaryAttributesAdapter.readAttributes(reader, customScalarAdapters)
    }
    // typename is the value checked above, so the result carries it even when no fragment matched.
    return EditorBlock(
      typename = typename,
      type = type,
      coreHeading = coreHeading,
      rkvStorylines = rkvStorylines,
      rkvFeed = rkvFeed,
      rkvTopicBar = rkvTopicBar,
      rkvShowPanel = rkvShowPanel,
      rkvTopicLoadMoreButton = rkvTopicLoadMoreButton,
      msnowElectionCalendar = msnowElectionCalendar,
      msnowCountdown = msnowCountdown,
      msnowElectionScoreCard = msnowElectionScoreCard,
      coreImage = coreImage
    )
  }

  /**
   * No beginObject or endObject is called here, so this must run inside an object that is already
   * open. __typename and type come first, then the non-null fragments in the same order fromJson
   * tests them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditorBlock) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    writer.name("type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    val coreHeading = value.coreHeading
    // No writer.name call comes before the fragment writer, so it puts its own keys directly into
    // this object.
    if (coreHeading != null) {
      AttributesHolderAdapter.writeAttributes(writer, customScalarAdapters, coreHeading)
    }
    val rkvStorylines = value.rkvStorylines
    if (rkvStorylines != null) {
      DataResponseAdapter.write(writer, customScalarAdapters, rkvStorylines)
    }
    val rkvFeed = value.rkvFeed
    if (rkvFeed != null) {
      ApiResponseAdapter.write(writer, customScalarAdapters, rkvFeed)
    }
    val rkvTopicBar = value.rkvTopicBar
    if (rkvTopicBar != null) {
      BlockEditorDataAdapter.toJson(writer, customScalarAdapters, rkvTopicBar)
    }
    val rkvShowPanel = value.rkvShowPanel
    if (rkvShowPanel != null) {
      ApiBlockAdapter.write(writer, customScalarAdapters, rkvShowPanel)
    }
    val rkvTopicLoadMoreButton = value.rkvTopicLoadMoreButton
    if (rkvTopicLoadMoreButton != null) {
      AttributesHolderAdapter2.toJson(writer, customScalarAdapters, rkvTopicLoadMoreButton)
    }
    val msnowElectionCalendar = value.msnowElectionCalendar
    if (msnowElectionCalendar != null) {
      BlockCategoryAdapter.write(writer, customScalarAdapters, msnowElectionCalendar)
    }
    val msnowCountdown = value.msnowCountdown
    if (msnowCountdown != null) {
      EditorBlockAdapter.writeEditorBlock(writer, customScalarAdapters, msnowCountdown)
    }
    val msnowElectionScoreCard = value.msnowElectionScoreCard
    if (msnowElectionScoreCard != null) {
      // For the score card only iframeUrl is written, using NullableStringAdapter, instead of a call into
      // IframeAdapter.
      IframeAdapter.RESPONSE_FIELDS
      writer.name("iframeUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, msnowElectionScoreCard.iframeUrl)
    }
    val coreImage = value.coreImage
    // A null fragment field writes nothing, so a value whose typename matched no fragment comes
    // out with only __typename and type.
    if (coreImage != null) {
      SecondaryAttributesAdapter.writeAttributes(writer, customScalarAdapters, coreImage)
    }
  }
}
