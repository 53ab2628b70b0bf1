package app.rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import java.util.Calendar

/** Why a typed year of birth can't be taken, with the message the year field shows. */
sealed class FormState {
    @Composable
    fun validationMessage(): String = when (this) {
        // 18 is passed as the format argument of the max-length hint.
        MaxLengthError -> stringResource(R.string.hint_text_field_max, 18)
        MinLengthError -> stringResource(R.string.hint_text_field_min)
        RequiredError -> stringResource(R.string.hint_text_field_required)
    }
}

/** The year is later than the latest one taken: younger than 18. */
object MaxLengthError : FormState()

/** Fewer than the four digits of a year. */
object MinLengthError : FormState()

/** Nothing typed. */
object RequiredError : FormState()

/** Checks the year of birth typed on account creation. */
object AgeRatingParser {
    /** The youngest age that may hold an account, the max-length hint's argument. */
    private const val MINIMUM_AGE = 18

    /** Null when the text is a year of someone at least [MINIMUM_AGE] years old. */
    fun ratingFor(text: String): FormState? {
        if (text.isEmpty()) return RequiredError
        val born = text.takeIf { it.length == 4 }?.toIntOrNull() ?: return MinLengthError
        return if (born > Calendar.getInstance().get(Calendar.YEAR) - MINIMUM_AGE) MaxLengthError else null
    }
}
