package com.eltevio.android.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.MainActivity
import kotlinx.coroutines.runBlocking

/**
 * Launches MainActivity as the launcher does, or with [uri] as a deep link that Android delivers;
 * the test class runs with `@Config(application = StartApplication::class)`. The user has been through
 * the onboarding before ([onboarded], its stored flag), so the app opens at once; false starts as a first
 * start does, null as the store already holds it.
 */
fun launchMain(uri: String? = null, onboarded: Boolean? = true): ActivityScenario<MainActivity> {
    ComposeFrames.reset()
    val context = ApplicationProvider.getApplicationContext<Context>()
    if (onboarded != null) runBlocking { PreferenceStore(context).setBoolean("onboarding_completed", onboarded) }
    val intent = if (uri == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    return ActivityScenario.launch(intent.setClass(context, MainActivity::class.java))
}

/** Taps the bottom bar's tab [name] (tagged bottom-nav-[name]) once the app shell shows it. */
fun ComposeTestRule.tapTab(name: String) {
    val tab = hasTestTag("bottom-nav-$name")
    awaitUntil { onAllNodes(tab, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    onNode(tab, useUnmergedTree = true).performClick()
}
