/*
 * Asks IterateSurveys to preview a survey and stores the preview id only if that call returned
 * without throwing.
 */
package app.debug2

import iterate.survey.IterateSurveys

class IteratePreviewCoroutine(
    private val owner: DebugViewModel,
    private val previewId: String,
) {

    suspend fun run() {
        if (runCatching { IterateSurveys.previewSurvey(previewId) }.isSuccess) {
            owner.iterateRepository.writeString("ITERATE_PREVIEW_ID", previewId)
        }
    }
}
