/*
 * Shows surveys and reports their display and dismissal through the shared repository, which
 * InitIterateRepository must set before any method here runs. showSurvey chooses between a prompt
 * dialog and showSurveyDialog. showSurveyDialog builds a survey fragment from the survey, the
 * stored user auth token (or the repository's token when none is stored) and the traits saved for
 * the event key. getTranslation relies on getPreferredLanguage to choose which translation's items
 * to read.
 */
package iterate.survey

import app.flow2.SurveyPrompt
import app.clicks.SurveyDialog
import app.clicks.SurveyFragment
import crypto.StringCipher
import interaction.SurveySubmitInteractionListener
import iterate.network.SurveyDismissedCall
import iterate.network.SurveyDisplayedCall
import prefs.PreferencesStore

import android.os.Bundle
import android.support.v4.media.session.x_2

import androidx.fragment.app.FragmentManager

import com.iteratehq.iterate.model.InteractionEventSource
import com.iteratehq.iterate.model.StringToAnyMap
import com.iteratehq.iterate.model.Survey

import java.util.Locale

/**
 * Holds the shared repository and shows surveys.
 */
object Iterate {

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException; only preview
   * checks for that first.
   */
  lateinit var iterateRepository: x_2

  fun onSurveyDismissed(source: InteractionEventSource, survey: Survey) {
    val api = iterateRepository.b as x_2
    api.n(SurveyDismissedCall(survey, api, null), null)
    val session = iterateRepository.c as x_2
    session.c = null
  }

  /**
   * Shows the survey's prompt when it has one, otherwise the survey itself, and then records that
   * the survey was displayed.
   *
   * @param survey [Survey] that is about the be shown
   * @param eventKey [Long] the event key which was tracked
   * @param fragmentManager [FragmentManager] the fragment manager
   */
  fun showSurvey(
    survey: Survey,
    eventKey: Long,
    fragmentManager: FragmentManager,
  ) {
    // A survey with a prompt opens SurveyDialog first, and SurveyPrompt gets the same survey,
    // event key and manager to handle the prompt. Without a prompt, the survey fragment is shown
    // directly.
    if (survey.prompt != null) {
      val args = Bundle().apply {
        putParcelable("survey", survey)
        putString("survey_text_font", null)
        putString("button_font", null)
      }
      SurveyDialog().apply {
        arguments = args
        onPromptInteraction =
          SurveyPrompt(
            survey,
            eventKey,
            fragmentManager,
          )
        // Calling show after the state is saved or the manager is destroyed would throw, so the
        // dialog is skipped in those cases. Any other exception from show is printed and not
        // rethrown.
        try {
          if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            show(fragmentManager, null)
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    } else {
      showSurveyDialog(survey, eventKey, fragmentManager)
    }

    // This runs on both branches, including when the dialog was skipped because of the manager's
    // state.
    val api = iterateRepository.b as x_2
    api.n(SurveyDisplayedCall(survey, api, null), null)

  }

  /**
   * Picks the user's language, then the device language, if the survey offers it; otherwise "en".
   */
  fun getPreferredLanguage(survey: Survey): String {
    val deviceLanguage = Locale.getDefault().language
    val primaryLanguage = survey.primaryLanguage
    // Holds every translation's language plus the primary language, so a language counts as
    // offered if either source names it.
    val languages = ArrayList<String?>()
    val translations = survey.translations
    if (translations != null) {
      for (translation in translations) {
        languages.add(translation.language)
      }
    }
    if (primaryLanguage != null) {
      languages.add(primaryLanguage)
    }
    // The user's "language" trait beats the device language. For example, with fr and de
    // translated, en as primary, a trait of de and a device set to fr, the result is de. With no
    // trait and a device set to es, the result is "en".
    val userLanguage = iterateRepository.w()?.get("language")?.toString()
    if (userLanguage != null && languages.contains(userLanguage)) {
      return userLanguage
    }
    if (languages.contains(deviceLanguage)) {
      return deviceLanguage
    }
    // The fallback is returned whether or not the survey offers it.
    return "en"
  }

  /**
   * Reads the key from the translation matching the preferred language. When that language is only
   * the primary one and has no translation entry, the result is null.
   */
  fun getTranslation(key: String, survey: Survey): String? {
    val language = getPreferredLanguage(survey)
    val translations = survey.translations ?: return null
    val translation = translations.firstOrNull { it.language == language } ?: return null
    return translation.items?.get(key)?.text
  }

  /**
   * Unlike the other methods, this one checks initialization and throws an IllegalStateException
   * with guidance before storing the survey id on the repository's c object.
   */
  fun preview(surveyId: String) {
    if (!::iterateRepository.isInitialized) {
      throw IllegalStateException("Error calling Iterate.preview(). Make sure you call Iterate.init() before calling preview, see README for details")
    }
    (iterateRepository.c as x_2).d = surveyId
  }

  /**
   * Simple wrapper for [SurveyFragment].
   */
  fun showSurveyDialog(survey: Survey, eventKey: Long, fragmentManager: FragmentManager) {
    // This is the same token lookup as in InitIterateRepository.
    val store = iterateRepository.d as PreferencesStore
    var authToken = store.preferences().getString("USER_AUTH_TOKEN", null)
    if (store.encrypted) {
      authToken = (store.cipher as StringCipher).decrypt(authToken)
    }
    // When the stored token is null after the optional decryption, the token held on the
    // repository's c object is used instead.
    if (authToken == null) {
      authToken = (iterateRepository.c as x_2).b as String?
    }
    // Traits are kept per event key, so the fragment receives only the traits for this eventKey,
    // or null when none were stored.
    val eventTraits = (iterateRepository.c as x_2).c as Map<Long, StringToAnyMap>?
    val traits = eventTraits?.get(eventKey)

    val args = Bundle().apply {
      putParcelable("survey", survey)
      putString("auth_token", authToken)
      putSerializable("event_traits", traits)
      putString("survey_text_font", null)
      putString("button_font", null)
    }
    SurveyFragment().apply {
      arguments = args
      onSurveyInteraction = SurveySubmitInteractionListener(survey, 19)
      try {
        // The same guard as in showSurvey applies: the fragment is skipped once the manager is
        // destroyed or its state is saved, and exceptions are printed rather than rethrown.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
          show(fragmentManager, null)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
