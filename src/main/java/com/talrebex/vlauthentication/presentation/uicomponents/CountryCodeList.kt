/*
 * Lets the user pick the country whose dial code goes before a phone number. The dropdown shows
 * the current choice, opens on tap and lists every country given. A pick updates both the SDK-wide
 * default and the dropdown's own state.
 */
package com.talrebex.vlauthentication.presentation.uicomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.CountryCodeResponse
import com.talrebex.vlauthentication.presentation.authUtils.getParse
import com.talrebex.vlauthentication.presentation.ui.theme.Colors
import androidx.compose.ui.Modifier

/** Makes [country] the one whose dial code is put before a phone number (see generateOTP); null keeps the current one. */
fun setDefaultCountry(country: CountryCodeResponse?) {
    if (country != null) VLAuthentication.defaultCountry = country
}

/** The dial code of the chosen country; choosing another from [countries] makes it the default. */
@Composable
fun CountryCodeDropDown(modifier: Modifier, countries: List<CountryCodeResponse>?) {
    var expanded by remember { mutableStateOf(false) }
    // The state is seeded from the SDK default only on first composition. Because remember has no
    // key, a later change to that default made elsewhere does not reach the label.
    var chosen by remember { mutableStateOf(VLAuthentication.defaultCountry) }
    Box(modifier) {
        // With no default country yet, only "+" is shown, and a tap still opens the list.
        Text(chosen?.dial_code ?: "+", color = getParse(Colors.generalTextColor), modifier = Modifier.clickable { expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // A null list gives an empty menu. Picking an item stores it as the default, updates
            // the label and closes the menu.
            countries.orEmpty().forEach { country ->
                DropdownMenuItem(text = { Text("${country.name} ${country.dial_code}") }, onClick = {
                    setDefaultCountry(country)
                    chosen = country
                    expanded = false
                })
            }
        }
    }
}
