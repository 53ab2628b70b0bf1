package app.layout

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.settings.items.BoldTypefaceLoader
import app.settings.items.OpenInCustomTab
import app.settings.items.SendEmail
import app.settings.items.ShareLink

/**
 * What a settings row does when tapped; each kind of action is a subclass carrying its target.
 */
abstract class LayoutComposables(kind: Int) {

    /** Runs the row's action: a link opens in a custom tab, a share or mail goes to the system chooser, privacy choices call [onPrivacyChoices]. */
    operator fun invoke(context: Context, onPrivacyChoices: () -> Unit) {
        when (this) {
            is OpenInCustomTab -> CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(link))
            is ShareLink -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            is SendEmail -> context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            is BoldTypefaceLoader -> onPrivacyChoices()
            else -> Unit
        }
    }
}
