/*
 * Carries a duration as raw text, as one MediaType subtype.
 */
package media.thumbnail

import media.MediaType

data class Duration(val duration: String) : MediaType()
