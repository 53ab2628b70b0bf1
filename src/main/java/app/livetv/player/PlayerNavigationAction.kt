/*
 * Runs one of several context-bound actions picked by an integer code and returns its result, so
 * one function object can stand for many actions. Codes 0 to 2 open player screens or send a
 * broadcast, 3 and 4 return the cache directory, 5 and 6 open web or store pages, and the rest
 * create objects or data store files.
 */
package app.livetv.player

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.datastore.dataStoreFile
import app.platform.ContextFactories
import app.web.openInBrowser
import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity

class PlayerNavigationAction(
    private val context: Context,
    private val action: Int,
) : () -> Any {
    /**
     * The result is Unit for codes that only start something, and a File, WebView or factory
     * result for the rest.
     */
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                val intent = Intent(context, LiveTvFullscreenActivity::class.java)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            1 -> {
                val intent = Intent(context, VODPlayerActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

            2 -> {
                val intent = Intent("com.eltevio.android.PIP_EXIT")
                // Setting the package limits the broadcast to this app's own receivers.
                intent.setPackage(context.packageName)
                context.sendBroadcast(intent)
            }

            3 -> {
                // Throws IllegalStateException with this message if the context has no cache
                // directory.
                val cacheDir = checkNotNull(context.cacheDir) { "cacheDir == null" }
                // Creates the directory if it is missing; the result of mkdirs is ignored.
                cacheDir.mkdirs()
                cacheDir
            }

            4 -> {
                val cacheDir = checkNotNull(context.cacheDir) { "cacheDir == null" }
                cacheDir.mkdirs()
                cacheDir
            }

            5 -> {
                openInBrowser(context, "https://help.example/")
            }

            6 -> {
                val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // Pinning the Play Store package makes startActivity throw
                    // ActivityNotFoundException when that app is not installed, which the catch
                    // below handles.
                    setPackage("com.android.vending")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No Play Store app: let any app handle the link
                    val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(fallbackIntent)
                }
            }

            7 -> WebView(context)

            8 -> ContextFactories.create(context)

            9 -> context.dataStoreFile("aqs/sessionConfigsDataStore.data")

            else -> context.dataStoreFile("aqs/sessionDataStore.data")
        }
    }
}
