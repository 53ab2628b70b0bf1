package com.talrebex.vlauthentication.presentation.screens

import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import kotlinx.coroutines.flow.FlowCollector

class AdobeRedirectCollector(private val viewModel: TVEViewModel) : FlowCollector<String> {
    // Shows the loader and closes the Adobe web view once the redirect URL is reached.
    override suspend fun emit(value: String) {
        // A local copy lets the null check and the match use the same value. With no redirect URL
        // set, nothing changes.
        val redirectUrl = viewModel.adobeRedirectUrl
        if (redirectUrl != null && value.startsWith(
                redirectUrl, false
            )
        ) {
            // The loader is turned on before the web view state is cleared.
            viewModel.showLoaderDialog.value = true
            viewModel.showAdobeV2WebView.value = null
        }
    }
}
