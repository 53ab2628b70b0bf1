package app.flow

import app.flow3.PreferenceStore

class PreviewRepository(
    val preferenceDataStore: PreferenceStore,
) {
    /**
     * Built once per repository. Each collector gets its own upstream collection of the stored
     * int.
     */
    val iteratePreviewFlow = PreviewFlow(
        upstream = preferenceDataStore.observeInt("ITERATE_PREVIEW_ID"),
        mode = 0,
    )
}
