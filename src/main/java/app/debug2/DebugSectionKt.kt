/*
 * Renders a debug settings screen in Compose from the state flows of DebugViewModel. It shows one
 * DebugFlagItem for each environment and developer flag. Taps go to the view model, which replies
 * through flagEvents. DebugSection collects those events and either opens a dialog, whose
 * visibility lives in a saveable boolean, or calls onNavigate with a route. DebugFlagItem chooses
 * its main widget from the flag's renderer, then adds extra controls for certain flag or action
 * ids, but only while that flag is enabled. The three input forms wrap TextInputForm with fixed
 * strings, a start padding and a no-op change handler.
 */
package app.debug2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.component.SettingsButton
import app.ui.component.SettingsHeader
import app.ui.components.AlertDialog
import app.ui.form.TextInputForm
import app.settings.debug.ContentApiDialog
import app.debug3.DebugActionId
import app.debug3.DebugFlag
import app.debug3.DebugFlagId
import designsystem.icons.AppColors
import designsystem.icons.Spacing

/**
 * Builds the debug section. It reads five view model flows as Compose state, so any new emission
 * recomposes the section, and the flags list is rebuilt from the latest values.
 */
@Composable
fun DebugSection(
    modifier: Modifier = Modifier,
    viewModel: DebugViewModel = hiltViewModel(),
    onNavigate: (route: String) -> Unit
) {
    // Only used to decide whether the master debug-options switch is shown.
    val isBuildDebuggable = viewModel.isBuildDebuggable
    val debugFlagsState = viewModel.debugOptionsFlow.collectAsState().value

    val iteratePreviewState = viewModel.iteratePreviewFlow.collectAsState().value

    val stagingUrlState = viewModel.stagingUrlFlow.collectAsState().value

    val embeddedWebViewUrlState = viewModel.embeddedWebViewUrlFlow.collectAsState().value

    val selectedFlagState = viewModel.debugStateFlow.collectAsState().value

    // rememberSaveable keeps each dialog's open state across configuration changes, so an open
    // dialog reappears after rotation.
    val showResetPromptDialog = rememberSaveable { mutableStateOf(false) }

    val showContentApiDialog = rememberSaveable { mutableStateOf(false) }

    val showChangeEnvironmentDialog = rememberSaveable { mutableStateOf(false) }

    // Keyed on the flagEvents instance, so the collector starts once and restarts only if the view
    // model exposes a different flow. It is cancelled when DebugSection leaves composition.
    LaunchedEffect(viewModel.flagEvents) {
        viewModel.flagEvents.collect { event ->
            when (event) {
                is FlagEvent.ShowContentApiDialog -> {
                    // Show the content API selection dialog
                    showContentApiDialog.value = true
                }

                is FlagEvent.ShowChangeEnvironmentDialog -> {
                    // Opens the environment change dialog composed below the Column.
                    showChangeEnvironmentDialog.value = true
                }

                is FlagEvent.ShowResetPromptDialog -> {
                    // Show the reset settings prompt dialog
                    showResetPromptDialog.value = true
                }
                is FlagEvent.NavigateToLocationHashLogs -> {
                    // Navigate to location hash log view
                    onNavigate(Routes.LOCATION_HASH_LOGS)
                }
                is FlagEvent.NavigateToWebView -> {
                    // Navigate to web view
                    onNavigate(WebViewArgs.buildRoute(event.url))
                }
                is FlagEvent.RenderPushNotification -> {
                    // Render the push notification rich push view
                    onNavigate(Routes.NOTIFICATION_CENTER)
                }
                is FlagEvent.RenderArticle -> {
                    // Article rendering navigates to the same notification center route as push
                    // notification rendering.
                    onNavigate(Routes.NOTIFICATION_CENTER)
                }
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SettingsHeader(
            modifier = Modifier.padding(bottom = Spacing.medium),
            titleText = stringResource(R.string.settings_title_debug),
            icon = R.drawable.ic_settings_about,
        )

        // The master switch is shown only in non-debuggable builds. In debuggable builds it is
        // hidden, and its toggle cannot be reached from here.
        if (!isBuildDebuggable) {
            SettingsButton.settingsButtonSwitch(
                title = stringResource(R.string.settings_debug_destructive_adjust_debug_options),
                titleColor = AppColors.textPrimary,
                checked = debugFlagsState.isDebugOptionsEnabled,
                onCheckedChange = viewModel::onToggleDebugSettings,
                checkedColor = AppColors.textPrimary,
            )
        }

        // Environment flags are listed before developer flags. Plain list concatenation keeps any
        // duplicates.
        val flagList = debugFlagsState.envFlags + debugFlagsState.devFlags

        // A null embedded web view URL is passed as an empty string, so the form always gets a
        // non-null value.
        flagList.forEach { flag ->
            DebugFlagItem(
                viewModel,
                flag,
                selectedFlagState,
                iteratePreviewState,
                stagingUrlState,
                embeddedWebViewUrlState ?: "",
                onNavigate)
        }
    }

    // Reset debug preferences dialog
    if (showResetPromptDialog.value) {
        // Composed after the Column, so it only appears while the flag is true. The positive
        // button resets flags through the view model and then hides the dialog. Dismissing only
        // hides it.
        AlertDialog(
            true,
            true,
            title = stringResource(R.string.settings_reset_all_debug_preferences_title),
            message = stringResource(R.string.settings_reset_all_debug_preferences_message),
            positiveButton = stringResource(R.string.settings_reset_button),
            negativeButton = stringResource(R.string.settings_reset_all_debug_preferences_cancel),
            onDismiss = { showResetPromptDialog.value = false },
            onPositiveClickAction = {
                viewModel.onResetDebugFlagsToDefaults()
                showResetPromptDialog.value = false
            },
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        )
    }

    if (showChangeEnvironmentDialog.value) {
        // Submitting calls onChangeEnvironmentSubmit before clearing the flag that shows the
        // dialog.
        app.debug3.ChangeEnvironmentDialog(
            true,
            onDismiss = { showChangeEnvironmentDialog.value = false },
            onSubmit = {
                viewModel.onChangeEnvironmentSubmit()
                showChangeEnvironmentDialog.value = false
            }
        )
    }


    // Content API selection dialog
    if (showContentApiDialog.value) {
        // Receives the staging URL list and the current selection from stagingUrlState. The chosen
        // index is passed straight to onStagingUrlSelected.
        ContentApiDialog(
            urls = stagingUrlState.urls,
            selectedIndex = stagingUrlState.selectedIndex,
            onDismiss = { showContentApiDialog.value = false },
            onSubmit = { index ->
                viewModel.onStagingUrlSelected(index)
            },
        )
    }
}

/**
 * Renders one flag in two stages. The first stage is chosen by the flag's renderer. The second
 * stage appends extra controls keyed on the flag's type, and only when flag.isEnabled is true.
 */
@Composable
fun DebugFlagItem(
    viewModel: DebugViewModel,
    flag: DebugFlag,
    selectedFlagState: DebugFlag?,
    iteratePreviewState: IteratePreviewState,
    stagingUrlState: StagingUrlState,
    embeddedWebViewUrlState: String,
    onNavigate: (route: String) -> Unit
) {

    when (flag.type.renderer) {
        DebugFlagRenderer.BUTTON -> {
            SettingsButton.settingsButton(
                titleText = flag.type.title,
                onClickAction = { viewModel.onFlagClicked(flag) },
            )
        }

        DebugFlagRenderer.SWITCH -> {
            // Flag types that are in debugFlagSet are indented. The checked state prefers
            // selectedFlagState when its type matches this flag. For example, if the selected flag
            // has this type and is enabled while this flag's isEnabled is false, the switch shows
            // as on.
            SettingsButton.settingsButtonSwitch(
                modifier = if (viewModel.debugFlagSet.contains(flag.type)
                ) Modifier.padding(start = Spacing.xSmall) else Modifier,
                title = flag.type.title,
                checked = if (selectedFlagState?.type == flag.type) selectedFlagState.isEnabled
                else flag.isEnabled,
                onCheckedChange = { viewModel.onFlagToggled(flag) },
            )
        }

        // Shows a copyable value that getAirshipId returns for this flag's type.
        DebugFlagRenderer.AIRSHIP_ID_ITEM -> {
            SettingsButton.settingsItemCopyable(
                title = flag.type.title,
                itemValue = viewModel.getAirshipId(flag.type)
            )
        }
    }

    // This chain runs after the renderer widget, whatever the renderer is, so a flag can show both
    // its main widget and an input form beneath it.
    if (flag.type == DebugFlagId.ITERATE_PREVIEW_FLAG) {

        if (flag.isEnabled) {
            IteratePreviewInputForm(
                iteratePreviewState.value,
                iteratePreviewState.isDisabled
            ) { value ->
                viewModel.onIteratePreviewValueSubmit(value)
            }
        }
    } else if (flag.type == DebugFlagId.CONTENT_API) {

        if (flag.isEnabled) {
            // The title is the selected staging URL, or a fallback string when selectedUrl is
            // null. Tapping it asks the view model to open the content API dialog, which then
            // arrives back as a flagEvents event.
            SettingsButton.settingsButton(
                modifier = Modifier.padding(start = Spacing.xSmall),
                titleText = stagingUrlState.selectedUrl ?: stringResource(R.string.settings_debug_content_api_flags_none_selected),
                onClickAction = viewModel::onShowContentApiDialog
            )
        }

    } else if (flag.type == DebugActionId.ARTICLE_URL_INPUT) {

        if (flag.isEnabled) {
            // onNavigate is the submit handler, so whatever text is submitted is used directly as
            // the navigation route.
            ArticleUrlInputForm(true, onNavigate)
        }

    } else if (flag.type == DebugActionId.EMBEDDED_WEB_VIEW) {

        if (flag.isEnabled) {
            // Prefills the form with the stored embedded URL and sends submissions to
            // onEmbeddedWebViewUrlSubmit.
            EmbeddedWebViewUrlInputForm(
                embeddedWebViewUrlState,
                true,
                viewModel::onEmbeddedWebViewUrlSubmit
            )
        }

    } else if (flag.type == DebugActionId.LOCATION_HASH_LOGS_LINK) {

        if (flag.isEnabled) {
            SettingsButton.settingsButton(
                modifier = Modifier.padding(start = Spacing.xSmall),
                titleText = stringResource(R.string.settings_debug_location_hash_logs_button_text),
                onClickAction = viewModel::onShowLocationHashLogsClick
            )
            // The same flag also exposes a server error state button, indented like the location
            // hash logs button above it.
            SettingsButton.settingsButton(
                modifier = Modifier.padding(start = Spacing.xSmall),
                titleText = stringResource(R.string.settings_debug_server_error_state_button_text),
                onClickAction = viewModel::onShowServerErrorStateClick
            )
        }
    }
}

/**
 * No value argument is given, so the field starts from TextInputForm's default. Typed text is not
 * reported upward, and only the submitted text reaches onSubmitUrl.
 */
@Composable
fun ArticleUrlInputForm(
    disabled: Boolean,
    onSubmitUrl: (url: String) -> Unit
) {
    TextInputForm(
        modifier = Modifier.padding(start = Spacing.xSmall),
        title = stringResource(R.string.settings_debug_route_short),
        hint = stringResource(R.string.settings_debug_route_position_hint),
        buttonString = stringResource(R.string.settings_debug_route_go_button),
        isIconEnabled = false,
        disabled = disabled,
        onValueChange = {},
        onSubmitValue = onSubmitUrl
    )
}

/**
 * Like the article form, but it is prefilled with the given URL, and its submit callback accepts a
 * nullable string.
 */
@Composable
fun EmbeddedWebViewUrlInputForm(
    embeddedWebViewUrl: String,
    disabled: Boolean,
    onSubmitUrl: (url: String?) -> Unit
) {
    TextInputForm(
        modifier = Modifier.padding(start = Spacing.xSmall),
        title = stringResource(R.string.settings_debug_embedded_web_view),
        hint = stringResource(R.string.settings_debug_embedded_web_view_hint),
        buttonString = stringResource(R.string.settings_debug_embedded_web_view_button),
        value = embeddedWebViewUrl,
        isIconEnabled = false,
        disabled = disabled,
        onValueChange = {},
        onSubmitValue = onSubmitUrl
    )
}

/**
 * The initial value may be null. The caller passes isDisabled from IteratePreviewState as the
 * disabled flag.
 */
@Composable
fun IteratePreviewInputForm(
    iteratePreviewValue: String?,
    disabled: Boolean,
    onSubmitUrl: (value: String) -> Unit
) {
    TextInputForm(
        modifier = Modifier.padding(start = Spacing.xSmall),
        title = stringResource(R.string.settings_debug_iterate_title),
        hint = stringResource(R.string.settings_debug_iterate_hint),
        buttonString = stringResource(R.string.settings_debug_iterate_button),
        value = iteratePreviewValue,
        isIconEnabled = false,
        disabled = disabled,
        onValueChange = {},
        onSubmitValue = onSubmitUrl
    )
}
