/*
 * Carries a SellaLixMainData value as one case of ProvidersResult.
 */
package app.ui.dispatch

import app.sellalix.data.SellaLixMainData

data class ProvidersSuccess(val data: SellaLixMainData) : ProvidersResult
