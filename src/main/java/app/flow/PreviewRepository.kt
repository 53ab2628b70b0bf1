package app.flow

import app.flow3.PreferenceStore

class PreviewRepository(
    val preferenceDataStore: PreferenceStore,
) {
    /**
     * Built once per repository. Each collector gets its own upstream collection of the stored
     * preview id (the debug screen writes it as a string).
     */
    val iteratePreviewFlow = preferenceDataStore.observeString("ITERATE_PREVIEW_ID")
}
