/*
 * Extends the Cast expanded controller screen with a toolbar menu that holds the cast route
 * button.
 */
package com.eltevio.android.core.cast.castuiwrappers

import android.view.Menu
import com.eltevio.android.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_main, menu)
        // This binds to an item in the menu inflated just above, so cast_main must contain
        // media_route_menu_item.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }


}
