package application

import android.content.Context

/** The application context the app component is built around. */
class ApplicationHolder(@JvmField val applicationContext: Context)
