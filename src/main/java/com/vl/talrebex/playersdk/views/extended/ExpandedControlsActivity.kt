/*
 * Extends the Cast expanded-controller screen by inflating the main menu after the base menu and
 * wiring its media route item as a Cast button; returning true keeps the menu shown.
 */
package com.vl.talrebex.playersdk.views.extended

import android.view.Menu

import com.google.android.gms.cast.framework.CastButtonFactory

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.vl.talrebex.playersdk.R

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.main, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
