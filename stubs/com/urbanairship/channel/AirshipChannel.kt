// Stand-in for the Airship SDK's channel (not served): registration needs Airship's servers, so the id stays null.
package com.urbanairship.channel

class AirshipChannel {
    val id: String? = null
}
