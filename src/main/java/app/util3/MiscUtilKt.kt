/*
 * Gathers unrelated top-level helpers. They cover function-type reading and building over
 * KotlinType arguments and annotations, conversion of KType to java.lang.reflect.Type,
 * AnalyticsTracker event builders, mapping of feed and listing data into InterstitialItem groups
 * and video rails, SQLite schema readers, FileStore deletion, a dependency-graph cycle check,
 * emoji font provider lookup and an AVC decoder probe. The function-type helpers share one
 * argument layout: context receivers first, then an optional receiver, then value parameters, with
 * the return type last. createFunctionType writes that layout plus the extension and context-count
 * annotations, and getValueParameters, getContextReceiver, getFromEnd and getContextParameterCount
 * read it back. The only mutable top-level state is sharedSessionRepository, which
 * endSharedSession fills on first use.
 */
package app.util3

import app.media.AnalyticsEvent
import analytics.AnalyticsProperty
import app.media.AudioAction
import app.media.AudioCastAction
import app.media.ModalAction
import app.media.MvpdAuthAction
import analytics.NewsletterAction
import app.media.NotificationAction
import app.media.PageLoadEvent

import app.graphql.FeedBlock
import app.graphql.ShowImages
import app.graphql.ShowPanelBlock

import http.BufferRequestBody
import http.HttpMediaType

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.SQLException
import android.os.Build
import android.util.Log
import android.widget.EditText

import com.bumptech.glide.AudioActionType
import com.bumptech.glide.AudioCastType
import com.bumptech.glide.ModalActionType
import com.google.android.gms.internal.cast.AtomicFieldHolder
import com.google.android.gms.internal.measurement.MvpdAuthType
import com.google.android.gms.internal.measurement.NotificationActionType

import annotationcalls.AnnotationInvocationHandler
import annotationcalls.annotationHashCode
import annotationcalls.annotationToString
import annotations.Annotations
import annotations.AnnotationsFactory
import annotations.AnnotationsImpl
import annotations.BuiltInAnnotationDescriptor
import appcore.AppContainer
import builtins.AnnotationNames
import builtins.BuiltInNames
import builtins.BuiltIns
import charsets.chooseCharset
import codec.DecoderLookup
import codec.DecoderQueryException
import codec.DecoderSelector
import collectionutils.addIfNotNull
import compat.PerformancePoints
import components.ComponentDefinition
import components.ComponentNode
import components.DependencyCycleException
import components.DependencyKey
import constants.IntValue
import constants.StringValue
import app.model.ContentType
import content.ContentTypeKind
import app.model.Hero
import app.model.HeroSubItem
import content.RailOrientation
import content.ShowPanelItem
import content.StorylineItemGroup
import content.contentTypeOf
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import emoji.EmojiConfigHelperApi28
import emoji.FontRequestEmojiConfig
import emoji.FontRequestMetadataLoader
import emojicompat.EmojiConfigHelper
import fonts.EmojiFontRequest
import functionkind.FunctionKind
import functionkind.FunctionKindMapper
import functionkind.KFunctionKind
import functionkind.SuspendFunctionKind
import helpers.columnIndexOf
import helpers.readBytes
import httpclient.HttpCall
import httpclient.SavedCall
import app.types.JavaTypeAttributes
import jvmsignature.FieldSignature
import jvmsignature.MethodSignature
import links.normalizeUri
import app.home.model.HeroGroup
import listing.InterstitialItem
import app.home.model.ListingTopGroup
import app.home.model.SelriTiaEntry
import listing.LiveBlogGroupEntry
import listing.LiveBlogGroupItem
import listing.LiveBlogSummary
import listing.SmallRailItem
import listing.VerticalVideoRailItem
import listing.VideoRailItem
import logging.Logger2
import mapping.toTopItem
import media.FormatBuilder
import media.MediaFormatInfo
import media.MimeTypeUtils
import members.MemberSignature
import names.Name
import app.model.video.Thumbnail
import app.model.video.Video2
import rail.VideoRail
import app.model.video.VideoRailTitle
import reflectimpl.KTypeImpl
import resolve.DescriptorUtils
import schema.ForeignKeyValue
import schema.IndexInfo
import sessions.SessionsComponent
import sessions.SessionsComponentImpl
import sessions.SharedSessionRepository
import signature.JvmMemberSignature
import sqlite.SqliteConnection
import sqlite.SqliteCursor
import storage.DataBuffer
import storage.FilePath
import storage.FileStore
import support.log
import support.readRemaining
import tracking.AnalyticsTracker
import typeparams.TypeParameterDescriptor
import types.KotlinType
import types.SimpleType
import types.TypeFactory
import types.TypeProjection
import types.TypeUsage
import typeutils.asTypeProjection

import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.jvm.internal.KTypeBase
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Compared against EditText.inputType by hasInputType, so any nonzero input type counts as having
 * one.
 */
const val ZERO = 0

/**
 * Filled lazily by endSharedSession on its first call; reading it before that throws
 * UninitializedPropertyAccessException.
 */
lateinit var sharedSessionRepository: SharedSessionRepository

/**
 * Returns the value-parameter slice of a function type's arguments by skipping the leading context
 * receivers (and the receiver, when counted) and dropping the trailing return type.
 */
fun getValueParameters(w: KotlinType): List<TypeProjection> {
    w.isSuspendFunction()
    val list = w.arguments
    val f1 = w.getContextParameterCount()
    // The start index is the context count, plus one only when the type is of suspend or KFunction
    // kind and carries the extension annotation; the end index excludes the last argument.
    // Example: arguments [Ctx, Recv, A, B, R] with context count 1 on a suspend extension type
    // give subList(2, 4) = [A, B]; [A, R] with no context or receiver gives subList(0, 1) = [A].
    return list.subList((if (w.isSuspendFunction() && w.annotations.findAnnotation(AnnotationNames.extensionFunctionType) != null) 1 else 0) + f1, list.size - 1)
}

// Extension function for EDITTEXT
fun EditText.hasInputType(): Boolean = inputType != ZERO

// Extension functions
internal fun KotlinType.isKFunctionType(): Boolean =
    constructor.declarationDescriptor?.getFunctionKind() == KFunctionKind

/**
 * True for both the suspend and the KFunction kind; a classifier that is not a built-in function
 * class yields a null kind and so false.
 */
internal fun KotlinType.isSuspendFunction(): Boolean =
    constructor.declarationDescriptor?.getFunctionKind().let { it == SuspendFunctionKind || it == KFunctionKind }

/**
 * Appends a fixed content_type property of audio_live after any caller-supplied extras, so extras
 * come first in the property list.
 */
fun AnalyticsTracker.trackAudioLiveScreen(
    d: AudioCastType?,
    extras: List<AnalyticsProperty> = emptyList()
) = this.track(
    AnalyticsEvent(
        AudioCastAction(d),
        extras + listOfNotNull(AnalyticsProperty("content_type", "audio_live"))
    )
)

/**
 * The event carries exactly one property, the page name.
 */
fun AnalyticsTracker.trackPageEvent(
    pageName: String,
    c: AudioActionType?,
    s: String?
) = this.track(
    AnalyticsEvent(
        AudioAction(c, s),
        emptyList<AnalyticsProperty>() + listOfNotNull(AnalyticsProperty("page name", pageName))
    )
)

/**
 * Page name and element_type are always present, even when pageName is null; position is added as
 * a decimal string only when supplied, because listOfNotNull drops the null produced by the let.
 */
fun AnalyticsTracker.trackModalEvent(
    pageName: String?,
    f: ModalActionType?,
    position: Int? = null,
    extras: List<AnalyticsProperty> = emptyList()
) = this.track(
    AnalyticsEvent(
        ModalAction(f),
        extras + listOfNotNull(
            AnalyticsProperty("page name", pageName),
            AnalyticsProperty("element_type", "modal"),
            position?.let { AnalyticsProperty("position", it.toString()) }
        )
    )
)

/**
 * Provider id, provider name and element_type are always sent; user_guid is included only when a
 * non-null userGuid is passed.
 */
fun AnalyticsTracker.trackTvProviderAuth(
    providerId: String,
    providerName: String,
    a: MvpdAuthType?,
    userGuid: String? = null
) = this.track(
    AnalyticsEvent(
        MvpdAuthAction(a),
        emptyList<AnalyticsProperty>() + listOfNotNull(
            AnalyticsProperty("tv_provider_id", providerId),
            AnalyticsProperty("tv_provider_name", providerName),
            AnalyticsProperty("element_type", "mvpd_auth"),
            userGuid?.let { AnalyticsProperty("user_guid", it) }
        )
    )
)

/**
 * Sends the newsletter action with a single newsletter_context property, whose value may be null.
 */
fun AnalyticsTracker.trackNewsletterSignup(newsletterContext: String?) = track(
    AnalyticsEvent(
        NewsletterAction,
        emptyList<AnalyticsProperty>() + listOfNotNull(AnalyticsProperty("newsletter_context", newsletterContext)))
)

/**
 * The trailing null literal is discarded by listOfNotNull, so the event carries just page name and
 * element_type.
 */
fun AnalyticsTracker.trackNotificationEvent(
    pageName: String?,
    d1: NotificationActionType?
) = track(
    AnalyticsEvent(
        NotificationAction(d1),
        emptyList<AnalyticsProperty>() + listOfNotNull(
            AnalyticsProperty("page name", pageName),
            AnalyticsProperty("element_type", "notification"),
            null)
    )
)

fun AnalyticsTracker.trackScreenTransition(
    s: String?,
    s2: String?,
    extras: List<AnalyticsProperty>
) {
    // Properties are ordered as extras, then page name, then previous_screen_name, the last one
    // only when s2 is non-null.
    track(
        AnalyticsEvent(
            PageLoadEvent,
            extras + AnalyticsProperty("page name", s) + listOfNotNull(s2?.let { AnalyticsProperty("previous_screen_name", it) })
        )
    )
}

/**
 * Logs the message prefixed by s (a null s prints as the text null), then the full stack trace
 * text as a second entry; the message line is skipped when the exception has no message.
 */
internal fun Exception.logException(logger: Logger2, s: String?) {
    message?.let { logger.log("$s: $it") }
    stackTrace?.let { logger.log("Stack trace: " + stackTraceToString()) }
}

/**
 * Ends the shared session if one is active, resolving the repository from AppContainer through the
 * SessionsComponentImpl provider the first time. Every Exception, including a failed cast when
 * another SessionsComponent implementation is registered, is swallowed so callers never see a
 * failure; Errors still propagate.
 */
fun endSharedSession() {
    try {
        // The isInitialized check makes the container lookup happen once; later calls reuse the
        // stored repository.
        if (!::sharedSessionRepository.isInitialized) {
            sharedSessionRepository = (AppContainer.getInstance().get(SessionsComponent::class.java) as SessionsComponentImpl)
                .sharedSessionRepositoryProvider.get()
        }
        if (sharedSessionRepository.isActive) {
            sharedSessionRepository.endSession()
        }
    } catch (e: Exception) {
    }
}

@Suppress("SpellCheckingInspection")
fun ShowPanelBlock?.addRelatedContent(header: String?, itemsGroup: ArrayList<InterstitialItem>) {
    // Does nothing on a null block. Shows without media are skipped; each remaining one becomes a
    // ShowPanelItem with a normalized uri, key art, and a title that prefers a non-empty
    // displayTitle, then title, then an empty string.
    this?.let { block ->
        val items = block.shows?.mapNotNull { related ->
            val show = related?.show
            show?.media?.let {
                ShowPanelItem(
                    normalizeUri(it.uri ?: ""),
                    it.keyart ?: "",
                    show.titles?.let { titles ->
                        titles.displayTitle?.takeIf { c -> c.isNotEmpty() } ?: titles.title
                    } ?: ""
                )
            }
        } ?: emptyList()
        // A block with no usable shows adds nothing to itemsGroup, so no empty storyline group is
        // appended.
        if (items.isNotEmpty()) {
            val group = StorylineItemGroup(
                VideoRailTitle(header, null),
                items
            )
            itemsGroup.add(LiveBlogGroupItem(group))
        }
    }
}

fun readForeignKeys(c: SqliteCursor): List<ForeignKeyValue> {
    val idColumnIndex = c.columnIndexOf("id")
    val seqColumnIndex = c.columnIndexOf("seq")
    // The from column holds the local column name and becomes the third constructor argument,
    // after id and seq.
    val tableColumnIndex = c.columnIndexOf("from")
    val toColumnIndex = c.columnIndexOf("to")
    return buildList {
        while (c.step()) {
            add(
                ForeignKeyValue(
                    c.getLong(idColumnIndex).toInt(),
                    c.getLong(seqColumnIndex).toInt(),
                    c.getText(tableColumnIndex),
                    c.getText(toColumnIndex),
                )
            )
        }
    }.sorted()
}

fun readIndexInfo(
    a: SqliteConnection,
    s: String,
    unique: Boolean,
): IndexInfo? = a.prepare("PRAGMA index_xinfo(`$s`)").use {
    val seqnoColumnIndex = it.columnIndexOf("seqno")
    val cidColumnIndex = it.columnIndexOf("cid")
    val nameColumnIndex = it.columnIndexOf("name")
    val descColumnIndex = it.columnIndexOf("desc")
    // A result missing any of the four expected columns yields null instead of a partial
    // IndexInfo.
    if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 ||
        descColumnIndex == -1
    ) {
        return@use null
    }
    val columnsMap = mutableMapOf<Int, String>()
    val ordersMap = mutableMapOf<Int, String>()
    while (it.step()) {
        // Indices over expressions have -1 column index, whereas indices over regular ole table
        // columns >0 column index.
        if (it.getLong(cidColumnIndex).toInt() < 0) {
            continue
        }
        // Columns and orders are keyed by seqno and sorted afterwards, so the output follows index
        // key order even if rows arrive out of order; a repeated seqno keeps the last row.
        val seqno = it.getLong(seqnoColumnIndex).toInt()
        val columnName = it.getText(nameColumnIndex)
        // Any positive desc flag maps to DESC, zero to ASC.
        val order = if (it.getLong(descColumnIndex) > 0) "DESC" else "ASC"
        columnsMap[seqno] = columnName
        ordersMap[seqno] = order
    }
    // Example: rows (seqno 1, b, desc 1) then (seqno 0, a, desc 0) give columns [a, b] and orders
    // [ASC, DESC].
    val columns = columnsMap.entries.sortedBy { entry -> entry.key }.map { entry -> entry.value }.toList()
    val orders = ordersMap.entries.sortedBy { entry -> entry.key }.map { entry -> entry.value }.toList()
    IndexInfo(s, unique, columns, orders)
}

/**
 * Suspends until the whole response body has been read into memory, then bundles those bytes with
 * the client, request and response.
 */
suspend fun HttpCall.save(): SavedCall {
    val body = response.content.readRemaining().readBytes()
    return SavedCall(client, request, response, body)
}

/**
 * Always throws and never returns. Example: code 5 with message locked gives "Error code: 5,
 * message: locked"; a null message leaves just "Error code: 5".
 */
fun throwSQLiteException(errorCode: Int, errorMsg: String?) {
    val builder = StringBuilder()
    builder.append("Error code: $errorCode")
    if (errorMsg != null) {
        builder.append(", message: $errorMsg")
    }
    throw SQLException(builder.toString())
}

/**
 * Wraps the receiver usage into JavaTypeAttributes; an upper-bound type parameter becomes a
 * one-element set, and its absence passes null rather than an empty set.
 */
fun TypeUsage.toAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    upperBoundOfTypeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes = JavaTypeAttributes(
    this,
    isRaw,
    isForAnnotationParameter,
    upperBoundOfTypeParameter?.let { setOf(it) }
)

/**
 * Splits a feed block's items by type into standard and vertical videos and wraps each non-empty
 * list in its own rail sharing the given title.
 */
fun buildVideoGroups(
    o: FeedBlock,
    title: String?
): List<InterstitialItem> {

    val videos = ArrayList<Video2>()
    val verticalVideos = ArrayList<Video2>()

    // Null items and items whose type is neither video nor vertical-video are skipped without
    // error.
    o.items?.forEach { item ->
        if (item == null) return@forEach
        when (item.type) {
            "video" -> {
                val video =
                    Video2(
                        item.id?.toString() ?: "",
                        null,
                        normalizeUri(item.path ?: ""),
                        item.title,
                        Thumbnail(item.thumbnailUrl ?: "", item.thumbnailCaption),
                        null, null, null, "", null, "", null, "", null, null,
                        item.duration,
                        item.videoGroupId
                    )
                videos.add(video)
            }
            "vertical-video" -> {
                // Vertical videos are built like standard ones except that duration and
                // videoGroupId are left null.
                val video =
                    Video2(
                        item.id?.toString() ?: "",
                        null,
                        normalizeUri(item.path ?: ""),
                        item.title,
                        Thumbnail(item.thumbnailUrl ?: "", item.thumbnailCaption),
                        null, null, null, "", null, "", null, "", null, null,
                        null,
                        null
                    )
                verticalVideos.add(video)
            }
        }
    }

    // The result has zero, one or two entries; when both exist the standard rail precedes the
    // vertical one.
    return buildList {
        if (videos.isNotEmpty()) {
            val playlist = createRail(title, videos, RailOrientation.STANDARD)
            add(VideoRailItem(playlist))
        }

        if (verticalVideos.isNotEmpty()) {
            val playlist = createRail(title, verticalVideos, RailOrientation.VERTICAL)
            add(VerticalVideoRailItem(playlist))
        }
    }
}

/**
 * Returns true as soon as the swap from o to newValue succeeds; it retries while the field still
 * holds the same reference o (identity comparison) and returns false once any other reference is
 * there.
 */
fun performCasWithRetry(
    updater: AtomicReferenceFieldUpdater<AtomicFieldHolder, Any?>,
    holder: AtomicFieldHolder,
    o: Any?,
    newValue: Any?
): Boolean {
    do {
        if (updater.compareAndSet(holder, o, newValue)) {
            return true
        }
    } while (updater.get(holder) === o || updater.get(holder) === o)
    return false
}

/**
 * Concatenates the values of the named fields in the order of the fields array, not map order.
 * Missing fields are logged and skipped, so the output just gets shorter. Example: map {a=1, b=0}
 * with fields [a, c, b] returns 10 and logs c.
 */
fun HashMap<String, String>.encodeToBitString(fields: Array<String>): String {
    val stringBuilder = StringBuilder()
    fields.forEach { field ->
        if (this.containsKey(field)) {
            stringBuilder.append(this[field])
        } else {
            log(6, "encodeToBitString: field not found ", field, "GPPHeader")
        }
    }
    return stringBuilder.toString()
}

/**
 * Both preferences must be non-null or the !! throws NullPointerException; the second is only
 * checked, never read. Returns the stored status string, or null when the key is absent.
 */
fun getConsentStatusMap(
    otPublishersHeadlessSDK: SharedPreferences?,
    csdDigitalDataLayer: SharedPreferences?,
): String? {
    val otMapBoolean = otPublishersHeadlessSDK!!.getString("OT_CMP_CONSENT_STATUS_MAP", null)
    csdDigitalDataLayer!!
    return otMapBoolean
}

/**
 * Classes use their name, with arrays spelled out as element name plus brackets; every other Type
 * uses its toString.
 */
fun getTypeName(type: Type): String = when (type) {
    is Class<*> -> if (type.isArray) {
        // The sequence follows componentType until it returns null, so its last element is the
        // innermost class and its length is the dimension count plus one. Example: int[][] yields
        // [int[][], int[], int], giving int followed by two pairs of brackets.
        val unwrap = generateSequence(type) { it.componentType }
        unwrap.last().name + "[]".repeat(unwrap.count() - 1)
    } else type.name
    else -> type.toString()
}

/**
 * Copies every item into list in its original order and additionally collects the rail of each
 * VideoRailItem or VerticalVideoRailItem into list1; other item kinds go only to list.
 */
fun partitionAds(c: List<InterstitialItem>, list: ArrayList<InterstitialItem>, list1: ArrayList<VideoRail>) {
    c.forEach {
        when (it) {
            is VideoRailItem -> list1.add(it.rail)
            is VerticalVideoRailItem -> list1.add(it.rail)
        }
        list.add(it)
    }
}

/**
 * Converts a KType to a Java reflective Type. following picks the boxed class (javaObjectType)
 * over the plain one, which matters for primitives such as Int.
 */
fun KType.toJavaType(following: Boolean): Type {
    val e = classifier
    if (e is KTypeParameter) {
        return KTypeParameterType(e)
    }
    // Classifiers other than type parameters and classes are rejected with
    // UnsupportedOperationException.
    if (e !is KClass<*>) throw UnsupportedOperationException("Unsupported type classifier: $this")

    val javaClass = if (following) e.javaObjectType else e.java

    val arguments = this.arguments
    if (arguments.isEmpty()) return javaClass

    if (!javaClass.isArray) return createParameterizedType(arguments, javaClass)
    // Primitive arrays such as IntArray have no type argument to express, so the array class is
    // returned as is.
    if (javaClass.componentType.isPrimitive) return javaClass

    val argument = arguments.singleOrNull() ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $this")
    // Star and in projections cannot be expressed as a Java array element, so they erase to the
    // array class. Invariant and out elements are converted unboxed; if the element comes back as
    // a plain Class the array class suffices (Array<String> gives String[]), otherwise a generic
    // array type is built (Array<List<String>> gives List<String>[]).
    return when (argument.variance) {
        null, KVariance.IN -> javaClass
        KVariance.INVARIANT, KVariance.OUT ->
            argument.type!!.toJavaType(following = false).takeIf { it !is Class<*> }?.let { GenericArrayTypeImpl(it) } ?: javaClass
    }
}

/**
 * Reads the count argument that createFunctionType stores in the context function type annotation;
 * 0 when the annotation is absent. A present annotation without a count, or with a non-integer
 * count, throws instead of defaulting.
 */
fun KotlinType.getContextParameterCount(): Int =
    annotations.findAnnotation(AnnotationNames.contextFunctionTypeParams)?.let {
        (it.allValueArguments.getValue(BuiltInNames.count) as IntValue).value.toInt()
    } ?: 0

/**
 * Groups a flat list of small rail items into listing groups with a manual index; every branch
 * advances i by at least one, so the loop terminates. A null placement is treated as bottom.
 */
fun groupItems(list: List<SmallRailItem>): List<InterstitialItem> {
    if (list.isEmpty()) return emptyList()

    val groups = ArrayList<InterstitialItem>()
    var i = 0

    while (i < list.size) {
        val item = list[i]
        val type = item.placement ?: "bottom"
        // An item whose raw content type is selritia starts a run that absorbs following LIVE_BLOG
        // items; each item in the run becomes its own LiveBlogGroupEntry rather than joining one
        // shared group.
        if ("selritia" == item.contentType) {
            val heroesForGroup = ArrayList<SmallRailItem>()
            heroesForGroup.add(list[i])
            // The pre-increment moves past the current item before testing, so when the loop stops
            // i already points at the first non-matching item, which the outer loop handles next.
            while (++i < list.size && contentTypeOf(list[i].contentType) == ContentType.LIVE_BLOG) {
                heroesForGroup.add(list[i])
            }
            groups.addAll(
                heroesForGroup.map { hero ->
                    LiveBlogGroupEntry(
                        Hero(
                            hero.id,
                            contentTypeOf(hero.contentType),
                            hero.title,
                            hero.label,
                            hero.timestamp,
                            hero.imageUrl,
                            hero.imageCaption,
                            hero.imageCredit,
                            hero.uri,
                            hero.label,
                            hero.tag,
                            emptyList(),
                            hero.selriTia,
                            hero.placement,
                            hero.format
                        )
                    )
                }
            )
        } else {
            when (type) {
                "bottom", "hidden" -> {
                    // Bottom and hidden leads absorb following items placed bottom, side or hidden
                    // until a LIVE_BLOG item or any other placement, such as top, ends the run.
                    val successfulRegular = ArrayList<SmallRailItem>()
                    val hiddenChildren = ArrayList<SmallRailItem>()
                    val sideChildren = ArrayList<SmallRailItem>()

                    successfulRegular.add(list[i])
                    while (++i < list.size) {
                        val next = list[i]
                        val componentId = next.placement ?: "bottom"
                        val nextType = contentTypeOf(next.contentType)
                        if (nextType == ContentType.LIVE_BLOG) break
                        when (componentId) {
                            "bottom" -> successfulRegular.add(list[i])
                            "side" -> sideChildren.add(list[i])
                            "hidden" -> hiddenChildren.add(list[i])
                            else -> break
                        }
                    }
                    // Sub-items are ordered as extra bottom items first, then hidden, then side,
                    // regardless of how they were interleaved.
                    val children = hiddenChildren + sideChildren

                    // first() cannot fail because the lead item was added before the loop.
                    val storyItem = successfulRegular.first()
                    val rest = successfulRegular.drop(1) + children

                    // Example: placements [bottom, side, bottom, top] give a hero for item 0 with
                    // sub-items [item 2, item 1], and item 3 starts the next group. A hero with no
                    // followers gets null instead of an empty sub-item list.
                    val heroes = rest.map { hero ->
                        HeroSubItem(
                            hero.id,
                            hero.uri,
                            contentTypeOf(hero.contentType),
                            hero.title
                        )
                    }

                    val group = HeroGroup(
                        Hero(
                            storyItem.id,
                            contentTypeOf(storyItem.contentType),
                            storyItem.title,
                            storyItem.label,
                            storyItem.timestamp,
                            storyItem.imageUrl,
                            storyItem.imageCaption,
                            storyItem.imageCredit,
                            storyItem.uri,
                            storyItem.label,
                            storyItem.tag,
                            heroes.ifEmpty { null },
                            storyItem.selriTia,
                            storyItem.placement,
                            storyItem.format
                        )
                    )
                    groups.add(group)
                }
                "top", "side" -> {
                    // A top or side lead collects only directly following side items, stopping at
                    // the first LIVE_BLOG item or other placement, and produces one
                    // ListingTopGroup.
                    val heroesForGroup = arrayListOf(toTopItem(list[i]))

                    while (++i < list.size) {
                        val next = list[i]
                        val componentId = next.placement ?: "bottom"
                        if (componentId != "side") break
                        val nextType = contentTypeOf(next.contentType)
                        if (nextType == ContentType.LIVE_BLOG) break
                        heroesForGroup += toTopItem(list[i])
                    }

                    groups.add(ListingTopGroup(heroesForGroup))
                }
                else -> {
                    // Unknown placements become a single-item top group; i is advanced explicitly
                    // here because no inner loop does it.
                    val group = ListingTopGroup(listOf(toTopItem(list[i])))
                    i++
                    groups.add(group)
                }
            }
        }
    }
    return groups
}

/**
 * Looks up an installed content provider for the emoji font load action and turns it into a
 * font-request emoji configuration, or null when none is suitable. The API 28 helper variant is
 * used on newer platforms.
 */
fun createEmojiFontConfig(context: Context): FontRequestEmojiConfig? {
    val providerPackage: EmojiConfigHelper = if (Build.VERSION.SDK_INT >= 28) EmojiConfigHelperApi28(1) else EmojiConfigHelper(1)
    val packageManager = context.packageManager
    JvmMemberSignature.checkNotNull(packageManager,
        "Package manager required to locate emoji font provider")
    // Find the font provider package, if there is one installed.
    val packages: List<ResolveInfo> = packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
    var info: ProviderInfo? = null
    // Only the first provider whose application flags have the lowest bit set is taken; entries
    // without provider info are ignored.
    for (resolveInfo in packages) {
        val providerInfo = resolveInfo.providerInfo
        if (providerInfo == null) continue
        val appInfo = providerInfo.applicationInfo
        if (appInfo != null && (appInfo.flags and 1) == 1) {
            info = providerInfo
            break
        }
    }
    val config: EmojiFontRequest? =
        if (info != null) {
            try {
                val authority = info.authority
                val providerPackageName = info.packageName
                // The provider's signing certificates are collected as byte arrays and wrapped as
                // one certificate set in a single-element outer list.
                val signatures = providerPackage.getSignatures(packageManager, providerPackageName)
                val certs = ArrayList<ByteArray>()
                for (signature in signatures) {
                    certs.add(signature.toByteArray())
                }
                val certsList = listOf(certs)
                EmojiFontRequest(authority, providerPackageName,
                    "emojicompat-emoji-font", certsList)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                null
            }
        } else {
            null
        }
    return if (config != null) {
        FontRequestEmojiConfig(FontRequestMetadataLoader(context, config))
    } else null
}

/**
 * Encodes the whole string with the charset chosen from the content type; the body length is the
 * buffer's byte size, not the character count, so a character taking two bytes in that charset
 * adds 2.
 */
fun String.encodeStringToBuffer(
    contentType: HttpMediaType?
): BufferRequestBody {
    val (charset, headerContentType) = chooseCharset(contentType)
    val buffer = DataBuffer()
    buffer.writeString(this, 0, length, charset)
    return BufferRequestBody(
        headerContentType,
        buffer.size,
        buffer
    )
}

/**
 * Creates an annotation instance as a JDK dynamic proxy implementing annotationClass in that
 * class's loader; every call goes to AnnotationInvocationHandler with the member value map and
 * methods.
 */
fun <T> createAnnotationInstance(
    annotationClass: Class<T>,
    map: Map<String, Any>,
    methods: List<Method>
): T {
    // hashCode and toString are computed lazily on first use and cached, so repeated calls on the
    // proxy do not recompute them.
    val hashCodeValue = lazy { annotationHashCode(map) }
    val toStringValue = lazy { annotationToString(annotationClass, map) }
    @Suppress("UNCHECKED_CAST")
    return Proxy.newProxyInstance(
        annotationClass.classLoader,
        arrayOf<Class<*>>(annotationClass),
        AnnotationInvocationHandler(annotationClass, map, toStringValue, hashCodeValue, methods)
    ) as T
}

/**
 * Acts only when the path does not exist: it opens a sink on it and closes it at once.
 * RuntimeExceptions from close are rethrown while other exceptions are ignored, which relies on
 * the RuntimeException clause coming first. Failures from sink itself are not caught.
 */
fun deleteQuietly(o: FileStore, z: FilePath) {
    if (!o.exists(z)) {
        val closeable = o.sink(z, false)
        try {
            closeable.close()
        } catch (ioException: RuntimeException) {
            throw ioException
        } catch (ioException: Exception) {
            // ignore
        }
    }
}

/**
 * Builds a built-in function type, laying out type arguments as context receivers, optional
 * receiver, value parameters and finally the return type.
 */
fun createFunctionType(
    builtIns: BuiltIns,
    annotations: Annotations,
    receiverType: KotlinType?,
    contextReceiverTypes: List<KotlinType>,
    parameterTypes: ArrayList<KotlinType>,
    returnType: KotlinType,
    suspendFunction: Boolean
): SimpleType {
    // Capacity is exact: one slot per context receiver and parameter, one for a receiver if
    // present, plus one for the return type.
    val types = ArrayList<TypeProjection>(
        contextReceiverTypes.size + parameterTypes.size + (if (receiverType != null) 1 else 0) + 1
    )
    types.addAll(contextReceiverTypes.map { it.asTypeProjection() })
    types.addIfNotNull(receiverType?.asTypeProjection())
    parameterTypes.forEachIndexed { _, type ->
        types.add(type.asTypeProjection())
    }
    types.add(returnType.asTypeProjection())

    // Arity counts every argument except the return type. Example: one context receiver, a
    // receiver and two parameters give five projections and arity 4, so Function4 or the suspend
    // function class of arity 4 is used.
    val functionalTypeParameterCount = contextReceiverTypes.size + parameterTypes.size + (if (receiverType == null) 0 else 1)
    val classDescriptor =
        if (suspendFunction) builtIns.getSuspendFunction(functionalTypeParameterCount)
        else builtIns.getBuiltInClassByName("Function$functionalTypeParameterCount")

    var typeAnnotations = annotations
    // A receiver is marked with the extension function type annotation unless the caller already
    // supplied it; getContextReceiver checks that annotation to find the receiver.
    if (receiverType != null) {
        val extensionName = AnnotationNames.extensionFunctionType
        if (!typeAnnotations.hasAnnotation(extensionName)) {
            val withExtension = typeAnnotations + BuiltInAnnotationDescriptor(builtIns, extensionName, emptyMap())
            typeAnnotations = if (withExtension.isEmpty()) AnnotationsFactory.EMPTY else AnnotationsImpl(withExtension, 0)
        }
    }
    // Context receivers are recorded as an annotation carrying their count, read back by
    // getContextParameterCount; an existing annotation is left untouched even if its count
    // differs.
    if (contextReceiverTypes.isNotEmpty()) {
        val count = contextReceiverTypes.size
        val contextParamsName = AnnotationNames.contextFunctionTypeParams
        if (!typeAnnotations.hasAnnotation(contextParamsName)) {
            val withContext = typeAnnotations + BuiltInAnnotationDescriptor(
                builtIns,
                contextParamsName,
                mapOf(BuiltInNames.count to IntValue(count))
            )
            typeAnnotations = if (withContext.isNotEmpty()) AnnotationsImpl(withContext, 0) else AnnotationsFactory.EMPTY
        }
    }

    // The resulting type is never nullable and uses default attributes built from the final
    // annotation set.
    return TypeFactory.simpleNotNullType(TypeFactory.toDefaultAttributes(typeAnnotations), classDescriptor, types)
}

/**
 * When the type is marked as an extension function type, returns the argument just after the
 * context receivers, i.e. the receiver; otherwise null. Example: with context count 2 it returns
 * the type at index 2.
 */
fun KotlinType.getContextReceiver(): KotlinType? {
    isSuspendFunction()
    if (annotations.findAnnotation(AnnotationNames.extensionFunctionType) != null) {
        return getContextParameterCount().let { arguments[it] }.type
    }
    return null
}

/**
 * Returns 0 when the lookup fails or no AVC decoder reports performance points, 2 when a point of
 * the first decoder that reports any covers the target from PerformancePoints, and 1 when none of
 * that decoder's points covers it.
 */
fun getAvcPerformanceLevel(requiresSecureDecoder: Boolean): Int {
    try {
        val builder = FormatBuilder()
        builder.sampleMimeType = MimeTypeUtils.normalize("video/avc")
        val format = MediaFormatInfo(builder)
        if (format.sampleMimeType != null) {
            val decoderInfos = DecoderLookup.getDecoderInfos(DecoderSelector.DEFAULT, format, requiresSecureDecoder, false)
            // Decoders without capabilities, video capabilities or performance points are skipped;
            // the first one with a non-empty list decides the result alone.
            for (i in 0 until decoderInfos.itemCount) {
                val capabilities = decoderInfos[i].capabilities
                if (capabilities != null) {
                    val videoCapabilities = capabilities.videoCapabilities
                    if (videoCapabilities != null) {
                        val supportedPerformancePoints = videoCapabilities.supportedPerformancePoints
                        if (supportedPerformancePoints != null && supportedPerformancePoints.isNotEmpty()) {
                            PerformancePoints.prepare()
                            val point = PerformancePoints.createTarget()
                            for (j in supportedPerformancePoints.indices) {
                                if (supportedPerformancePoints[j].covers(point)) {
                                    return 2
                                }
                            }
                            return 1
                        }
                    }
                }
            }
        }
    } catch (e: DecoderQueryException) {
    }
    return 0
}

/**
 * Prepares the statement, steps it once and closes it via use; rows past the first are never read.
 */
fun executeSql(a: SqliteConnection, sql: String) {
    a.prepare(sql).use { it.step() }
}

/**
 * Returns the name given by the parameter-name annotation as a Name identifier, or null when the
 * annotation is missing, has other than exactly one argument, holds a non-string value, or the
 * text is not a valid identifier.
 */
fun getJvmName(w: KotlinType): Name? {
    val s = w.annotations.findAnnotation(AnnotationNames.parameterName)?.allValueArguments
        ?.values?.singleOrNull() as? StringValue
    val name = s?.value ?: return null
    return name.takeIf { Name.isValidIdentifier(it) }?.let { Name.identifier(it) }
}

/**
 * Null items are dropped; article-kind items are kept only with a non-blank path and title, other
 * kinds always.
 */
fun mapToItems(s: ShowImages): List<SmallRailItem> {
    val items = s.items ?: return emptyList()
    return items.filter {
        it != null && (contentTypeOf(it.type).kind != ContentTypeKind.ARTICLE ||
            (!it.path.isNullOrBlank() && !it.title.isNullOrBlank()))
    }.mapNotNull { listingItem ->
        val storyline = listingItem?.let {
            SmallRailItem(
                it.id?.toString() ?: "",
                it.imageUrl,
                it.imageCaption,
                it.imageCredit,
                it.label,
                it.timestamp ?: "",
                it.placement,
                normalizeUri(it.path ?: ""),
                it.title ?: "",
                it.type,
                it.format,
                it.tag,
                it.selriTiaEntries?.let { entries ->
                    val settings = it.selriTiaSettings
                    // Missing settings default to key 0 and ascending; the flag is only passed
                    // along, as the entries themselves are always sorted ascending by publishedAt.
                    val key = settings?.key ?: 0
                    val descending = settings?.descending ?: false
                    LiveBlogSummary(
                        key,
                        entries.sortedBy { entry -> entry?.publishedAt }.mapNotNull { entry ->
                            entry?.let { mv ->
                                SelriTiaEntry(
                                    mv.id.toString(),
                                    mv.publishedAt ?: "",
                                    mv.title ?: "",
                                    mv.body ?: "",
                                    mv.images?.firstOrNull() ?: "",
                                    mv.uri ?: "",
                                )
                            }
                        }.take(3),
                        descending
                    )
                }
            )
        }
        storyline
    }
}

/**
 * Methods concatenate name and descriptor directly, fields put # between them; any other signature
 * subtype throws NoWhenBranchMatchedException.
 */
fun toMemberSignature(signature: JvmMemberSignature): MemberSignature = when (signature) {
    is MethodSignature -> MemberSignature(signature.name + signature.desc)
    is FieldSignature -> MemberSignature(signature.name + "#" + signature.desc)
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Returns the leading context receiver types, the first count arguments, or an empty list when the
 * count is 0. Example: count 2 gives arguments 0 and 1.
 */
fun KotlinType.getFromEnd(): List<KotlinType> {
    isSuspendFunction()
    val f1 = getContextParameterCount()
    return if (f1 == 0) emptyList()
    else arguments.subList(0, f1).map { it.type }
}

/**
 * Anything that is not a built-in class, or whose fully qualified name is unsafe or the root, gets
 * null; otherwise the kind is looked up from the parent package and the short class name.
 */
internal fun ClassifierDescriptor.getFunctionKind(): FunctionKind? {
    if (this !is ClassDescriptor || !BuiltIns.isBuiltIn(this)) return null

    val functionClassId = DescriptorUtils.getFqName(this)
    if (!functionClassId.isSafe() || functionClassId.isRoot()) return null

    return FunctionKindMapper.getFunctionalClassKind(
        functionClassId.parent().toSafe(),
        functionClassId.shortName().asString()
    )?.kind
}

/**
 * Prefers a Java type already computed by the KTypeImpl behind a KTypeBase; when none is available
 * it converts without boxing.
 */
val KType.toJavaTypeRef: Type
get() {
    if (this is KTypeBase) {
        val type = (this as KTypeImpl).computeJavaType?.invoke() as Type?
        if (type != null) return type
    }
    return toJavaType(following = false)
}

/**
 * A star projection (null variance) becomes the star wildcard; in and out become wildcards
 * bounding the type from below or above. Boxed classes are used because Java type arguments cannot
 * be primitive.
 */
fun getJavaTypeProjection(projection: KTypeProjection): Type {
    val variance = projection.variance ?: return WildcardTypeImpl.STAR
    val type = projection.type!!
    return when (variance) {
        KVariance.INVARIANT -> type.toJavaType(following = true)
        KVariance.IN -> WildcardTypeImpl(null, type.toJavaType(following = true))
        KVariance.OUT -> WildcardTypeImpl(type.toJavaType(following = true), null)
    }
}

/**
 * A static nested class gets its raw declaring class as owner and all arguments; a top-level class
 * gets no owner.
 */
fun createParameterizedType(arguments: List<KTypeProjection>, javaClass: Class<*>): ParameterizedTypeImpl =
    javaClass.declaringClass?.let { ownerClass ->
        when {
            Modifier.isStatic(javaClass.modifiers) ->
                ParameterizedTypeImpl(
                    javaClass,
                    ownerClass,
                    arguments.map(::getJavaTypeProjection)
                ) // Nested static class
            else -> {
                // For an inner class the first arguments, as many as it declares, are its own and
                // the rest belong to the outer class, which is parameterized recursively. Example:
                // Outer<A>.Inner<B> has arguments [B, A], so Inner takes [B] and Outer gets [A].
                val numberOfOwnerParameters = javaClass.typeParameters.size
                createParameterizedType(
                    arguments.subList(numberOfOwnerParameters, arguments.size),
                    ownerClass
                ).let {
                    ParameterizedTypeImpl(
                        javaClass,
                        it,
                        arguments.subList(0, numberOfOwnerParameters).map(::getJavaTypeProjection)
                    )
                } // Inner class
            }
        }
    } ?: ParameterizedTypeImpl(javaClass, null, arguments.map(::getJavaTypeProjection)) // Top level class

/**
 * The rail id is the first video's id, or an empty string for an empty list.
 */
fun createRail(s1: String?, list: ArrayList<Video2>, componentId: RailOrientation): VideoRail =
    VideoRail(
        list.firstOrNull()?.id ?: "",
        VideoRailTitle(s1, null),
        componentId,
        list
    )

/**
 * Deletes everything under a directory but not the directory itself; a missing directory returns
 * silently, while other listing errors propagate.
 */
fun deleteRecursively(o: FileStore, it: FilePath) {
    val childFiles = try {
        o.list(it)
    } catch (_: FileNotFoundException) {
        return
    }
    var threwException: IOException? = null
    for (childFile in childFiles) {
        try {
            // Subdirectories are emptied first so their own delete can succeed. An IOException on
            // one child does not stop the rest; only the first one is rethrown after all children
            // were tried.
            if (o.metadata(childFile).isDirectory) {
                deleteRecursively(o, childFile)
            }
            o.delete(childFile)
        } catch (e: IOException) {
            if (threwException == null) threwException = e
        }
    }
    threwException?.let { throw it }
}

/**
 * Throws on a duplicate single provider or a dependency cycle. Each component gets one node,
 * shared across every interface key it provides.
 */
fun validateComponentGraph(components: ArrayList<ComponentDefinition>) {
    val numCompoents = components.size
    val componentCount = HashMap<DependencyKey, MutableSet<ComponentNode>>(numCompoents)
    components.forEach { component ->
        val componentNode = ComponentNode(component)
        component.providedInterfaces.forEach { provided ->
            val required = component.type == 0
            // Components of type 0 use a key with a false flag and must be the only provider of
            // that interface; other types share a true-flag key that can hold many providers. A
            // second type 0 provider for the same interface throws.
            val key = DependencyKey(provided, !required)
            if (!componentCount.containsKey(key)) {
                componentCount[key] = HashSet()
            }
            val nodes = componentCount[key]!!
            if (nodes.isNotEmpty() && required) {
                throw IllegalArgumentException("Multiple components provide $provided.")
            }
            nodes.add(componentNode)
        }
    }
    // Inject graph edges by requirements
    componentCount.values.forEach { nodes ->
        nodes.forEach { node ->
            node.component.dependencies.forEach { dependency ->
                if (dependency.injection == 0) {
                    // Only dependencies with injection 0 create edges; type 2 dependencies look
                    // among the true-flag providers, others among the false-flag ones, and an
                    // unprovided dependency adds no edge.
                    val key = DependencyKey(dependency.qualifiedType, dependency.type == 2)
                    componentCount[key]?.forEach { p ->
                        node.dependencies.add(p)
                        p.dependents.add(node)
                    }
                }
            }
        }
    }
    // Validate the graph
    val allNodes = HashSet<ComponentNode>()
    componentCount.values.forEach { allNodes.addAll(it) }
    val removable = HashSet<ComponentNode>()
    // Peeling starts from nodes nobody depends on; removing one may free its dependencies, which
    // then join the set. The pick order from the HashSet does not change the final count.
    allNodes.forEach {
        if (it.dependents.isEmpty()) {
            removable.add(it)
        }
    }
    var removed = 0
    while (removable.isNotEmpty()) {
        val next = removable.iterator().next()
        removable.remove(next)
        ++removed
        next.dependencies.forEach {
            it.dependents.remove(next)
            if (it.dependents.isEmpty()) {
                removable.add(it)
            }
        }
    }
    // Nodes on a cycle are never freed, so the removed count falls short of the component count.
    // Example: A needs B and B needs A, neither is ever dependent-free, removed stays 0 against 2,
    // and both are reported because each still has dependents and dependencies.
    if (removed != numCompoents) { // Cycle detected.
        val cycledComponents = ArrayList<ComponentDefinition>()
        allNodes.forEach {
            if (it.dependents.isNotEmpty() && it.dependencies.isNotEmpty()) {
                cycledComponents.add(it.component)
            }
        }
        throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycledComponents.toTypedArray()))
    }
}
