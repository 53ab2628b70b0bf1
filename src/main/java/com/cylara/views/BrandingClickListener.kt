/*
 * Click handler that sends a branding's navigation target over the event bus and logs whichever
 * target was used.
 */
package com.cylara.views

import android.view.View
import com.cylara.activities.MainActivity
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.model.structures.BrandingData

class BrandingClickListener(private val branding : BrandingData?) : View.OnClickListener {
  override fun onClick(v: View?) {
    branding?.run {
      var loggedUrl : String? = null
      val path = navigation?.path
      val url = navigation?.url
      // A non-empty path wins over the URL, and if both are null or empty nothing is posted or
      // logged.
      if (path?.isNotEmpty() == true) {
        AppModule.eventBus.post(MainActivity.RouteToHomeOrFrontFragmentEvent(path))
        loggedUrl = path
      } else if (url?.isNotEmpty() == true) {
        AppModule.eventBus.post(MainActivity.LoadItemByUrl(url))
        loggedUrl = url
      }
      loggedUrl?.let{NBCLog.d("BrandingClick", "clicked $it")}
    }
  }
}
