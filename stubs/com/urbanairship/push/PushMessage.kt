// Stand-in for the Airship SDK's push message (not served): reads the alert and title from the push bundle as Airship does.
package com.urbanairship.push

import android.os.Bundle

class PushMessage(val pushBundle: Bundle) {
    val alert: String? get() = pushBundle.getString("com.urbanairship.push.ALERT")
    val title: String? get() = pushBundle.getString("com.urbanairship.title")
}
