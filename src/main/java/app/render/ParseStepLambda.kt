/*
 * Builds a pattern step in two stages on a PatternScope: stage 0 hands a 'z' writer and stage 1 of
 * itself to formatWithOthers, and stage 1 writes hours then applies the mode.
 */
package app.render

import app.render.ModeParsers.Companion.applyMode
import app.util4.formatWithOthers
import feature.onboarding.beacon.FunctionAdapter

internal class ParseStepLambda(
    private val mode: ParseMode,
    private val flag: Boolean,
    private val fallbackMode: ParseMode,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val scope = value as PatternScope
        return when (caseIndex) {
            0 -> {
                // The nested instance keeps mode, flag and fallbackMode, changing only caseIndex
                // to 1.
                scope.formatWithOthers(
                    arrayOf<Function1<Any?, Any?>>(LambdaDispatch(5)),
                    ParseStepLambda(
                        mode,
                        flag,
                        fallbackMode,
                        1,
                    ),
                )
            }

            else -> {
                scope.appendHours()
                // mode picks whether the FunctionAdapter runs now, is registered as an unnamed
                // format or is dropped.
                scope.applyMode(mode, FunctionAdapter(flag, fallbackMode,1),)
            }
        }
    }
}
