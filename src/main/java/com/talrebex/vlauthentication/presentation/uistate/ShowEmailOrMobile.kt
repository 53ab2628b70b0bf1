package com.talrebex.vlauthentication.presentation.uistate

// Sealed class to represent which email or mobile options are shown
sealed class ShowEmailOrMobile {
    /**
     * Each option carries no state, so each is a single shared instance.
     */
    object EmailOptions : ShowEmailOrMobile()
    object MobileOptions : ShowEmailOrMobile()
    object DefaultOptions : ShowEmailOrMobile()
    object NoOptions : ShowEmailOrMobile()
}
