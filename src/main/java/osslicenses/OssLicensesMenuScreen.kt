package osslicenses

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.license2.OssLicenseInfo
import app.licenses.LicenseItem
import settings.SettingsTopBar

/**
 * The open source licenses: one row a library, by name; a row opens its license ([onItemClick] with
 * its id), the top bar's back runs [onBack].
 */
@Composable
fun OssLicensesMenuScreen(
    items: List<OssLicenseInfo>,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit,
    onBack: () -> Unit,
) {
    Scaffold(modifier = modifier, topBar = { SettingsTopBar(stringResource(2131952699), onBack) }) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            items(items) { LicenseItem(it.name) { onItemClick(it.id) } }
        }
    }
}
