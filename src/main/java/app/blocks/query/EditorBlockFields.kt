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
import app.media2.RkvShowPanelShowAttributes
import app.media2.RkvStorylinesData
import app.media2.RkvTopicBarLinkAttributes
import app.media2.RkvTopicBarTopicAttributes
import app.media2.RkvTopicLoadMoreButtonAttributes
import app.media2.RootQuery
import app.media2.RootQueryToApp_pageConnection
import app.media2.RootQueryToApp_pageConnectionEdge
import app.media2.ScalarTypes
import app.media2.ShowImages
import app.util6.a_2
import p5.G
import p5.j_2
import p5.k_2
import p5.l_2

/**
 * Selection lists for the homepage query, nested bottom-up: each list is built from lists declared
 * above it. Kotlin initializes object properties in source order. A list moved below its first use
 * is still null when the outer list is built, and this still compiles.
 */
object EditorBlockFields {
    private val stringType = ScalarTypes.stringType
    private val booleanType = ScalarTypes.booleanType
    private val floatType = ScalarTypes.floatType
    private val idType = ScalarTypes.idType
    private val intType = ScalarTypes.intType

    /**
     * List<Nothing> is a subtype of every List<T>, so this one instance fills every empty slot
     * whatever its element type.
     */
    private val emptyList = listOf<Nothing>()

    val topicBarStyleFields = listOf(
        k_2("backgroundColor", stringType, null, emptyList, emptyList, emptyList),
        k_2("content", stringType, null, emptyList, emptyList, emptyList),
        k_2("link", stringType, null, emptyList, emptyList, emptyList),
        k_2("show", booleanType, null, emptyList, emptyList, emptyList)
    )

    val headingFields = listOf(
        k_2("content", stringType, null, emptyList, emptyList, emptyList),
        k_2("level", a_2.b(floatType), null, emptyList, emptyList, emptyList)
    )

    val coreHeadingFields = listOf(
        k_2("attributes", CoreHeadingAttributes.schemaType, null, emptyList, emptyList, headingFields)
    )

    /**
     * Selected on each SelritiaEntry inside selritiaFields.
     */
    val articleFields = listOf(
        k_2("title", stringType, null, emptyList, emptyList, emptyList),
        k_2("id", intType, null, emptyList, emptyList, emptyList),
        k_2("date", stringType, null, emptyList, emptyList, emptyList),
        k_2("content", stringType, null, emptyList, emptyList, emptyList),
        k_2("authors", stringType, null, emptyList, emptyList, emptyList),
        k_2("avatars", a_2.a(stringType), null, emptyList, emptyList, emptyList)
    )

    val storylineSettingsFields = listOf(
        k_2("entryCount", intType, null, emptyList, emptyList, emptyList),
        k_2("showEntryContent", booleanType, null, emptyList, emptyList, emptyList)
    )

    /**
     * Used for each RkvStorylinesData item of RkvStorylines. feedEntryFields selects from the same
     * type as a separate list, so a field added here does not reach RkvFeed.
     */
    val selritiaFields = listOf(
        k_2("id", intType, null, emptyList, emptyList, emptyList),
        k_2("authors", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail_position", stringType, null, emptyList, emptyList, emptyList),
        k_2("title", stringType, null, emptyList, emptyList, emptyList),
        k_2("url", stringType, null, emptyList, emptyList, emptyList),
        k_2("type", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail_aspect_ratio", stringType, null, emptyList, emptyList, emptyList),
        k_2("duration", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowText", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowColor", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowTextColor", stringType, null, emptyList, emptyList, emptyList),
        k_2("selritiaEntries", a_2.a(SelritiaEntry.schemaType), null, emptyList, emptyList, articleFields),
        k_2("selritiaSettings", SelritiaSettings.schemaType, null, emptyList, emptyList, storylineSettingsFields)
    )

    val storylinesFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("data", a_2.a(RkvStorylinesData.schemaType), null, emptyList, emptyList, selritiaFields)
    )

    /**
     * Same fields as selritiaFields apart from selritiaEntries and selritiaSettings, in a
     * different order.
     */
    val feedEntryFields = listOf(
        k_2("authors", stringType, null, emptyList, emptyList, emptyList),
        k_2("id", intType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail", stringType, null, emptyList, emptyList, emptyList),
        k_2("title", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail_position", stringType, null, emptyList, emptyList, emptyList),
        k_2("url", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnail_aspect_ratio", stringType, null, emptyList, emptyList, emptyList),
        k_2("type", stringType, null, emptyList, emptyList, emptyList),
        k_2("duration", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowText", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowColor", stringType, null, emptyList, emptyList, emptyList),
        k_2("eyebrowTextColor", stringType, null, emptyList, emptyList, emptyList)
    )

    val feedFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("data", a_2.a(RkvStorylinesData.schemaType), null, emptyList, emptyList, feedEntryFields)
    )

    /**
     * Used for RkvTopicBarTopic attributes. termIdFields repeats it for the show panel.
     */
    val termFields = listOf(
        k_2("name", stringType, null, emptyList, emptyList, emptyList),
        k_2("slug", stringType, null, emptyList, emptyList, emptyList),
        k_2("termId", a_2.b(floatType), null, emptyList, emptyList, emptyList)
    )

    val topicBarFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("attributes", RkvTopicBarTopicAttributes.schemaType, null, emptyList, emptyList, termFields)
    )

    val linkFields = listOf(
        k_2("name", stringType, null, emptyList, emptyList, emptyList),
        k_2("url", stringType, null, emptyList, emptyList, emptyList)
    )

    val linkBlockFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("attributes", RkvTopicBarLinkAttributes.schemaType, null, emptyList, emptyList, linkFields)
    )

    /**
     * Inner blocks of a type other than the two listed return only __typename.
     */
    val innerBlockUnionFields = listOf(
        k_2("__typename", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        l_2("RkvTopicBarTopic", listOf("RkvTopicBarTopic"), topicBarFields),
        l_2("RkvTopicBarLink", listOf("RkvTopicBarLink"), linkBlockFields)
    )

    val topicBarBlockFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("innerBlocks", a_2.a(EditorBlock.schemaType), null, emptyList, emptyList, innerBlockUnionFields)
    )

    /**
     * Field for field the same as termFields, but a separate list, so a change to one leaves the
     * show panel and topic bar out of step.
     */
    val termIdFields = listOf(
        k_2("name", stringType, null, emptyList, emptyList, emptyList),
        k_2("slug", stringType, null, emptyList, emptyList, emptyList),
        k_2("termId", a_2.b(floatType), null, emptyList, emptyList, emptyList)
    )

    val imageFields = listOf(
        k_2("coverImage", stringType, null, emptyList, emptyList, emptyList),
        k_2("thumbnailImage", stringType, null, emptyList, emptyList, emptyList),
        k_2("appThumbnailImage", stringType, null, emptyList, emptyList, emptyList)
    )

    /**
     * A show gets both its term attributes and its image URLs in one block.
     */
    val showPanelFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("attributes", RkvShowPanelShowAttributes.schemaType, null, emptyList, emptyList, termIdFields),
        k_2("showImages", ShowImages.schemaType, null, emptyList, emptyList, imageFields)
    )

    /**
     * Only RkvShowPanelShow inner blocks get fields; any other inner block returns just
     * __typename.
     */
    val showPanelUnionFields = listOf(
        k_2("__typename", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        l_2("RkvShowPanelShow", listOf("RkvShowPanelShow"), showPanelFields)
    )

    val showPanelBlockFields = listOf(
        k_2("apiVersion", intType, null, emptyList, emptyList, emptyList),
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("innerBlocks", a_2.a(EditorBlock.schemaType), null, emptyList, emptyList, showPanelUnionFields)
    )

    val loadMoreFields = listOf(
        k_2("slug", stringType, null, emptyList, emptyList, emptyList),
        k_2("label", stringType, null, emptyList, emptyList, emptyList)
    )

    val loadMoreBlockFields = listOf(
        k_2("attributes", RkvTopicLoadMoreButtonAttributes.schemaType, null, emptyList, emptyList, loadMoreFields)
    )

    val electionRowFields = listOf(
        k_2("title", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("linkTitle", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("link", a_2.b(stringType), null, emptyList, emptyList, emptyList)
    )

    val electionLinkFields = listOf(
        k_2("stateName", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("senateLink", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("houseLink", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("governorLink", a_2.b(stringType), null, emptyList, emptyList, emptyList)
    )

    val electionRowBlockFields = listOf(
        k_2("attributes", ElectionCalendarRowAttributes.schemaType, null, emptyList, emptyList, electionLinkFields)
    )

    /**
     * Only MsnowElectionCalendarRow inner blocks get fields; others return just __typename.
     */
    val electionCalendarUnionFields = listOf(
        k_2("__typename", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        l_2("MsnowElectionCalendarRow", listOf("MsnowElectionCalendarRow"), electionRowBlockFields)
    )

    /**
     * The calendar's own attributes take electionRowFields, while each MsnowElectionCalendarRow
     * inner block takes electionLinkFields. The names do not follow which level they serve.
     */
    val electionCalendarBlockFields = listOf(
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("attributes", ElectionCalendarAttributes.schemaType, null, emptyList, emptyList, electionRowFields),
        k_2("innerBlocks", a_2.a(EditorBlock.schemaType), null, emptyList, emptyList, electionCalendarUnionFields)
    )

    val countdownFields = listOf(
        k_2("countdownDateTime", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("countdownEndedText", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("link", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        k_2("title", a_2.b(stringType), null, emptyList, emptyList, emptyList)
    )

    val countdownBlockFields = listOf(
        k_2("blockEditorCategoryName", stringType, null, emptyList, emptyList, emptyList),
        k_2("attributes", CountdownAttributes.schemaType, null, emptyList, emptyList, countdownFields)
    )

    /**
     * The scorecard block selects only its iframe URL and no attributes object.
     */
    val scoreCardFields = listOf(
        k_2("iframeUrl", stringType, null, emptyList, emptyList, emptyList)
    )

    val imageSizeFields = listOf(
        k_2("width", stringType, null, emptyList, emptyList, emptyList),
        k_2("url", stringType, null, emptyList, emptyList, emptyList)
    )

    val imageBlockFields = listOf(
        k_2("attributes", CoreImageAttributes.schemaType, null, emptyList, emptyList, imageSizeFields)
    )

    /**
     * __typename is needed to tell which fragment applies to each block. A block whose type has no
     * fragment here returns only __typename and type. type sits between the fragments but is
     * outside them, so it is selected for every block.
     */
    val editorBlockUnionFields = listOf(
        k_2("__typename", a_2.b(stringType), null, emptyList, emptyList, emptyList),
        l_2("CoreHeading", listOf("CoreHeading"), coreHeadingFields),
        k_2("type", stringType, null, emptyList, emptyList, emptyList),
        l_2("RkvStorylines", listOf("RkvStorylines"), storylinesFields),
        l_2("RkvFeed", listOf("RkvFeed"), feedFields),
        l_2("RkvTopicBar", listOf("RkvTopicBar"), topicBarBlockFields),
        l_2("RkvShowPanel", listOf("RkvShowPanel"), showPanelBlockFields),
        l_2("RkvTopicLoadMoreButton", listOf("RkvTopicLoadMoreButton"), loadMoreBlockFields),
        l_2("MsnowElectionCalendar", listOf("MsnowElectionCalendar"), electionCalendarBlockFields),
        l_2("MsnowCountdown", listOf("MsnowCountdown"), countdownBlockFields),
        l_2("MsnowElectionScoreCard", listOf("MsnowElectionScoreCard"), scoreCardFields),
        l_2("CoreImage", listOf("CoreImage"), imageBlockFields)
    )

    /**
     * Each page's id is selected next to its blocks.
     */
    val editorBlocksFields = listOf(
        k_2("id", a_2.b(idType), null, emptyList, emptyList, emptyList),
        k_2("editorBlocks", a_2.a(EditorBlock.schemaType), null, emptyList, emptyList, editorBlockUnionFields)
    )

    val edgeNodeFields = listOf(
        k_2("node", a_2.b(AppPage.schemaType), null, emptyList, emptyList, editorBlocksFields)
    )

    /**
     * Blocks are reached as allAppPage.edges[].node.editorBlocks, so every page level in this path
     * must stay selected.
     */
    val edgesFields = listOf(
        k_2("edges", androidx.recyclerview.widget.j_2.q(RootQueryToApp_pageConnectionEdge.schemaType), null, emptyList, emptyList, edgeNodeFields)
    )

    /**
     * Both root fields go out in one request. The where argument limits allAppPage to the page
     * named "homepage". The AlertBar announcement uses topicBarStyleFields, not the topic bar
     * blocks.
     */
    val allAppPageFields = listOf(
        k_2(
            "eltevioAnnouncement", AlertBar.schemaType, "announcement", emptyList,
            emptyList, topicBarStyleFields
        ),
        k_2(
            "allAppPage", RootQueryToApp_pageConnection.schemaType, "editorial_blocks",
            emptyList, listOf(j_2(RootQuery.whereArg, G(androidx.recyclerview.widget.j_2.p("name", "homepage")))), edgesFields
        )
    )
}
