/*
 * Holds three lazily built parsers, an all-null PlanSurfaceContent and a mode-driven pattern
 * extension.
 */
package app.render

import app.util4.addNamedFormat
import app.webview.ClickHandler

abstract class ModeParsers {
    companion object {
        /**
         * Each parser is built by its ClickHandler on first access and reused afterwards.
         */
        val optionalParser: Parser<Unit> by lazy(ClickHandler(16))

        val sequenceParser: Parser<Unit> by lazy(ClickHandler(14))

        val alternativeParser: Parser<Unit>by lazy(ClickHandler(15))

        val emptyState: PlanSurfaceContent =
            PlanSurfaceContent(
                standardPlan = null,
                discountedPlan = null,
                offerContext = null,
                trialInfo = null,
            )

        fun PatternScope.applyMode(
            mode: ParseMode,
            content: Function1<Any?, Any?>,
        ) {
            when (mode) {
                // this mode adds nothing to the format
                ParseMode.COMPATIBLE -> {}

                // Content is wrapped in ValueMapperLambda case 0, which calls it with the Appender
                // and returns Unit, and is registered as an unnamed format instead of running now.
                ParseMode.FORCE_INTERPRETED -> addNamedFormat("", ValueMapperLambda(content, 0))

                ParseMode.SMART ->
                    content(this)
            }
        }
    }
}
