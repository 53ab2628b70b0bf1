package app.minotro

import app.navigation4.NavGraphAction
import app.navigation4.SettingsActionInvoker
import app.settings.minotro.DesignProject
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is the root composable screen for the design catalog.
 */
@Composable
public fun DesignMenuScreen(
    modifier: Modifier = Modifier,
    selectedProject: DesignProject,
    onProjectSelected: (DesignProject) -> Unit,
    navController: NavGraphAction,
    settingsActions: SettingsActionInvoker
) {

    // The Scaffold's innerPadding is handed to Content so the list is not drawn under the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            SettingsDetailTopAppBar(
                Title = { Text(text = "DesignOnboarding Catalog") },
                Back = MenuActionClick(settingsActions),
            )
        },
    ) {innerPadding ->
        Content(
            paddingValues = innerPadding,
            selectedProject = selectedProject,
            onProjectSelected = onProjectSelected,
            navController = navController
        )
    }

}

@Composable
public fun ProjectHeader(
    selectedProject: DesignProject,
    projects: List<DesignProject>,
    onProjectSelected: (DesignProject) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Selection is by equality with selectedProject. If it is not in projects, no chip is
        // selected. The chip keeps no state of its own, so the highlight moves only when the
        // caller passes a new selectedProject.
        projects.forEach { project ->
            val isSelected = project == selectedProject

            FilterChip(
                selected = isSelected,
                label = { Text(project.label)},
                onClick = { onProjectSelected(project) },
            )
        }
    }
}
