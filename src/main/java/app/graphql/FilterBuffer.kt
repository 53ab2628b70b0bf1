/*
 * Implements many unrelated interfaces in one class, with the constructor's kind choosing the
 * behavior wherever a method branches. The static helpers turn a job request into a work request
 * for AirshipWorker and enqueue it under a unique name. They also delete text around a collapsed
 * cursor without splitting surrogate pairs or matching spans, and test whether the caller is on
 * the main thread. Instance methods describe the Homepage GraphQL query (text, name, identifier,
 * root field and data adapter), log profile installer results, summarize an edit-text preference
 * and read measurement flag values. schedule relies on buildWorkRequest, and kind is the only
 * instance state.
 */
package app.graphql

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.graphql.adapter.HomepageDataAdapter
import app.graphql.selections.HomepageSelections
import app.graphql.type.Query
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.urbanairship.job.AirshipWorker
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * kind is fixed at construction and decides the branch taken in equals, hashCode and zza; kind 0
 * gets class-based equality.
 */
open class FilterBuffer(@JvmField val kind: Int) : p5.I_2, F8.w_2, H2.a_2, Fp.a_2, K6.b_2, M2.d_2, H5.w_2, O9.a_2, P7.a_2 {

    companion object {
        @JvmField
        var primaryInstance: FilterBuffer? = null

        @JvmField
        var secondaryInstance: FilterBuffer? = null

        /**
         * Preallocated instances for kinds 6 to 21, one per kind, so callers share a single object
         * for each flag read in zza.
         */
        @JvmField
        val FLAG_SUPPLIER_6 = FilterBuffer(6)

        @JvmField
        val FLAG_SUPPLIER_7 = FilterBuffer(7)

        @JvmField
        val FLAG_SUPPLIER_8 = FilterBuffer(8)

        @JvmField
        val FLAG_SUPPLIER_9 = FilterBuffer(9)

        @JvmField
        val FLAG_SUPPLIER_10 = FilterBuffer(10)

        @JvmField
        val FLAG_SUPPLIER_11 = FilterBuffer(11)

        @JvmField
        val FLAG_SUPPLIER_12 = FilterBuffer(12)

        @JvmField
        val FLAG_SUPPLIER_13 = FilterBuffer(13)

        @JvmField
        val FLAG_SUPPLIER_14 = FilterBuffer(14)

        @JvmField
        val FLAG_SUPPLIER_15 = FilterBuffer(15)

        @JvmField
        val FLAG_SUPPLIER_16 = FilterBuffer(16)

        @JvmField
        val FLAG_SUPPLIER_17 = FilterBuffer(17)

        @JvmField
        val FLAG_SUPPLIER_18 = FilterBuffer(18)

        @JvmField
        val FLAG_SUPPLIER_19 = FilterBuffer(19)

        @JvmField
        val FLAG_SUPPLIER_20 = FilterBuffer(20)

        @JvmField
        val FLAG_SUPPLIER_21 = FilterBuffer(21)

        /**
         * Copies every request field into a string-keyed map that becomes the worker's input data,
         * then configures a request for AirshipWorker tagged "airship" with backoff, a network
         * constraint and an optional initial delay.
         */
        @JvmStatic
        fun buildWorkRequest(request: Aj.g_2, initialDelayMs: Long): v3.B {
            val map = LinkedHashMap<String, Any?>()
            map["action"] = request.a
            map["extras"] = request.g.D()
            map["component"] = request.b
            val networkRequired = request.c
            map["network_required"] = networkRequired
            map["min_delay"] = request.d
            val initialBackoff = request.f
            map["initial_backoff"] = initialBackoff
            map["conflict_strategy"] = request.e
            // The rate limit ids are stored as a single string, since the map values here are
            // scalars or strings.
            map["rate_limit_ids"] = Bj.f_2.x(request.h).toString()
            val inputData = v3.j_2(map)
            p9.b_2.H(inputData)
            val builder = D1.c_2(AirshipWorker::class.java)
            (builder.e as MutableSet<String>).add("airship")
            (builder.d as D3.p_2).e = inputData
            // Both the delay and the unit are milliseconds, so toMillis returns its input
            // unchanged, for example 5000 stays 5000.
            val unit = TimeUnit.MILLISECONDS
            builder.y(initialBackoff)
            val contentUriTriggers = LinkedHashSet<Nothing>()
            // Only the network type depends on the request; the other constraint arguments are
            // fixed, and the trigger set is always empty.
            val networkType = if (networkRequired) v3.z.CONNECTED else v3.z.NOT_REQUIRED
            val constraints = v3.f_2(E3.g_2(null), networkType, false, false, false, false, -1L, -1L, contentUriTriggers.toSet())
            (builder.d as D3.p_2).j = constraints
            // A delay of zero or less leaves the builder's delay untouched, so the work may run
            // without waiting.
            if (initialDelayMs > 0L) {
                (builder.d as D3.p_2).g = unit.toMillis(initialDelayMs)
                // Rejects delays that would overflow when added to the current time; with a clock
                // near 1.7e12 ms, any delay at or above Long.MAX_VALUE minus that value throws.
                if (Long.MAX_VALUE - System.currentTimeMillis() <= (builder.d as D3.p_2).g) {
                    throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
                }
            }
            return builder.d()
        }

        // Deletes text around the cursor, widening the range so that no emoji span is cut in half
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: E0.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // A null editable or a negative length returns false without touching the text.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled; a real selection, or a missing one (-1),
                // returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Walk back by code points; a broken surrogate pair yields -1
                        start = -1
                        // beforeLength is already non-negative here, so this count is just the
                        // number of code points still to step back over.
                        var remainingBefore = Math.max(beforeLength, 0)
                        if (selectionStart >= 0 && editable.length >= selectionStart && remainingBefore >= 0) {
                            var index = selectionStart
                            // expectingHigh is set after a low surrogate is read, meaning the next
                            // character to the left must be its high half.
                            var expectingHigh = false
                            while (true) {
                                if (remainingBefore == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    if (!expectingHigh) {
                                        start = 0
                                    }
                                    break
                                }
                                // Example: text "a" plus one emoji (3 chars), cursor 3,
                                // beforeLength 1: index 2 is low so expectingHigh, index 1 is high
                                // so the count hits 0 and start becomes 1.
                                val ch = editable[index]
                                if (expectingHigh) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        break
                                    }
                                    remainingBefore--
                                    expectingHigh = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remainingBefore--
                                } else if (Character.isHighSurrogate(ch)) {
                                    // A high surrogate with no low half after it stops the walk,
                                    // leaving start at -1.
                                    break
                                } else {
                                    expectingHigh = true
                                }
                            }
                        }
                        // Walk forward by code points; a broken surrogate pair yields -1
                        end = -1
                        var remainingAfter = Math.max(afterLength, 0)
                        val textLength = editable.length
                        if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                            var index = selectionEnd
                            // expectingLow is set after a high surrogate is consumed, meaning the
                            // next character must be its low half.
                            var expectingLow = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = index
                                    break
                                }
                                if (index >= textLength) {
                                    // Hitting the text end mid-pair leaves end at -1; otherwise
                                    // the range stops at the text length.
                                    if (!expectingLow) {
                                        end = textLength
                                    }
                                    break
                                }
                                // Example: an emoji then "b", cursor 0, afterLength 1: index 0 is
                                // high so expectingLow, index 1 is low, so the count hits 0 and
                                // end becomes 2.
                                val ch = editable[index]
                                if (expectingLow) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        break
                                    }
                                    remainingAfter--
                                    index++
                                    expectingLow = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remainingAfter--
                                    index++
                                } else if (Character.isLowSurrogate(ch)) {
                                    // A low surrogate with no high half before it stops the walk,
                                    // leaving end at -1.
                                    break
                                } else {
                                    index++
                                    expectingLow = true
                                }
                            }
                        }
                        // Any broken pair on either side cancels the whole call with false.
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // Char-count mode clamps to the text bounds; cursor 5, length 8, before 10
                        // and after 10 give start 0 and end 8.
                        start = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Collects every C0.z span overlapping the computed range.
                    val spans = editable.getSpans(start, end, C0.z::class.java)
                    // Deletion happens only when at least one such span overlaps; with none, the
                    // method returns false and leaves the text as it was.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The range grows to cover each overlapping span completely; range
                            // 3..4 with a span at 2..6 becomes 2..6.
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamping keeps the widened range inside the editable's current length
                        // before deleting.
                        val deleteStart = Math.max(start, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // The deletion runs inside one batch edit on the given connection, so it
                        // is applied as a single change.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Builds the work request first, so an oversized delay fails before anything is enqueued.
         */
        @JvmStatic
        fun schedule(context: Context, request: Aj.g_2, initialDelayMs: Long) {
            try {
                val workRequest = buildWorkRequest(request, initialDelayMs)
                // Conflict strategy 0 maps to REPLACE, 1 to APPEND_OR_REPLACE, and any other value
                // to KEEP.
                val policy = when (request.e) {
                    0 -> v3.n.REPLACE
                    1 -> v3.n.APPEND_OR_REPLACE
                    else -> v3.n.KEEP
                }
                // The unique name joins component and action, so component "c" with action "a"
                // gives "c:a", and requests with the same pair conflict under the chosen policy.
                val uniqueName = request.b + ":" + request.a
                val workManager: v3.I_2 = w3.q_2.e(context)
                workManager.b(uniqueName, policy, workRequest)
            } catch (e: Exception) {
                // Any failure, including the delay overflow, is rethrown wrapped with the message
                // "Failed to schedule job".
                throw Aj.l_2("Failed to schedule job", e)
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a looper gets null here, which never equals the main looper, so the
            // result is false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    /**
     * Wall-clock time in milliseconds, which can jump if the device clock changes.
     */
    override fun a(): Long {
        return System.currentTimeMillis()
    }

    override fun adapter(): zp.a_2 {
        return p5.c_2.c(HomepageDataAdapter, false)
    }

    /**
     * A null preference or any type other than EditTextPreference makes this cast throw.
     */
    override fun b(preference: Preference?): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // A null or empty text is replaced by a fixed string resource, so the summary is never
        // blank.
        if (TextUtils.isEmpty(editTextPreference.text)) {
            return editTextPreference.context.getString(2131952689)
        }
        return editTextPreference.text
    }

    override fun c(name: String?): Fp.b_2 {
        return Hp.c_2.a
    }

    /**
     * Maps a result code to its name; code 9 and unknown codes give an empty message.
     */
    override fun d(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 are failures and are logged as errors together with data; every other
        // code is a debug log.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        // data must be a Throwable or null here, otherwise the cast throws; code 7 logs
        // "RESULT_IO_EXCEPTION" with that throwable.
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    override fun document(): String {
        // Asks for the announcement and for the editor blocks of the page named "homepage", with a
        // separate fragment for each block type that is read.
        return "query Homepage { announcement: eltevioAnnouncement { backgroundColor content link show } editorial_blocks: allAppPage(where: { name: \"homepage\" } ) { edges { node { id editorBlocks { __typename ... on CoreHeading { attributes { content level } } type ... on RkvStorylines { apiVersion data { id authors thumbnail thumbnail_position title url type thumbnail_aspect_ratio duration eyebrowText eyebrowColor eyebrowTextColor selritiaEntries { title id date content authors avatars } selritiaSettings { entryCount showEntryContent } } } ... on RkvFeed { apiVersion blockEditorCategoryName data { authors id thumbnail title thumbnail_position url thumbnail_aspect_ratio type duration eyebrowText eyebrowColor eyebrowTextColor } } ... on RkvTopicBar { apiVersion blockEditorCategoryName innerBlocks { __typename ... on RkvTopicBarTopic { apiVersion blockEditorCategoryName attributes { name slug termId } } ... on RkvTopicBarLink { apiVersion blockEditorCategoryName attributes { name url } } } } ... on RkvShowPanel { apiVersion blockEditorCategoryName innerBlocks { __typename ... on RkvShowPanelShow { apiVersion blockEditorCategoryName attributes { name slug termId } showImages { coverImage thumbnailImage appThumbnailImage } } } } ... on RkvTopicLoadMoreButton { attributes { slug label } } ... on MsnowElectionCalendar { blockEditorCategoryName attributes { title linkTitle link } innerBlocks { __typename ... on MsnowElectionCalendarRow { attributes { stateName senateLink houseLink governorLink } } } } ... on MsnowCountdown { blockEditorCategoryName attributes { countdownDateTime countdownEndedText link title } } ... on MsnowElectionScoreCard { iframeUrl } ... on CoreImage { attributes { width url } } } } } } }"
    }

    override fun e(headers: bm.p_2): String? {
        // Returns the Set-Cookie value looked up in the given headers, or null.
        return d7.T_2.g(headers, "Set-Cookie")
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 0 equals any object whose runtime class is exactly FilterBuffer, whatever that
            // object's kind; subclasses never match. Other kinds use identity.
            0 -> other != null && other.javaClass == FilterBuffer::class.java
            else -> super.equals(other)
        }
    }

    /**
     * The Homepage query declares no variables, so there is nothing to write.
     */
    override fun f(writer: t5.f_2, customScalarAdapters: p5.t_2, withDefaultValues: Boolean) {
    }

    override fun h() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun hashCode(): Int {
        return when (kind) {
            // All kind 0 instances share the class hash, matching their class-based equality.
            0 -> FilterBuffer::class.hashCode()
            else -> super.hashCode()
        }
    }

    override fun id(): String {
        // Returns a fixed identifier string for this operation.
        return "8cf0acf088bf2241a04949a0efb373ed3bd155b91fabddde33ad5bd862a2cc3b"
    }

    override fun j(bundle: Bundle?) {
        // Level 3 is the debug level; the bundle is ignored and nothing is sent.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    open fun matchesFilter(sequence: CharSequence?): Boolean {
        // Rejects every sequence, including null; subclasses can override this.
        return false
    }

    override fun name(): String {
        return "Homepage"
    }

    override fun rootField(): p5.k_2 {
        val type = Query.type
        // The root field is named "data" and has type Query; both list arguments are empty, and
        // its selections come from HomepageSelections.root.
        return p5.k_2("data", type, null, emptyList(), emptyList(), HomepageSelections.root)
    }

    // Each kind reads a different measurement flag value
    override fun zza(): Any? {
        // The branches for kinds 7, 9, 14, 15 and 17, and the default branch, narrow a Long to
        // Int, so 4294967297 becomes 1. A value of another type makes the cast throw.
        return when (kind) {
            6 -> {
                f3_2.b.get()
                h3_2.b.b() as Long
            }
            7 -> {
                f3_2.b.get()
                (h3_2.l0.b() as Long).toInt()
            }
            8 -> {
                f3_2.b.get()
                h3_2.M.b() as String?
            }
            9 -> {
                f3_2.b.get()
                (h3_2.K.b() as Long).toInt()
            }
            10 -> {
                f3_2.b.get()
                h3_2.f.b() as Long
            }
            11 -> {
                f3_2.b.get()
                h3_2.y.b() as Long
            }
            12 -> {
                f3_2.b.get()
                h3_2.p0.b() as Long
            }
            13 -> {
                P3_2.b.get()
                R3_2.f.b() as String?
            }
            14 -> {
                f3_2.b.get()
                (h3_2.u.b() as Long).toInt()
            }
            15 -> {
                f3_2.b.get()
                (h3_2.p.b() as Long).toInt()
            }
            16 -> {
                f3_2.b.get()
                h3_2.k.b() as String?
            }
            17 -> {
                f3_2.b.get()
                (h3_2.v.b() as Long).toInt()
            }
            18 -> {
                x3_2.b.a.a as y3_2
                z3_2.c.b() as Boolean
            }
            19 -> {
                e4_2.b.a.a as f4_2
                g4_2.a.b() as Boolean
            }
            20 -> {
                S3_2.b.get()
                U3_2.b.b() as Boolean
            }
            else -> {
                f3_2.b.get()
                (h3_2.n0.b() as Long).toInt()
            }
        }
    }
}
