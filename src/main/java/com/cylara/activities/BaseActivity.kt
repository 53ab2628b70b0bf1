package com.cylara.activities

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.cylara.analytics.AnalyticsEventTracker
import com.cylara.injection.AppModule
import com.cylara.utils.ActivityCommon

/**
 * Base of the older screens: orientation, WebView timers and analytics follow the activity's
 * lifecycle (ActivityCommon); subclasses lay out their content in setContentView().
 */
abstract class BaseActivity : AppCompatActivity(), ActivityCommon {
    override val eventTracker: AnalyticsEventTracker get() = AppModule.eventTracker
    override val activity: Activity get() = this
    override var defaultUserOrientation: Int = 0

    val actionBarHelper by lazy { ActionBarHelper(this) }

    abstract fun setContentView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doOnCreate()
        setContentView()
    }

    override fun onResume() {
        super.onResume()
        doOnResume()
    }

    override fun onPause() {
        super.onPause()
        doOnPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The toolbar set as action bar shows the up button and no title of its own.
     */
    class ActionBarHelper(private val activity: AppCompatActivity) {
        fun onCreate() {
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }
}
