package app.debug

import android.os.Build
import android.webkit.WebView
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import app.ui.component.SettingsItem
import app.version.AppVersionInfo
import app.debug2.DebugOptionsDialog
import designsystem.icons.Spacing
import com.talrebex.vlauthentication.extension.collectAsStateWithLifecycle

/**
 * AboutSection Composable
 *
 * Displays app version, build, and various informational links
 * (FAQs, feedback, licenses, etc.).
 */
@Composable
fun AboutSection(
    modifier: Modifier = Modifier,
    viewModel: DebugViewModel = hiltViewModel()
) {
    // This context is handed to every item's click handler, so each action runs against the
    // current Activity or host context.
    val context = LocalContext.current
    // Reading uuid as state makes the feedback body recompose whenever the view model publishes a
    // new value.
    val uuid by viewModel.uuidFlow.collectAsStateWithLifecycle()
    val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()

    // The debug options dialog is composed after this Column rather than inside it, so it takes no
    // part in the column's layout.
    Column(
        modifier = modifier.testTag("settings_about_section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ⚙️ Section Header
        SettingsHeader(
            title = stringResource(id = R.string.about),
            iconRes = R.drawable.info,
            contentTestTag = "settings_about_header",
            iconTestTag = "settings_about_header_icon",
            modifier = Modifier
                .padding(bottom = Spacing.medium),
        )

        // 🧩 Application Info
        AppVersionSection(
            appInfo = viewModel.appInfo,
            onTapVersionNumber = { viewModel.onTapVersionNumber() },
            onTapBuildNumber = { viewModel.onTapBuildNumber() },
            modifier = Modifier
                .padding(bottom = Spacing.xSmall),
        )

        // Subject and body are built once per composition, before the loop, and every item's click
        // receives the same pair.
        val appInfo = viewModel.appInfo
        val feedbackSubject = getFeedbackSubject(appInfo)
        val feedbackBody = getFeedbackBody(appInfo.versionName, uuid)

        // 🔗 Informational items
        viewModel.items.forEach { item ->
            val (contentTestTag, iconTestTag) = when (item.titleRes) {
                // Only the listed titles get test tags; any other title falls through to empty
                // content and icon tags.
                R.string.digital_site ->
                    "settings_about_ms_now_digital_button" to "settings_about_ms_now_digital_button_icon"
                R.string.share_app ->
                    "settings_about_share_app_button" to "settings_about_share_app_button_icon"
                R.string.faqs ->
                    "settings_about_faqs_button" to "settings_about_faqs_button_icon"
                R.string.podcasts ->
                    "settings_about_podcasts_button" to "settings_about_podcasts_button_icon"
                R.string.send_feedback ->
                    "settings_about_feedback_button" to "settings_about_feedback_button_icon"
                R.string.licenses ->
                    "settings_about_licenses_button" to "settings_about_licenses_button_icon"
                else -> "" to ""
            }
            // Every item gets the feedback subject and body, whether or not its handler uses them.
            SettingsButton(
                title = stringResource(item.titleRes),
                onClick = { item.onClick(context, feedbackSubject, feedbackBody) },
                contentTestTag = contentTestTag,
                iconTestTag = iconTestTag,
            )
        }
    }

    // ⚙️ Debug options dialog
    DebugOptionsDialog(
        isEnabled = isLoading,
        onDismiss = { viewModel.onDismissDebugOptionsDialog() },
        onEvent = { viewModel.onEvent(it) }
    )
}

/**
 * Subject line for the feedback message: version name and version code.
 */
@Composable
private fun getFeedbackSubject(appInfo: AppVersionInfo): String =
    stringResource(R.string.feedback_subject, appInfo.versionName, appInfo.versionCode.toString())

/**
 * Body of the feedback message: device type, manufacturer, model, platform,
 * app version, uuid and the WebView user agent.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun getFeedbackBody(versionName: String, uuid: String): String {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // With no Activity (for example in a preview), there is no size class. A null size class is
    // not Compact, so it is reported as a tablet.
    val windowSizeClass = if (activity != null) {
        calculateWindowSizeClass(activity)
    } else {
        null
    }
    // Anything but a known compact width is reported as a tablet
    val deviceType = if (windowSizeClass?.widthSizeClass != WindowWidthSizeClass.Compact) {
        "Android Tablet"
    } else {
        "Android Phone"
    }
    // A new WebView is created on each composition just to read the default user agent. WebView
    // must be built on the main thread, which composition uses.
    val userAgent = WebView(context).settings.userAgentString
    return stringResource(
        R.string.feedback_body,
        deviceType,
        Build.MANUFACTURER,
        Build.MODEL,
        "Android",
        versionName,
        uuid,
        userAgent,
    )
}

/**
 * AppVersionSection
 *
 * Displays app version and build number with tap handlers.
 */
@Composable
fun AppVersionSection(
    modifier: Modifier,
    appInfo: AppVersionInfo,
    onTapVersionNumber: () -> Unit,
    onTapBuildNumber: () -> Unit,
) {
    // Each item merges its descendants, so the label and value are read as one accessibility node.
    // Taps go straight to the caller's callbacks.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // 🏷️ Version Item
        SettingsItem(
            modifier = Modifier.semantics(mergeDescendants = true) { },
            title = stringResource(R.string.title_item),
            value = appInfo.versionName,
            contentTestTag = "settings_about_version_item",
            titleTestTag = "settings_about_version_label",
            valueTestTag = "settings_about_version_value",
            onSettingsItemClick = onTapVersionNumber,
        )

        // 🧩 Build Item
        SettingsItem(
            modifier = Modifier.semantics(mergeDescendants = true) { },
            title = stringResource(R.string.build),
            value = appInfo.versionCode.toString(),
            contentTestTag = "settings_about_build_item",
            titleTestTag = "settings_about_build_label",
            valueTestTag = "settings_about_build_value",
            onSettingsItemClick = onTapBuildNumber,
        )
    }
}
