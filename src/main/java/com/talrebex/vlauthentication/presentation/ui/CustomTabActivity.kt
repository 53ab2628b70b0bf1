/*
 * Opens a URL in a Custom Tab and stays underneath it, so that this activity's result reports how
 * the login ended. A closeCustomTab emission from the view model or a CloseCustomTab event on the
 * EventBus finishes it with RESULT_OK. Returning here without either signal, for instance after
 * the tab is dismissed, finishes it with RESULT_CANCELED.
 */
package com.talrebex.vlauthentication.presentation.ui

import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import com.talrebex.vlauthentication.util.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CustomTabActivity : ComponentActivity() {
    companion object {
        const val EXTRA_URL = "extra_url"

        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, CustomTabActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                // NEW_TASK lets a context that is not an activity start this one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    val viewModel: TVEViewModel by viewModels()

    private var firstResume = true

    private fun closeAfterLogin() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no URL there is nothing to open, so the activity finishes at once with RESULT_OK.
        val targetUrl = intent.getStringExtra(EXTRA_URL) ?: run {
            closeAfterLogin()
            return
        }

        lifecycleScope.launch {
            // Every emission closes with RESULT_OK whatever its value.
            viewModel.closeCustomTab.collect {
                closeAfterLogin()
            }
        }

        // This collector is in lifecycleScope, so onDestroy cancels it.
        lifecycleScope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is EventBus.AppEvent.CloseCustomTab -> {
                        closeAfterLogin()
                    }
                    else -> {}
                }
            }
        }

        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        // NO_HISTORY keeps the tab off the back stack once the user leaves it, so it is not
        // returned to later.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        customTabsIntent.launchUrl(this, Uri.parse(targetUrl))

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate while the tab is starting and is skipped.
        // Any later resume that comes before a close signal finishes with RESULT_CANCELED. A close that
        // already called finish keeps RESULT_OK.
        if (firstResume) {
            firstResume = false
            return
        }
        if (!isFinishing) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

}
