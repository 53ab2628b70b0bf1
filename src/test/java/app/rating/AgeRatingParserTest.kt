/*
 * Checks AgeRatingParser.ratingFor on four-character years: null means the year is accepted, and
 * an error object names the refusal.
 */
package app.rating

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The year of birth that account creation takes. */
class AgeRatingParserTest {
    /**
     * The year comes from the current clock, so the 18-year boundary moves with it.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Test
    fun aYearOfSomeoneEighteenOrOlderIsTaken() {
        assertNull(AgeRatingParser.ratingFor("${year - 18}"))
        // A year of current minus 17 gives MaxLengthError; current minus 18 is the latest year
        // accepted.
        assertEquals(MaxLengthError, AgeRatingParser.ratingFor("${year - 17}"))
    }

    @Test
    fun anEmptyOrShortYearIsRefused() {
        assertEquals(RequiredError, AgeRatingParser.ratingFor(""))
        assertEquals(MinLengthError, AgeRatingParser.ratingFor("199"))
        // Four characters with a non-digit are refused with MinLengthError, the same as the
        // three-character year.
        assertEquals(MinLengthError, AgeRatingParser.ratingFor("19a0"))
    }
}
