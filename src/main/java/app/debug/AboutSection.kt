/*
 * Builds the settings "About" section in Compose: a header, version and build rows, one button per
 * entry in the view model's item list, and a debug options dialog. DebugViewModel supplies the app
 * info, items, uuid and loading flows, and it receives the version and build taps and the dialog
 * events. Each button click dispatches on the item's action. An email action starts a prefilled
 * mail intent, the default item navigates through onNavigate, and any other action is invoked with
 * the context.
 */
package app.debug

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo
import app.settings.items.DefaultSettingItem
import app.settings.items.SendEmail
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import app.ui.component.SettingsItem
import app.version.AppVersionInfo
import app.debug2.DebugOptionsDialog
import designsystem.icons.Spacing
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.eltevio.android.R
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute
import kotlinx.serialization.serializer
import modifiers.optionalTestTag

/**
 * AboutSection Composable
 *
 * Displays app version, build, and various informational links
 * (FAQs, feedback, licenses, etc.). The licenses item opens their screen through [onNavigate].
 */
@Composable
fun AboutSection(
    modifier: Modifier = Modifier,
    viewModel: DebugViewModel = hiltViewModel(),
    onNavigate: (String) -> Unit = {},
) {
    // The click lambdas below capture this context, because they run outside composition and
    // cannot read LocalContext themselves.
    val context = LocalContext.current
    // Collected with lifecycle awareness, so a new uuid recomposes the section and rebuilds the
    // feedback body that the next email carries.
    val uuid by viewModel.uuidFlow.collectAsStateWithLifecycle()
    // This value drives the enabled flag of the debug dialog at the bottom of this function.
    val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()

    // The dialog is placed after this Column rather than inside it, so it is not one of the
    // section's stacked rows.
    Column(
        modifier = modifier.testTag("settings_about_section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ⚙️ Section Header
        SettingsHeader(
            title = stringResource(id = R.string.about),
            iconRes = R.drawable.info,
            testTag = "settings_about_header",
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

        // The subject and body are computed once per composition, before the loop, because their
        // helpers are @Composable and cannot be called from onClick. Every email item reuses the
        // same pair.
        val appInfo = viewModel.appInfo
        // For versionName 2.4.1 and versionCode 241, the subject resource is formatted with
        // "2.4.1" and "241". The code is turned into a string first.
        val feedbackSubject = getFeedbackSubject(appInfo)
        val feedbackBody = getFeedbackBody(appInfo.versionName, uuid)

        // 🔗 Informational items
        viewModel.items.forEach { item ->
            val (contentTestTag, iconTestTag) = when (item.titleTextId) {
                // Maps each known title resource to a content tag and an icon tag for UI tests. A
                // title not listed here gets an empty pair, and only the content tag is applied
                // below.
                R.string.settings_share ->
                    "settings_about_share_app_button" to "settings_about_share_app_button_icon"
                R.string.settings_faq ->
                    "settings_about_faqs_button" to "settings_about_faqs_button_icon"
                R.string.settings_listen_to_podcasts ->
                    "settings_about_podcasts_button" to "settings_about_podcasts_button_icon"
                R.string.settings_contact_us ->
                    "settings_about_feedback_button" to "settings_about_feedback_button_icon"
                // The settings_default_item title receives the licenses tags.
                R.string.settings_default_item ->
                    "settings_about_licenses_button" to "settings_about_licenses_button_icon"
                else -> "" to ""
            }
            // The feedback mail carries the subject and body; the licenses item opens their screen.
            SettingsButton(
                text = stringResource(item.titleTextId),
                onClick = {
                    when (val action = item.action) {
                        is SendEmail -> context.startActivity(
                            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${action.email}"))
                                .putExtra(Intent.EXTRA_SUBJECT, feedbackSubject)
                                .putExtra(Intent.EXTRA_TEXT, feedbackBody)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        // DefaultSettingItem is matched by equality, not by type. The route string
                        // is the serial name from OssLicensesMenuRoute's serializer descriptor, so
                        // navigation must register that route under the same name. Actions that
                        // are neither email nor default fall to the else branch with an empty
                        // callback.
                        DefaultSettingItem -> onNavigate(serializer<OssLicensesMenuRoute>().descriptor.serialName)
                        else -> action(context) {}
                    }
                },
                modifier = Modifier.optionalTestTag(contentTestTag),
            )
        }
    }

    // ⚙️ Debug options dialog
    DebugOptionsDialog(
        enabled = isLoading,
        onDismissButtonClick = { viewModel.onDismissDebugOptionsDialog() },
        onConfirm = { viewModel.onEvent(it) }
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
@Composable
private fun getFeedbackBody(versionName: String, uuid: String): String {
    // This context is used to construct the WebView below.
    val context = LocalContext.current
    // Anything but a phone-sized window is reported as a tablet
    val deviceType = if (rememberWindowInfo().deviceType != DeviceType.MOBILE) {
        "Android Tablet"
    } else {
        "Android Phone"
    }
    // A WebView is created here only to read its default user agent string, and this happens each
    // time getFeedbackBody composes.
    val userAgent = WebView(context).settings.userAgentString
    // The arguments are positional, so their order must match the placeholders in
    // R.string.feedback_body. The platform argument is always the literal "Android".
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
internal fun AppVersionSection(
    modifier: Modifier,
    appInfo: AppVersionInfo,
    onTapVersionNumber: () -> Unit,
    onTapBuildNumber: () -> Unit,
) {
    // Both rows merge their descendants' semantics, so accessibility reads each label and value as
    // one node. Each row forwards its tap to the callback it is given.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // 🏷️ Version Item
        SettingsItem(
            modifier = Modifier.semantics(mergeDescendants = true) { },
            label = stringResource(R.string.title_item),
            value = appInfo.versionName,
            testTag = "settings_about_version_item",
            labelTestTag = "settings_about_version_label",
            valueTestTag = "settings_about_version_value",
            onClick = onTapVersionNumber,
        )

        // 🧩 Build Item
        SettingsItem(
            modifier = Modifier.semantics(mergeDescendants = true) { },
            label = stringResource(R.string.build),
            value = appInfo.versionCode.toString(),
            testTag = "settings_about_build_item",
            labelTestTag = "settings_about_build_label",
            valueTestTag = "settings_about_build_value",
            onClick = onTapBuildNumber,
        )
    }
}
