package app.rating

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The year of birth that account creation takes. */
class AgeRatingParserTest {
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Test
    fun emptyOrOldEnoughIsTaken() {
        assertNull(AgeRatingParser.ratingFor(""))
        assertNull(AgeRatingParser.ratingFor("${year - 13}"))
        assertNull(AgeRatingParser.ratingFor("${year - 120}"))
    }

    @Test
    fun youngerThanThirteenIsTooYoung() {
        assertEquals(FormState.TooYoung, AgeRatingParser.ratingFor("${year - 12}"))
        assertEquals(FormState.TooYoung, AgeRatingParser.ratingFor("$year"))
    }

    @Test
    fun notAFourDigitYearOfTheLast120IsInvalid() {
        assertEquals(FormState.InvalidYear, AgeRatingParser.ratingFor("199"))
        assertEquals(FormState.InvalidYear, AgeRatingParser.ratingFor("${year + 1}"))
        assertEquals(FormState.InvalidYear, AgeRatingParser.ratingFor("${year - 121}"))
    }
}
