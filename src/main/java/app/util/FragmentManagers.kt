package app.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The activity's support fragment manager, or null when it is no FragmentActivity (or there is no activity). */
fun Activity?.findFragmentManager(): FragmentManager? = (this as? FragmentActivity)?.supportFragmentManager
