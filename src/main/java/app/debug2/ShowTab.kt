package app.debug2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.navigation4.DebugSettingsRoute
import app.ui.component.SettingsButton

/** The settings list's debug item: opens the debug screen through [onClick] with its route. */
@Composable
fun ShowTab(modifier: Modifier?, title: String?, onClick: (String) -> Unit) {
    SettingsButton(
        modifier = (modifier ?: Modifier).testTag("settings_debug_button"),
        text = title ?: "Debug",
        onClick = { onClick(DebugSettingsRoute.INSTANCE.serializer().descriptor.serialName) },
    )
}
