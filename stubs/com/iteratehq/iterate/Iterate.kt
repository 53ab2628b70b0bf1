// Stand-in for the Iterate survey SDK (not served): keeps the preview survey, the identity and the events the app sends; no survey is shown.
package com.iteratehq.iterate

import androidx.fragment.app.FragmentManager
import com.iteratehq.iterate.model.StringToAnyMap

object Iterate {
    var previewSurveyId: String? = null
        private set
    var userProperties: StringToAnyMap? = null
        private set
    /** Event names sent, in order, with their properties. */
    val events = mutableListOf<Pair<String, StringToAnyMap?>>()

    fun preview(surveyId: String) {
        previewSurveyId = surveyId
    }

    fun identify(userProperties: StringToAnyMap?) {
        this.userProperties = userProperties
    }

    fun sendEvent(eventName: String, fragmentManager: FragmentManager, eventProperties: StringToAnyMap? = null) {
        events += eventName to eventProperties
    }
}
