// Stand-in for the Airship SDK's contact (not served): identifying a contact needs Airship's servers, so the device
// holds no named user and a reset leaves the anonymous contact as it is.
package com.urbanairship.contacts

class Contact {
    fun reset() = Unit
}
