package app.rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import java.util.Calendar

/** Why a typed year of birth can't be taken, with the message the year field shows. */
enum class FormState(private val message: Int) {
    InvalidYear(R.string.onboarding_birth_year_invalid),
    TooYoung(R.string.onboarding_birth_year_too_young);

    @Composable
    fun validationMessage(): String = stringResource(message)
}

/** Checks the year of birth typed on account creation. */
object AgeRatingParser {
    /** The youngest age that may hold an account. */
    private const val MINIMUM_AGE = 13

    /** The oldest year of birth taken, this many years back. */
    private const val MAXIMUM_AGE = 120

    /**
     * Null while nothing is typed or the year gives an age of at least [MINIMUM_AGE]; [FormState.InvalidYear] for
     * anything but a four-digit year between [MAXIMUM_AGE] years ago and now, [FormState.TooYoung] for a later one.
     */
    fun ratingFor(text: String): FormState? {
        if (text.isEmpty()) return null
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val born = text.takeIf { it.length == 4 }?.toIntOrNull() ?: return FormState.InvalidYear
        return when {
            born > year || born < year - MAXIMUM_AGE -> FormState.InvalidYear
            year - born < MINIMUM_AGE -> FormState.TooYoung
            else -> null
        }
    }
}
