/*
 * Routes one call to one of many small actions chosen by caseIndex, so a single class can stand in
 * for many lambdas. Each branch casts its argument to the type it needs, so a caller must pair an
 * index with the right argument type or get ClassCastException. Branches 0 to 7 build date-time
 * pattern pieces on a PatternScope, and some register further LambdaDispatch instances that run
 * later. The rest set accessibility semantics, log errors, draw, format labels or return
 * transitions.
 */
package app.render

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import app.designsystem.theme.BeaconColors
import app.navigation.NavigationBuilder
import app.navigation3.PositionEntry
import app.onboarding.navigation.TypeAdapterRegistry
import app.onetrust.consent.OtPropertyMerger
import app.ui.header2.HeaderTransitions
import app.ui2.FormatStep
import app.util4.addNamedFormat
import app.util4.appendChar
import logging.AppLogger

/**
 * caseIndex is fixed at construction; any value outside 0 to 27 takes the else branch.
 */
internal class LambdaDispatch(
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val scope = value as PatternScope
                // Registers branch 3 under the name "Z"; branch 3 writes hours, ':' and minutes,
                // then adds branch 6 as an unnamed format.
                scope.addNamedFormat("Z", LambdaDispatch(3))
            }

            1 -> {
                val appender: Appender = value as PatternScope
                appender.append("z")
            }

            2 -> {
                val scope = value as PatternScope
                // Same name "Z" as branch 0, but with branch 4, which writes hours only before its
                // own unnamed format.
                scope.addNamedFormat("Z", LambdaDispatch(4))
            }

            3 -> {
                val scope = value as PatternScope
                scope.appendHours()
                scope.appendChar(':')
                scope.appendMinutes()
                // The unnamed format gets branch 6, which writes ':' and then seconds.
                scope.addNamedFormat(
                    "",
                    LambdaDispatch(6),
                )
            }

            4 -> {
                val scope = value as PatternScope
                scope.appendHours()
                scope.addNamedFormat(
                    "",
                    FormatStep(28),
                )
            }

            5 -> {
                val scope = value as PatternScope
                scope.appendChar('z')
            }

            6 -> {
                val scope = value as PatternScope
                scope.appendChar(':')
                scope.appendSeconds()
            }

            7 -> {
                val scope = value as PatternScope
                scope.appendSeconds()
            }

            8 -> {
                HeaderTransitions.enterSlideInSlow
            }

            9 -> {
                HeaderTransitions.exitSlideOut
            }

            10 -> {
                // Only casts the argument; nothing is placed.
                val scope = value as Placeable.PlacementScope
            }

            11 -> {
                // Cast only: a non-AuthEvent argument throws, and an AuthEvent is otherwise
                // ignored.
                value as AuthEvent
            }

            12 -> {
                val error = value as Throwable
                // An info line is written before the error with its throwable.
                AppLogger.instance.run {
                    info("VLAuthSDK:")
                    error(error, "VLAuthSDK initialization error")
                }
            }

            13 -> {
                val error = value as Throwable
                // Branches 13 to 16 differ only in the message logged with the throwable.
                AppLogger.instance.error(error, "retrying iterate preview")
            }

            14 -> {
                val error = value as Throwable
                AppLogger.instance.error(error, "iterate preview failed")
            }

            15 -> {
                val error = value as Throwable
                AppLogger.instance.error(error, "retrying Iterate.identify")
            }

            16 -> {
                val error = value as Throwable
                AppLogger.instance.error(error, "Iterate.identify failed")
            }

            17 -> {
                val receiver = value as SemanticsPropertyReceiver
                // Branches 17, 19, 20 and 22 are identical, as are 18 and 21.
                receiver.role = Role.Button
            }

            18 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.heading()
            }

            19 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.role = Role.Button
            }

            20 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.role = Role.Button
            }

            21 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.heading()
            }

            22 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.role = Role.Button
            }

            23 -> {
                val scope = value as ContentDrawScope
                scope.drawContent()
                // Content is drawn first, so the rectangle, sized to the whole draw area by
                // default, paints over it in BeaconColors.R.
                scope.drawRect(brush = SolidColor(BeaconColors.R))
            }

            24 -> {
                // Returns text such as "position 3: 'Home'" for position 3 and label Home.
                val entry = value as PositionEntry
                "position ${entry.position}: '${entry.label()}'"
            }

            25 -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.hideFromAccessibility()
            }

            26 -> {
                // Branches 26 and 27 ignore the argument and return Unit.
                Unit
            }

            27 -> {
                Unit
            }

            else -> {
                // The argument is ignored; a fresh builder gets defaults from OtPropertyMerger,
                // then type adapters, and its result is returned.
                val builder = NavigationBuilder(0)
                OtPropertyMerger.applyDefaults(builder)
                TypeAdapterRegistry.registerTypeAdapters(builder)
                builder.result
            }
        }
}
