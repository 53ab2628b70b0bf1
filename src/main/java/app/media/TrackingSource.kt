package app.media

import com.google.android.gms.internal.measurement.MvpdAuthType

/** Where the TV provider sign-in was started from. */
enum class TrackingSource : MvpdAuthType {
    PICKER,
}
