// Stand-in for the Airship SDK's push message (not served): reads the alert, title and actions from the push bundle as Airship does.
package com.urbanairship.push

import android.os.Bundle
import org.json.JSONObject

class PushMessage(val pushBundle: Bundle) {
    val alert: String? get() = pushBundle.getString("com.urbanairship.push.ALERT")
    val title: String? get() = pushBundle.getString("com.urbanairship.title")

    /** The push's actions by name ("^d" opens a deep link, "^u" a web page), with their string values. */
    val actions: Map<String, String>
        get() = pushBundle.getString("com.urbanairship.actions")?.let { json ->
            JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.optString(it) } }
        } ?: emptyMap()
}
