/*
 * Describes the shape of a GraphQL query as nested lists of compiled selections, so the Apollo
 * runtime can match response data to fields by name. The query loads a homepage's editor blocks
 * together with an announcement bar. allAppPageFields is the root: it reaches each page node's
 * editorBlocks through edges and node. Each block is then read through editorBlockUnionFields,
 * which adds a per-type fragment chosen by the block's __typename. Every list is built from lists
 * declared above it, and the file-level suppression turns off the compiler's visibility checks for
 * members of other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.blocks.query

import app.media2.AlertBar
import app.media2.AppPage
import app.media2.CoreHeadingAttributes
import app.media2.CoreImageAttributes
import app.media2.CountdownAttributes
import app.media2.EditorBlock
import app.media2.ElectionCalendarAttributes
import app.media2.ElectionCalendarRowAttributes
import app.media2.SelritiaEntry
import app.media2.SelritiaSettings
import app.media2.ShowPanelShowAttributes as RkvShowPanelShowAttributes
import app.media2.StorylinesData as RkvStorylinesData
import app.media2.TopicBarLinkAttributes as RkvTopicBarLinkAttributes
import app.media2.TopicBarTopicAttributes as RkvTopicBarTopicAttributes
import app.media2.TopicLoadMoreButtonAttributes as RkvTopicLoadMoreButtonAttributes
import app.media2.RootQuery
import app.media2.RootQueryToApp_pageConnection
import app.media2.RootQueryToApp_pageConnectionEdge
import app.media2.ScalarTypes
import app.media2.ShowImages
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Holds each selection list as a public property, so other query definitions can reuse any
 * sub-tree. The lists are immutable values built once, when the object is first accessed.
 */
object EditorBlockFields {
    /**
     * Short private aliases for the shared scalar types. A field's type is wrapped with notNull()
     * or list() where the schema marks it non-null or a list, as with level and avatars below.
     */
    private val stringType = ScalarTypes.stringType
    private val booleanType = ScalarTypes.booleanType
    private val floatType = ScalarTypes.floatType
    private val idType = ScalarTypes.idType
    private val intType = ScalarTypes.intType

    /**
     * Typed as List<Nothing>, so this one instance can fill the condition, argument and selection
     * parameters of every CompiledField whatever their element type. Leaf fields pass it as their
     * selections because scalars have no sub-fields.
     */
    private val emptyList = listOf<Nothing>()

    /**
     * Selected only on the AlertBar returned for eltevioAnnouncement in allAppPageFields, not on
     * any topic bar block. show is a nullable Boolean, so the bar's visibility can come back as
     * null as well as true or false.
     */
    val topicBarStyleFields = listOf(
        CompiledField("backgroundColor", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("content", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("link", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("show", booleanType, null, emptyList, emptyList, emptyList)
    )

    /**
     * level uses the non-null Float scalar rather than Int, so code reading a heading level gets a
     * floating value and must convert it if it needs a whole number. content may be null.
     */
    val headingFields = listOf(
        CompiledField("content", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("level", floatType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected through the CoreHeading fragment. The heading text and level sit one level down
     * under attributes, not on the block itself.
     */
    val coreHeadingFields = listOf(
        CompiledField("attributes", CoreHeadingAttributes.schemaType, null, emptyList, emptyList, headingFields)
    )

    /**
     * Selected on each SelritiaEntry inside selritiaFields.
     */
    val articleFields = listOf(
        CompiledField("title", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("id", intType, null, emptyList, emptyList, emptyList),
        CompiledField("date", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("content", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("authors", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("avatars", stringType.list(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected under selritiaSettings in selritiaFields. entryCount and showEntryContent are both
     * nullable, so readers need their own defaults when the server leaves them out.
     */
    val storylineSettingsFields = listOf(
        CompiledField("entryCount", intType, null, emptyList, emptyList, emptyList),
        CompiledField("showEntryContent", booleanType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected on each element of the data list of an RkvStorylines block. Unlike feedEntryFields,
     * it also nests the story's entries, read with articleFields as one object per SelritiaEntry,
     * and its display settings.
     */
    val selritiaFields = listOf(
        CompiledField("id", intType, null, emptyList, emptyList, emptyList),
        CompiledField("authors", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail_position", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("title", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("url", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("type", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail_aspect_ratio", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("duration", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowText", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowColor", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowTextColor", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("selritiaEntries", SelritiaEntry.schemaType.list(), null, emptyList, emptyList, articleFields),
        CompiledField("selritiaSettings", SelritiaSettings.schemaType, null, emptyList, emptyList, storylineSettingsFields)
    )

    /**
     * Selected through the RkvStorylines fragment. data is a list of RkvStorylinesData, each
     * element read with selritiaFields, so a block holding three stories yields three elements,
     * each with its own selritiaEntries list.
     */
    val storylinesFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("data", RkvStorylinesData.schemaType.list(), null, emptyList, emptyList, selritiaFields)
    )

    /**
     * Same fields as selritiaFields apart from selritiaEntries and selritiaSettings, in a
     * different order.
     */
    val feedEntryFields = listOf(
        CompiledField("authors", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("id", intType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("title", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail_position", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("url", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnail_aspect_ratio", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("type", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("duration", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowText", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowColor", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("eyebrowTextColor", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected through the RkvFeed fragment. It uses the same RkvStorylinesData schema type as
     * storylinesFields, but reads it with feedEntryFields, so feed items carry no entries or
     * settings. It also adds blockEditorCategoryName.
     */
    val feedFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("data", RkvStorylinesData.schemaType.list(), null, emptyList, emptyList, feedEntryFields)
    )

    /**
     * Term data for an RkvTopicBarTopic inner block. termId is a non-null Float, while name and
     * slug may be null.
     */
    val termFields = listOf(
        CompiledField("name", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("slug", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("termId", floatType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Fields of an RkvTopicBarTopic inner block, reached through innerBlockUnionFields. The term
     * itself sits under attributes.
     */
    val topicBarFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("attributes", RkvTopicBarTopicAttributes.schemaType, null, emptyList, emptyList, termFields)
    )

    /**
     * Name and URL of an RkvTopicBarLink inner block, read from its attributes; both may be null.
     */
    val linkFields = listOf(
        CompiledField("name", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("url", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Fields of an RkvTopicBarLink inner block, reached through innerBlockUnionFields. They mirror
     * topicBarFields but use the link attribute type.
     */
    val linkBlockFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("attributes", RkvTopicBarLinkAttributes.schemaType, null, emptyList, emptyList, linkFields)
    )

    /**
     * A topic bar's inner blocks come as a list of the EditorBlock type, so __typename is
     * requested first and decides for each element which fragment applies. A topic yields term
     * fields and a link yields name and url. Any other type yields __typename alone.
     */
    val innerBlockUnionFields = listOf(
        CompiledField("__typename", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("RkvTopicBarTopic", listOf("RkvTopicBarTopic")).selections(topicBarFields).build(),
        CompiledFragment.Builder("RkvTopicBarLink", listOf("RkvTopicBarLink")).selections(linkBlockFields).build()
    )

    /**
     * Selected through the RkvTopicBar fragment. The bar carries no topics of its own; they come
     * only from its innerBlocks.
     */
    val topicBarBlockFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("innerBlocks", EditorBlock.schemaType.list(), null, emptyList, emptyList, innerBlockUnionFields)
    )

    /**
     * Holds the same three fields as termFields, used for the show attributes in showPanelFields.
     */
    val termIdFields = listOf(
        CompiledField("name", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("slug", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("termId", floatType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Three image URL strings for a show, selected under showImages in showPanelFields. Each may
     * be null independently of the others.
     */
    val imageFields = listOf(
        CompiledField("coverImage", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("thumbnailImage", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("appThumbnailImage", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Fields of an RkvShowPanelShow inner block. Term data comes from attributes and image URLs
     * from showImages, each read from its own schema type.
     */
    val showPanelFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("attributes", RkvShowPanelShowAttributes.schemaType, null, emptyList, emptyList, termIdFields),
        CompiledField("showImages", ShowImages.schemaType, null, emptyList, emptyList, imageFields)
    )

    /**
     * Only RkvShowPanelShow has a fragment here, so inner blocks of any other type in a show panel
     * come back with __typename alone.
     */
    val showPanelUnionFields = listOf(
        CompiledField("__typename", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("RkvShowPanelShow", listOf("RkvShowPanelShow")).selections(showPanelFields).build()
    )

    /**
     * Selected through the RkvShowPanel fragment. The shows are read from innerBlocks with
     * showPanelUnionFields.
     */
    val showPanelBlockFields = listOf(
        CompiledField("apiVersion", intType, null, emptyList, emptyList, emptyList),
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("innerBlocks", EditorBlock.schemaType.list(), null, emptyList, emptyList, showPanelUnionFields)
    )

    /**
     * The slug and label of a topic load-more button; both are nullable.
     */
    val loadMoreFields = listOf(
        CompiledField("slug", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("label", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected through the RkvTopicLoadMoreButton fragment. Unlike most block selections here, it
     * reads attributes only, with no apiVersion or blockEditorCategoryName.
     */
    val loadMoreBlockFields = listOf(
        CompiledField("attributes", RkvTopicLoadMoreButtonAttributes.schemaType, null, emptyList, emptyList, loadMoreFields)
    )

    /**
     * Despite its name, this list is selected on the calendar block's own
     * ElectionCalendarAttributes in electionCalendarBlockFields, not on a row. All three strings
     * are declared non-null.
     */
    val electionRowFields = listOf(
        CompiledField("title", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("linkTitle", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("link", stringType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * The link set read from each calendar row's attributes: a stateName plus senate, house and
     * governor links, all declared non-null.
     */
    val electionLinkFields = listOf(
        CompiledField("stateName", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("senateLink", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("houseLink", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("governorLink", stringType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Attributes of one MsnowElectionCalendarRow inner block, read with electionLinkFields.
     */
    val electionRowBlockFields = listOf(
        CompiledField("attributes", ElectionCalendarRowAttributes.schemaType, null, emptyList, emptyList, electionLinkFields)
    )

    /**
     * Only calendar rows have a fragment here, so inner blocks of any other type yield __typename
     * alone.
     */
    val electionCalendarUnionFields = listOf(
        CompiledField("__typename", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("MsnowElectionCalendarRow", listOf("MsnowElectionCalendarRow")).selections(electionRowBlockFields).build()
    )

    /**
     * Selected through the MsnowElectionCalendar fragment. The calendar's title, link title and
     * link come from attributes. One link set per row comes from innerBlocks, each carrying its
     * own stateName.
     */
    val electionCalendarBlockFields = listOf(
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("attributes", ElectionCalendarAttributes.schemaType, null, emptyList, emptyList, electionRowFields),
        CompiledField("innerBlocks", EditorBlock.schemaType.list(), null, emptyList, emptyList, electionCalendarUnionFields)
    )

    /**
     * All four countdown attributes are declared non-null. countdownDateTime is a plain String, so
     * any date parsing happens wherever the value is read.
     */
    val countdownFields = listOf(
        CompiledField("countdownDateTime", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("countdownEndedText", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("link", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("title", stringType.notNull(), null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected through the MsnowCountdown fragment. The countdown values sit under attributes,
     * beside a nullable category name.
     */
    val countdownBlockFields = listOf(
        CompiledField("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("attributes", CountdownAttributes.schemaType, null, emptyList, emptyList, countdownFields)
    )

    /**
     * Selected through the MsnowElectionScoreCard fragment. iframeUrl is read directly on the
     * block, with no attributes wrapper.
     */
    val scoreCardFields = listOf(
        CompiledField("iframeUrl", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * width is selected as a String rather than a number, so a caller must parse it before using
     * it in any size arithmetic.
     */
    val imageSizeFields = listOf(
        CompiledField("width", stringType, null, emptyList, emptyList, emptyList),
        CompiledField("url", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Selected through the CoreImage fragment. width and url are read from the block's
     * CoreImageAttributes.
     */
    val imageBlockFields = listOf(
        CompiledField("attributes", CoreImageAttributes.schemaType, null, emptyList, emptyList, imageSizeFields)
    )

    /**
     * Selection on each element of a page's editorBlocks list. __typename and type are read on
     * every block whatever its kind. At most one fragment adds more fields, chosen by matching
     * __typename against each fragment's single type name. A block whose type has no fragment here
     * keeps only those two fields, so supporting a new block kind means adding a fragment here
     * with its own selection list.
     */
    val editorBlockUnionFields = listOf(
        CompiledField("__typename", stringType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("CoreHeading", listOf("CoreHeading")).selections(coreHeadingFields).build(),
        CompiledField("type", stringType, null, emptyList, emptyList, emptyList),
        CompiledFragment.Builder("RkvStorylines", listOf("RkvStorylines")).selections(storylinesFields).build(),
        CompiledFragment.Builder("RkvFeed", listOf("RkvFeed")).selections(feedFields).build(),
        CompiledFragment.Builder("RkvTopicBar", listOf("RkvTopicBar")).selections(topicBarBlockFields).build(),
        CompiledFragment.Builder("RkvShowPanel", listOf("RkvShowPanel")).selections(showPanelBlockFields).build(),
        CompiledFragment.Builder("RkvTopicLoadMoreButton", listOf("RkvTopicLoadMoreButton")).selections(loadMoreBlockFields).build(),
        CompiledFragment.Builder("MsnowElectionCalendar", listOf("MsnowElectionCalendar")).selections(electionCalendarBlockFields).build(),
        CompiledFragment.Builder("MsnowCountdown", listOf("MsnowCountdown")).selections(countdownBlockFields).build(),
        CompiledFragment.Builder("MsnowElectionScoreCard", listOf("MsnowElectionScoreCard")).selections(scoreCardFields).build(),
        CompiledFragment.Builder("CoreImage", listOf("CoreImage")).selections(imageBlockFields).build()
    )

    /**
     * Selected on each AppPage node: its non-null ID and its editorBlocks list, each block read
     * with editorBlockUnionFields.
     */
    val editorBlocksFields = listOf(
        CompiledField("id", idType.notNull(), null, emptyList, emptyList, emptyList),
        CompiledField("editorBlocks", EditorBlock.schemaType.list(), null, emptyList, emptyList, editorBlockUnionFields)
    )

    /**
     * Each edge of the page connection holds one non-null AppPage node.
     */
    val edgeNodeFields = listOf(
        CompiledField("node", AppPage.schemaType.notNull(), null, emptyList, emptyList, editorBlocksFields)
    )

    /**
     * edges is a list, so the name filter can still return several pages, each read through
     * edgeNodeFields.
     */
    val edgesFields = listOf(
        CompiledField("edges", RootQueryToApp_pageConnectionEdge.schemaType.list(), null, emptyList, emptyList, edgeNodeFields)
    )

    /**
     * Root selection of the query. Both fields use aliases, so the response holds them under
     * announcement and editorial_blocks rather than eltevioAnnouncement and allAppPage. The where
     * argument is a literal map with name set to homepage, so this selection always asks for that
     * page and uses no variables.
     */
    val allAppPageFields = listOf(
        CompiledField(
            "eltevioAnnouncement", AlertBar.schemaType, "announcement", emptyList,
            emptyList, topicBarStyleFields
        ),
        CompiledField(
            "allAppPage", RootQueryToApp_pageConnection.schemaType, "editorial_blocks",
            emptyList, listOf(CompiledArgument.Builder(RootQuery.whereArg).value(mapOf("name" to "homepage")).build()), edgesFields
        )
    )
}
