/*
 * Integer constants telling terms-of-use and privacy-policy consent links apart.
 */
package com.talrebex.vlauthentication.presentation.screens

object ConsentLinkType {
    const val TERMS = 0
    const val PRIVACY_POLICY = 1
}
