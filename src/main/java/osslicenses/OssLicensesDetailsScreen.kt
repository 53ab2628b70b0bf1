package osslicenses

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.license2.OssLicenseInfo
import settings.SettingsTopBar

/**
 * One library's license: its name in the top bar, whose back runs [onBack], and the license text
 * (the generic error message when [licenseInfo] is null).
 */
@Composable
fun OssLicensesDetailsScreen(
    licenseInfo: OssLicenseInfo?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(modifier = modifier, topBar = { SettingsTopBar(licenseInfo?.name.orEmpty(), onBack) }) {
        OssLicensesScreenContent(licenseInfo, 0)(it)
    }
}
