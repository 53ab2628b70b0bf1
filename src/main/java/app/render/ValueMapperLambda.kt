/*
 * Adapts a value into what callback expects, chosen by caseIndex, then calls callback. Most
 * branches cast the argument and convert it, by wrapping text in AccessibilityUpdater, mapping a
 * tab index to a route, building a SemanticsFlagLambda or stripping non-digits. They return Unit
 * whatever callback returns, while branch 18 and the else branch return a result instead.
 * ModeParsers uses case 0 to defer pattern content until the Appender is supplied.
 */
package app.render

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import app.accessibility.AccessibilityUpdater
import app.model.video.Video2
import app.navigation4.AmasNavKey
import app.navigation4.ConnectRoute
import app.navigation4.ForYouRoute
import app.navigation4.Header1NavKey
import app.navigation4.PodCastsNavKey
import app.navigation4.ShortsNavKey
import app.navigation4.ShowsNavKey
import app.navigation4.WatchTabRoute

internal class ValueMapperLambda(
    private val callback: Function1<Any?, Any?>,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val appender = value as Appender
                // Callback's result is dropped so the wrapper always gives Unit.
                callback(appender)
                Unit
            }

            1 -> {
                val flag = value as Boolean
                callback(flag)
                Unit
            }

            2 -> {
                val scope = value as LazyListScope
                callback(scope)
                Unit
            }

            3 -> {
                val event = value as AuthEvent
                // Idle, Done and None events are ignored; Forward goes to callback, and any other
                // AuthEvent subtype throws NoWhenBranchMatchedException.
                if (event !is AuthEventIdle && event !is AuthEventDone) {
                    if (event is AuthEventForward) {
                        val callback = callback ?: return Unit
                        callback(event)
                    } else if (event !is AuthEventNone) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }

            4 -> {
                val flag = value as Boolean
                callback(flag)
                Unit
            }

            5 -> {
                val text = value as String
                // Branches 5, 6, 11, 12, 14 and 16 differ only in the case number given to
                // AccessibilityUpdater with the text.
                callback(AccessibilityUpdater(text, 4))
                Unit
            }

            6 -> {
                val text = value as String
                callback(AccessibilityUpdater(text, 3))
                Unit
            }

            7 -> {
                val input = value as String
                callback(ArticleAction(input))
                Unit
            }

            8 -> {
                val intValue = value as Int
                val route =
                    when (intValue) {
                        // Value 1 and anything unmatched both give ForYouRoute, so 0 also gives
                        // ForYouRoute; only 2 wraps it in Header1NavKey.
                        1 -> ForYouRoute
                        2 -> Header1NavKey(ForYouRoute)
                        else -> ForYouRoute
                    }
                callback(route)
                Unit
            }

            9 -> {
                val intValue = value as Int
                val route =
                    when (intValue) {
                        // Here 1 alone gives plain ConnectRoute; 2 and every other value give
                        // AmasNavKey(ConnectRoute).
                        1 -> ConnectRoute
                        2 -> AmasNavKey(ConnectRoute)
                        else -> AmasNavKey(ConnectRoute)
                    }
                callback(route)
                Unit
            }

            10 -> {
                val intValue = value as Int
                // 4 and every other unmatched value give ShowsNavKey(WatchTabRoute).
                val route =
                    when (intValue) {
                        1 -> WatchTabRoute
                        2 -> ShortsNavKey(WatchTabRoute)
                        3 -> PodCastsNavKey(WatchTabRoute)
                        else -> ShowsNavKey(WatchTabRoute)
                    }
                callback(route)
                Unit
            }

            11 -> {
                val text = value as String
                callback(AccessibilityUpdater(text, 8))
                Unit
            }

            12 -> {
                val text = value as String
                callback(AccessibilityUpdater(text, 7))
                Unit
            }

            13 -> {
                val enabled = value as Boolean
                // The flag is captured in a SemanticsFlagLambda whose case 1 copies a
                // RegisterUserInput with isTermsAccepted set to it; branch 15 does the same for
                // isPrivacyAccepted.
                callback(SemanticsFlagLambda(enabled, 1))
                Unit
            }

            14 -> {
                val text = value as String
                callback(AccessibilityUpdater(text, 6))
                Unit
            }

            15 -> {
                val enabled = value as Boolean
                callback(SemanticsFlagLambda(enabled, 2))
                Unit
            }

            16 -> {
                val text = value as String
                callback(AccessibilityUpdater(text, 5))
                Unit
            }

            17 -> {
                val input = value as String
                val builder = StringBuilder()
                // Keeps only digits in order, e.g. "12-34 56" becomes "123456"; with no digits the
                // string is empty.
                for (c in input) {
                    if (c.isDigit()) builder.append(c)
                }
                val digits = builder.toString()
                // The digit string and 4 go to so.p_2.e1, and its result is what callback
                // receives.
                val last4 = so.p_2.e1(4, digits)
                callback(last4)
                Unit
            }

            18 -> {
                val snapshotIdSet = value as SnapshotIdSet
                // Returns the result of SnapshotKt.b rather than Unit.
                SnapshotKt.b(callback, snapshotIdSet)
            }

            19 -> {
                val video = value as Video2
                // Only the video's id is passed on.
                val id = video.id
                callback(id)
                Unit
            }

            else -> {
                val context = value as Context
                // The callback's result is returned, and it throws if that result is null or not a
                // View.
                callback(context) as View
            }
        }
}
