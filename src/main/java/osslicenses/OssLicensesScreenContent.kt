package osslicenses

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import app.auth4.SwitchFunction
import app.common.util.CommonHelpers
import app.license2.OssLicenseInfo
import app.licenses.ClickableLinkText
import designsystem.icons.Spacing

/**
 * Content of the licenses details screen: [kind] 0 lays out the padded list, any other value the license text item.
 */
class OssLicensesScreenContent(
    private val state: OssLicenseInfo?,
    private val kind: Int,
) : (Any, Composer, Int) -> Unit {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val paddingValues = scope as PaddingValues
                var changed = changed
                // Bits 1-2 hold paddingValues' comparison state. When they are 0 (unknown), it is
                // compared here: 4 marks it changed, 2 unchanged.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // The body is skipped only when paddingValues is reported unchanged and bit 0 does
                // not force recomposition. Otherwise skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1192574772,
                            changed,
                            -1,
                            "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsScreen.<anonymous> (OssLicensesDetailsScreen.kt:29)",
                        )
                    }
                    val modifier = Modifier.padding(paddingValues)
                    // The list content is rebuilt only when state is a different instance or
                    // nothing is remembered yet. Recompositions with the same state reuse it.
                    val changedInstance = composer.changedInstance(state)
                    var content = composer.rememberedValue()
                    if (changedInstance || content === Composer.Empty) {
                        content = SwitchFunction(state, 18)
                        composer.updateRememberedValue(content)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LazyColumn(
                        modifier = modifier,
                        content = content as LazyListScope.() -> Unit,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // This item has no compared parameters, so only the mask bits 17/16 and the force
                // bit decide whether it skips.
                if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1233229825,
                            changed,
                            -1,
                            "com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OssLicensesDetailsScreen.kt:31)",
                        )
                    }
                    val modifier = Modifier.padding(Spacing.getMainMargin(), Spacing.xSmall)
                    var text = state?.licenseText
                    // A null state or missing license text shows the generic error message
                    // instead.
                    if (text == null) {
                        text = CommonHelpers.getStringResource(
                            composer,
                            277123386,
                            R.string.error_generic_common_message,
                            composer,
                            0,
                        )
                    } else {
                        // An empty group keeps both branches emitting a group, so switching
                        // between text and error message does not misalign composition state.
                        composer.startReplaceGroup(277121681)
                        composer.endReplaceGroup()
                    }
                    ClickableLinkText.LinkText(text, modifier, null, 0L)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
