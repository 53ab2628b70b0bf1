package app.services

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.compose.lambda.openDebugOption
import app.compose.lambda.openDebugScreen
import app.flow3.PreferenceStore
import kotlinx.coroutines.runBlocking

/** Whether a node shows [text]. */
fun ComposeTestRule.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

/**
 * Starts the app online and opens the debug screen's option [label] as a user does: settings, its debug item (the
 * debug options turned on for the start, then off again), the option.
 */
fun ComposeTestRule.openDebugScreenOption(label: String) {
    goOnline()
    val store = PreferenceStore(ApplicationProvider.getApplicationContext())
    openDebugScreen(store)
    runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false) }
    awaitUntil { shows(label) }
    openDebugOption(label)
}

/** The account dashboard signed out, and its sign-in prompt's Sign in: the login. */
fun ComposeTestRule.openLogin() {
    openDebugScreenOption("Account dashboard")
    awaitUntil { shows("Sign in to see your account and subscription") }
    onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
    awaitUntil { shows("Forgot password?") }
}

/** On the login, types [email] and [password] and taps Sign in. */
fun ComposeTestRule.signIn(email: String, password: String) {
    onAllNodes(hasSetTextAction())[0].performTextInput(email)
    onAllNodes(hasSetTextAction())[1].performTextInput(password)
    onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
}

/**
 * Signs [email] in from the account dashboard's sign-in prompt, back on the debug screen: the login goes back once
 * for its success and once for the signed-in user that it then sees (the dashboard's back, if it shows).
 */
fun ComposeTestRule.signInFromDashboard(email: String, password: String) {
    openLogin()
    signIn(email, password)
    awaitUntil { !shows("Forgot password?") }
    if (!shows("Subscription entry")) onNode(hasContentDescription("Back") and hasClickAction()).performClick()
    awaitUntil { shows("Subscription entry") }
}

/** Signs [email] in from the dashboard, opens the dashboard again, which shows the user, and its Profile. */
fun ComposeTestRule.openProfileAs(email: String, password: String) {
    signInFromDashboard(email, password)
    openDebugOption("Account dashboard")
    awaitUntil { shows(email) }
    onNode(hasContentDescription("Profile") and hasClickAction()).performClick()
    awaitUntil { shows("Name") && shows(email) }
}
