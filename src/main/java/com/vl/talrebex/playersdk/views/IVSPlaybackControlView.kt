/*
 * Inflates a control layout into this FrameLayout. A layout resource id stored in private shared
 * preferences replaces the default styled player control layout.
 */
package com.vl.talrebex.playersdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vl.talrebex.playersdk.R

class IVSPlaybackControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    playbackAttrs: AttributeSet? = attrs,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val preferences =
            context.getSharedPreferences(context.getString(R.string.ivs_config), Context.MODE_PRIVATE)
        // If nothing is stored under that key, getInt returns the default layout id. Any stored
        // value must be a real layout resource, or inflate throws.
        val customLayoutResId = preferences.getInt(
            context.getString(R.string.custom_control_view), R.layout.exo_styled_player_control_view
        )

        // Inflate the XML layout and attach it to this View
        LayoutInflater.from(context).inflate(customLayoutResId, this)
    }
}
