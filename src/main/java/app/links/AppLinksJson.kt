/*
 * Loads the bundled links asset as UTF-8 text in one read, into a buffer sized by the stream's
 * available count; an IOException prints its trace and returns null.
 */
package app.links

import android.content.Context
import java.io.IOException
import java.io.InputStream

/** The app's bundled copy of its links (assets/app_links.json). */
fun readAppLinksJson(context: Context): String? {
    return try {
        val inputStream: InputStream = context.assets.open("app_links.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        String(buffer, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
