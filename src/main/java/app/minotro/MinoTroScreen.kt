package app.minotro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.designsystem.theme.BeaconTheme
import app.settings.minotro.DesignProject
import com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute
import com.eltevio.android.feature.settings.section.minotro.DesignMenuRoute
import designsystem.icons.Theme

/** The design catalogue, the debug screen's "Design components": its menu, and a component's page. */
@Composable
fun MinoTroScreen(actionInvoker: () -> Unit) {
    MainContent(actionInvoker)
}

/** The catalogue in the chosen project's theme: the app theme for ordinal 0, the Beacon theme for 1. */
@Composable
fun MainContent(actionInvoker: () -> Unit) {
    val navController = rememberNavController()
    // Saveable state keeps the chosen project across configuration changes.
    var project by rememberSaveable { mutableStateOf(DesignProject.App) }
    when (project.ordinal) {
        0 -> Theme { Content(navController, project, { project = it }, actionInvoker) }
        1 -> BeaconTheme.ProvideBeaconTheme { Content(navController, project, { project = it }, actionInvoker) }
        else -> throw NoWhenBranchMatchedException()
    }
}

/** The catalogue's own graph: the menu first; a row opens its component's page, back returns to the menu. */
@Composable
fun Content(
    navController: NavHostController,
    section: DesignProject,
    onSectionChange: (DesignProject) -> Unit,
    actionInvoker: () -> Unit
) {
    NavHost(navController, DesignMenuRoute) {
        composable<DesignMenuRoute> {
            DesignMenuScreen(
                selectedProject = section,
                onProjectSelected = onSectionChange,
                navController = { navController.navigate(DesignComponentRoute(it.label, it.type)) },
                settingsActions = actionInvoker,
            )
        }
        composable<DesignComponentRoute> {
            val route = it.toRoute<DesignComponentRoute>()
            DesignComponentScreen(section, route.title, route.componentType, { navController.popBackStack() })
        }
    }
}
