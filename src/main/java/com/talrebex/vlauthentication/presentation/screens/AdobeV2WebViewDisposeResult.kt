/*
 * Disposable-effect result whose dispose step performs no cleanup work.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.runtime.DisposableEffectResult

class AdobeV2WebViewDisposeResult : DisposableEffectResult {
    override fun dispose() {

    }
}
