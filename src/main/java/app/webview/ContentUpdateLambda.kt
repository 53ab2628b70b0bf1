/*
 * Builds one of a set of values on each call, chosen by the id given at construction: Compose
 * state holders, serializers, java.time formatters for offsets and year-month text, formats
 * assembled through the app.render builders, a log message, or only the side effect of reading a
 * static field. Ids 0 to 28 each pick a branch, and any other id, negative ones included, falls
 * through to the WatchRoute serializer. Cases that call a constructor or mutableStateOf return a
 * new object on every call. The app.render cases share one order: create a builder over
 * FormatStructure(0), append fields and literals in output order, then wrap builder.build() in the
 * result type.
 */
package app.webview

import android.util.Rational
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import app.render.BuildScope
import app.render.DateAdapter
import app.render.DateTimeAdapter
import app.render.FlushingTokenSink
import app.render.FormatBuilder
import app.render.FormatSpec
import app.render.LambdaDispatch
import app.render.MonthFormat
import app.render.OptionalParserScope
import app.render.PatternScope
import app.render.SpaceSink
import app.render.TimeAdapter
import app.render.TokenSink
import app.render.TokenSinkWithClose
import app.render.TokenSinkWithFlush
import app.render.WeekdayParser
import app.ui2.FormatStep
import auth.OtpOperationType
import builders.FormatBuilders
import com.eltevio.android.feature.account.dashboard.navigation.DashboardRoute
import com.eltevio.android.feature.videoplayer.navigation.VideoPlayerRoute
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import com.eltevio.android.feature.watch.navigation.WatchRoute
import contextual.ContextualTypeSerializer
import dashboard.ComposableSingletons
import java.time.format.DateTimeFormatterBuilder
import java.time.format.SignStyle
import java.time.temporal.ChronoField
import json.JsonValueSerializer
import logging.Logger
import model.Record
import pip.PipController
import serialization.ElementListSerializer
import serialization.EnumSerializers
import serialization.KeyValueSerializer
import structure.FormatStructure

/**
 * The id is fixed for the life of the instance, so one instance takes the same branch on every
 * invoke call.
 */
class ContentUpdateLambda(val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            // Ids 0 and 1 give identical results: a new state holder starting at false, not shared
            // between calls.
            0 -> mutableStateOf(false)
            1 -> mutableStateOf(false)
            2 -> VideoPlayerRoute.createSerializer()
            3 -> {
                // Обращение к полю запускает инициализацию PipController
                val aspectRatio: Rational = PipController.aspectRatio
                // The field value is discarded; this branch exists only for the read and returns
                // Unit.
                Unit
            }
            // Parses offsets in the ISO offset-id form, such as +01:00 or Z, ignoring letter case
            // so a lowercase z is accepted as well.
            4 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
            // No-colon pattern: an offset of one hour thirty prints as +0130, seconds appear only
            // when non-zero, and a zero offset prints as the letter Z.
            5 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
            // Hour and minute are always printed, so one hour becomes +0100, and a zero offset
            // prints as +0000 rather than Z.
            6 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000")
                .toFormatter()
            // Year takes 4 to 10 digits, and with EXCEEDS_PAD a plus sign is printed only when the
            // year needs more than 4 digits, so 12345 prints as +12345. The month is always two
            // digits, joined to the year by a hyphen.
            7 -> DateTimeFormatterBuilder().parseCaseInsensitive()
                .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-')
                .appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter()
            // Id 8 does no work and returns Unit.
            8 -> Unit
            9 -> {
                // Обращение к полю запускает инициализацию VODPlayerActivity
                val requestCode = VODPlayerActivity.requestCode
                Unit
            }
            10 -> {
                // Same fields as id 11 but with hyphen separators; both wrap the built structure
                // in DateAdapter, so they differ only by the two literal characters.
                val builder = TokenSinkWithClose(FormatStructure(0))
                SpaceSink.appendYear(builder)
                FormatBuilders.appendChar(builder, '-')
                SpaceSink.appendMonthNumber(builder)
                FormatBuilders.appendChar(builder, '-')
                PatternScope.appendDay(builder)
                DateAdapter(builder.build())
            }
            11 -> {
                // Year, month and day are appended back to back with no separator between them.
                val builder = TokenSinkWithClose(FormatStructure(0))
                SpaceSink.appendYear(builder)
                SpaceSink.appendMonthNumber(builder)
                PatternScope.appendDay(builder)
                DateAdapter(builder.build())
            }
            12 -> {
                // build() is called only after the step has run, so the structure contains
                // whatever FormatStep(21) appended to the builder.
                val step = FormatStep(21)
                val builder: FormatBuilder = DateTimeAdapter(FormatStructure(0))
                step.invoke(builder)
                FlushingTokenSink(builder.build())
            }
            13 -> {
                // Hour and minute are joined by a colon; appendAlternatives then adds a choice
                // whose options come from the array and from the last argument.
                val builder = TimeAdapter(FormatStructure(0))
                WeekdayParser.appendHour(builder)
                FormatBuilders.appendChar(builder, ':')
                WeekdayParser.appendMinute(builder)
                FormatBuilders.appendAlternatives(builder, arrayOf<Function1<*, *>>(FormatStep(25)), FormatStep(26))
                TokenSinkWithFlush(builder.build())
            }
            14 -> {
                // Offset hours and offset minutes are appended with no separator between them.
                val builder = TokenSink(FormatStructure(0))
                BuildScope.appendOffsetHours(builder)
                BuildScope.appendOffsetMinutes(builder)
                FormatSpec(builder.build())
            }
            15 -> {
                val builder: FormatBuilder = TokenSink(FormatStructure(0))
                // Unlike id 14, nothing is appended directly here; the whole structure comes from
                // the alternatives passed to appendAlternatives.
                FormatBuilders.appendAlternatives(builder, arrayOf<Function1<*, *>>(FormatStep(29)), LambdaDispatch(0))
                FormatSpec(builder.build())
            }
            16 -> {
                val builder: FormatBuilder = TokenSink(FormatStructure(0))
                // Same shape as id 15, with both options supplied by LambdaDispatch instances.
                FormatBuilders.appendAlternatives(builder, arrayOf<Function1<*, *>>(LambdaDispatch(1)), LambdaDispatch(2))
                FormatSpec(builder.build())
            }
            17 -> {
                // Year, hyphen and month number; the built structure goes to MonthFormat together
                // with the value 1.
                val builder = OptionalParserScope(FormatStructure(0))
                SpaceSink.appendYear(builder)
                FormatBuilders.appendChar(builder, '-')
                SpaceSink.appendMonthNumber(builder)
                MonthFormat(builder.build(), 1)
            }
            18 -> JsonValueSerializer()
            // Serial names pair with OtpOperationType.values() by position, so the first constant
            // is written as signin and the second as password_reset. The names and the null
            // annotation arrays must keep the same length and order as the enum.
            19 -> EnumSerializers.createAnnotatedEnumSerializer(
                "com.cnbc.bedrock.v4.client.authentication.model.otp.OtpOperationType",
                OtpOperationType.values(),
                arrayOf("signin", "password_reset"),
                arrayOf<Array<Annotation>?>(null, null),
            )
            20 -> VideoPlaylistRoute.createSerializer()
            21 -> VideoPlaylistSource.createSerializer()
            // Id 22 returns null rather than Unit, so callers can tell it apart from the other
            // no-op ids.
            22 -> null
            23 -> {
                // The tag is set on the shared logger tree before the single success message is
                // logged.
                val tree = Logger.tree
                tree.tag("VLAuthSDK:")
                tree.log("VLAuthSDK initialized successfully")
                Unit
            }
            24 -> {
                // Обращение к полю запускает инициализацию ComposableSingletons
                val content: ComposableLambda = ComposableSingletons.content
                // As with ids 3 and 9, only the read matters and Unit is returned.
                Unit
            }
            // A new state holder starting at null.
            25 -> mutableStateOf(null)
            // A list serializer whose elements are resolved contextually as Record, with an empty
            // annotation array.
            26 -> ElementListSerializer(ContextualTypeSerializer(Record::class, arrayOf<Annotation>()), 0)
            // Keys are serialized as Record and each value as a list of Record, using the same
            // element serializer shape as id 26.
            27 -> KeyValueSerializer(
                ContextualTypeSerializer(Record::class, arrayOf<Annotation>()),
                ElementListSerializer(ContextualTypeSerializer(Record::class, arrayOf<Annotation>()), 0),
                1,
            )
            // Id 28 is the last explicit case; every id outside 0 to 28 reaches the else branch
            // and gets the WatchRoute serializer.
            28 -> DashboardRoute.createSerializer()
            else -> WatchRoute.createSerializer()
        }
    }
}
