package app.compose

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import error.BaseException
import error.ServiceException

/** The spacing between the error list item's trailing icons. */
val S = 8.dp

/** The size of a list item's icons (Material's list item icon token). */
val ListItemDefaults.IconSize: Dp get() = 24.dp

/** The error templates of the account services that the error mock screen shows. */
enum class ErrorList(val exception: BaseException) {
    SERVER_OFFLINE(ServiceException("500", "500", "Internal Server Error", "Server is offline", Throwable(), true)),
    SUBSCRIPTION_ALREADY_EXIST(
        ServiceException("SUBSCRIPTION_ALREADY_EXIST", "dc2b402e-c2fe-4f58-872f-6f03f8192881", "Subscription already exist", "Internal service error", Throwable(), false),
    ),
    INVALID_RATEPLAN(
        ServiceException("INVALID_RATEPLAN", "0a67c3cf-7b87-40d0-b610-838f6d52a7eb", "Invalid rate plan", "Internal service error", Throwable(), false),
    ),
    ERROR_DECRYPTION_FAILED(
        ServiceException("ERROR_DECRYPTION_FAILED", "f6a82349-7264-4ba0-a0c0-86765ca6250b", "Receipt data decryption failed", "Internal service error", Throwable(), false),
    ),
}

/** A top bar with [text] as its title, [infoText] under it, and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTopBar(infoText: String, text: String, onBackClick: () -> Unit) {
    TopAppBar(
        title = { Column { Text(text); Text(infoText) } },
        navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
    )
}

@Composable
fun CustomButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick) { Text(text) }
}

/** A drop-down menu; [onClickAction] runs when it is dismissed. */
@Composable
fun CustomDropdownMenu(expanded: Boolean, onClickAction: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    DropdownMenu(expanded = expanded, onDismissRequest = onClickAction, content = content)
}

@Composable
fun CustomDropdownMenuItem(text: String, onClick: () -> Unit) {
    DropdownMenuItem(text = { Text(text) }, onClick = onClick)
}

/** Lets the user select and copy the text of [content]. */
@Composable
fun CustomSelectionContainer(content: @Composable () -> Unit) {
    SelectionContainer(content = content)
}
