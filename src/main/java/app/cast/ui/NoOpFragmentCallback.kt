/*
 * Provides a fragment update callback that ignores its argument.
 */
package app.cast.ui

import androidx.fragment.app.Fragment

internal fun NoOpFragmentCallback(): Function1<Fragment, Unit> = {}
