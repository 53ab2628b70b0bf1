// Stand-in for the IAB Open Measurement SDK (not served): it runs no verification script and
// measures nothing; it keeps what the player tells it (activation, ad sessions and their events).
package com.iab.omid.library.nbcuni1

import android.content.Context

object Omid {
    private var active = false

    @JvmStatic fun activate(context: Context) {
        active = true
    }

    @JvmStatic fun isActive(): Boolean = active
}
