package com.cylara.utils

import android.widget.Toast
import androidx.webkit.WebViewCompat
import com.cylara.R
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog

object WebViewUtils {
    /**
     * Checks for a current WebView package; if none, we assume no WebView can be used
     */
    fun isPackageInstalled(showToast: Boolean = false): Boolean {
        // Each check that finds no WebView logs and reports a non-fatal, so repeated calls report
        // repeatedly.
        return if (WebViewCompat.getCurrentWebViewPackage(AppModule.context) == null) {
            NBCLog.w("DEBUG", "No WebView installed")
            AppModule.crashManager.reportNonfatal(Throwable("No WebView installed"), "WebView")

            if (showToast) {
                Toast.makeText(
                    AppModule.context,
                    R.string.webview_error,
                    Toast.LENGTH_LONG
                ).show()
            }

            false
        } else {
            true
        }
    }

    /**
     * Checks if any WebView package is installed on the device and safely calls a WebView function
     */
    fun safeCall(action: () -> Unit) {
        // With no WebView package, action is skipped without any signal to the caller.
        if (isPackageInstalled()) {
            // exceptions mentioning WebView are reported instead of rethrown
            try {
                action.invoke()
            } catch (exception: Exception) {
                // Case-sensitive match on the message; exceptions without a message are rethrown.
                if (exception.message?.contains("WebView") == true) {
                    AppModule.crashManager.reportNonfatal(exception, "No WebView installed")
                } else {
                    throw exception
                }
            }
        }
    }
}
