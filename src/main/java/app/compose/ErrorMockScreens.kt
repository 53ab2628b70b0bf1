/*
 * Shows a mock screen for browsing error templates: a top bar whose back action calls
 * actionInvoker, and a button that opens a dropdown with one item per ErrorList entry. Picking an
 * item stores that entry's exception and opens an AlertDialog that renders it through
 * ErrorListItem. showModal and currentError are remembered at the top level, so both the Scaffold
 * content and the dialog block read and write them. The dialog appears only while showModal is
 * true and currentError is non-null.
 */
@file:JvmName("ErrorMockScreens")

package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Done
import androidx.compose.material.icons.twotone.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import error.BaseException

//region *******************   COMPOSABLES    **********************************

//region *******************   TOP LEVEL    **********************************

@Composable
fun ErrorMockScreen(actionInvoker: () -> Unit) {
    //region *******************   VARIABLES    *******************************

    var showModal by remember { mutableStateOf(false) }
    // Holds the exception the dialog renders. If showModal is true while this is null, no dialog
    // is drawn.
    var currentError: BaseException? by remember { mutableStateOf(null) }
    //endregion *****************   VARIABLES    *******************************

    //region *******************   SCAFFOLD    *********************************

    Scaffold(
        topBar = {
            CustomTopBar(
                infoText = "Error mock screen",
                text = "Error templates",
                onBackClick = actionInvoker,
            )
        },
        content = {
            var expanded by remember { mutableStateOf(false) }

            fun startDialog(error: BaseException) {
                // Set together with showModal and expanded in one click handler, so the next
                // recomposition closes the menu and opens the dialog at the same time.
                currentError = error
                showModal = true
                // Collapses the dropdown once an item is chosen, so it is not still open behind
                // the dialog.
                expanded = false
            }
            Row(
                Modifier
                    .padding(it)
                    .fillMaxSize(),
            ) {
                // Only opens the menu. It closes again when an item is picked or when the menu's
                // own onClickAction fires.
                CustomButton(text = "Show dropdown") { expanded = true }
                CustomDropdownMenu(
                    expanded = expanded,
                    onClickAction = { expanded = false },
                ) {
                    // Adds one item per ErrorList entry, in declaration order, labelled with the
                    // entry's name.
                    for (error in ErrorList.entries) {
                        CustomDropdownMenuItem(text = error.name) { startDialog(error.exception) }
                    }
                }
            }
        },
    )
    //endregion *****************   SCAFFOLD    *********************************

    //region ********************   DIALOG    **********************************

    if (showModal) {
        // The let gives the dialog body a non-null error as "it". That reference stays fixed even
        // after currentError is later cleared.
        currentError?.let {
            AlertDialog(
                title = {
                    Text("Error template")
                },
                text = {
                    Column {
                        CustomSelectionContainer {
                            // The item gets a no-op click handler, so tapping the row inside the
                            // dialog changes no state.
                            ErrorListItem(error = it) { }
                        }
                    }
                },
                confirmButton = {
                    Button(onClick = { }) {
                        Text("Confirm")
                    }
                },
                dismissButton = {
                    Button(onClick = {
                        currentError = null
                        showModal = false
                    }) {
                        // Dismiss and onDismissRequest both clear currentError and showModal. The
                        // next selection therefore starts from an empty state.
                        Text("Dismiss")
                    }
                },
                onDismissRequest = {
                    currentError = null
                    showModal = false
                },
            )
        }
    }
    //endregion *****************   DIALOG    **********************************
}
//endregion *******************   TOP LEVEL    ******************************

//region *******************   CONTENT    ************************************

/**
 * Custom list item
 *
 * @param error - Base exception
 * @param onClick - On item click
 */
@Composable
@JvmName("errorListItem")
fun ErrorListItem(
    error: BaseException,
    onClick: () -> Unit,
) {
    // Maps the exception's errorName, channel and code to the overline, headline and supporting
    // lines. The whole row is clickable with the Button role.
    ListItem(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(
                    role = Role.Button,
                    onClick = onClick,
                ),
        headlineContent = { Text(text = "channel: ${error.channel}") },
        supportingContent = { Text(text = "code: ${error.code}") },
        overlineContent = { Text(text = "name: ${error.errorName}") },
        trailingContent = {
            Row(horizontalArrangement = Arrangement.End) {
                // The Share icon gets end padding of S to keep it apart from the Done icon. Both
                // icons use ListItemDefaults.IconSize.
                Icon(
                    Icons.TwoTone.Share,
                    contentDescription = "",
                    modifier = Modifier.size(ListItemDefaults.IconSize).padding(end = S),
                )
                Icon(
                    Icons.TwoTone.Done,
                    contentDescription = "",
                    modifier = Modifier.size(ListItemDefaults.IconSize),
                )
            }
        },
    )
}
//endregion *******************   CONTENT    **********************************
