package com.eltevio.android.core.cast.castuiwrappers

import android.view.Menu
import app.settings.MenuHelper
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The super call builds the base menu first, then cast_main and its route button are
        // added.
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_main, menu)
        MenuHelper.setUpMediaRouteButton(this, menu)
        return true
    }


}
