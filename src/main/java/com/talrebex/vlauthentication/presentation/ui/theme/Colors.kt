/*
 * Shared, mutable hex colour strings for the theme, which other code may overwrite before
 * composing the UI.
 */
package com.talrebex.vlauthentication.presentation.ui.theme

object Colors {

    var generalTextColor = "#ffffff"
    var generalBackground = "#000000"
    var moduleBackgroundColorLogin = "#6a6a6a"
    var ctaBGColor = "#2b2b2b"
    var ctaTextColor = "#ffffff"
    var disabledCTAColorLogin = "#818DA0"
    var inputBgColor = "#000000"
    var errorColor = "#F5D7D7"

}
