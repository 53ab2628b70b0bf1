package app.consent

import android.content.Context

/**
 * The consent helper's context role: the OneTrust banner launch (app.ui3.OnboardingViewModel),
 * the advertising-id read (app.di.AdIdCacheWriter) and the legal screen hold it for its context.
 * The merged holder of OneTrust internals in ConsentHelper.kt stays out (STAYS_OUT/account.md).
 */
class ConsentHelper(context: Context, val mode: Int) {
    // Modes 1, 2 and 7 keep the given context. All others store its application context, so a
    // helper kept for long does not hold onto a shorter-lived one.
    val context: Context = when (mode) {
        1, 2, 7 -> context
        else -> context.applicationContext
    }
}
