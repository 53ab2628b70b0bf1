/*
 * Emits a request to show the TV provider's sign-in web view, tagged with the state's current tab.
 */
package app.ui3

import app.tvprovider.TvProviderRecord
import tvauth.ShowTveAuthWebView
import tvauth.TvAuthFlow

internal suspend fun ProcessStateCoroutine(
  source: TvProviderRecord,
  state: EltevioAppState,
) {
  TvAuthFlow.emit(
    ShowTveAuthWebView(
      source,
      state.currentTab
    )
  )
}
