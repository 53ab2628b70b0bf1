package osslicenses

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.license2.OssLicenseInfo
import app.licenses.ClickableLinkText
import com.eltevio.android.R
import designsystem.icons.Spacing

/**
 * Content of the licenses details screen: [kind] 0 lays out the padded list, any other value the license text item.
 */
class OssLicensesScreenContent(
    private val state: OssLicenseInfo?,
    private val kind: Int,
) {
    /** [scope] is the scaffold's padding for kind 0 and the list's item scope otherwise. */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                val paddingValues = scope as PaddingValues
                // The list holds one item: the license text.
                LazyColumn(modifier = Modifier.padding(paddingValues)) {
                    item { OssLicensesScreenContent(state, 1)(this) }
                }
            }

            else -> {
                // A null state or missing license text shows the generic error message instead.
                val text = state?.license ?: stringResource(R.string.error_generic_common_message)
                ClickableLinkText(text, Modifier.padding(Spacing.mainMargin, Spacing.xSmall))
            }
        }
    }
}
