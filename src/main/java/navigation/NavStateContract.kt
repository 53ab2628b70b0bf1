package navigation

import app.navigation4.ForYouRoute

/**
 * The stack operations that NavState and its NavStackOperator share.
 */
interface NavStateContract {
    fun clearNonRootEntries()

    fun push(navKey: ForYouRoute)
}
