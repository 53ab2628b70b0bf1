/*
 * Waits the number of seconds set on the first trigger of the embed results, then shows the survey
 * through Iterate.
 */
package iterate.survey

import androidx.fragment.app.FragmentManager

import com.iteratehq.iterate.model.EmbedResults
import com.iteratehq.iterate.model.Survey

import kotlinx.coroutines.delay

class ShowSurveyAfterDelay(
  val results: EmbedResults,
  val survey: Survey,
  val eventKey: Long,
  val fragmentManager: FragmentManager,
) {

  suspend operator fun invoke() {
    // A missing seconds value means no delay. For example, 5 seconds becomes 5000 ms.
    val delayMillis = (results.triggers[0].options.seconds ?: 0) * 1000L
    delay(delayMillis)

    Iterate.showSurvey(survey, eventKey, fragmentManager)
  }
}
