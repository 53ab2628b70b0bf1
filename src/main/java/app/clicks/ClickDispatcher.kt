/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and an integer kind, and onClick casts the target to the type that kind
 * expects and calls into it. Most kinds only dismiss or forward to a single call. The rest toggle
 * a vendor consent switch and report it, clear or unmask a text field, toggle fullscreen, reset
 * player track selection or open settings sub-windows. The kind-to-type pairing is the only
 * contract, and any kind not listed falls through to the ControlViewLayoutManager branch.
 */
package app.clicks

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.gms.internal.pal.U3_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.TVUI.fragments.P_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.n
import com.lansano.otpublishers.headless.UI.TVUI.fragments.u_2
import com.lansano.otpublishers.headless.UI.fragment.A_2
import com.lansano.otpublishers.headless.UI.fragment.B
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.J_2
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView
import player.ControlViewLayoutManager
import player.PlayerControlView
import player.SettingViewHolder
import player.TrackAdapter
import screens.OverlayFragment
import textfield.ClearTextDelegate
import textfield.DropdownDelegate
import textfield.PasswordToggleDelegate

/**
 * kind is fixed at construction and picks one branch of onClick. Every branch casts target with as
 * to a non-null type, so a null or mismatched target throws at click time, not at construction.
 */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val t = target
        when (kind) {
            // Each one-line kind forwards the click to a single call on the target and does
            // nothing else here.
            0 -> (t as SheetFragment).dismiss()
            1 -> (t as androidx.mediarouter.app.d_2).dismiss()
            2 -> (t as com.google.android.material.datepicker.l_2).j()
            3 -> (t as n).m()
            4 -> (t as u_2).dismiss()
            5 -> (t as P_2).dismiss()
            6 -> {
                // The bare cast statement smart-casts the local t for the rest of this branch,
                // which is why target is copied into a local first.
                t as com.lansano.otpublishers.headless.UI.fragment.n
                // The state sent is the switch's state after the click has toggled it. The same
                // state picks the styling below and the 1 or 0 placed in the event.
                t.k.updateVendorConsent("general", t.q, t.m.isChecked)
                if (t.m.isChecked) {
                    t.j(t.m)
                } else {
                    val switchCompat = t.m
                    val invertButtonOffColor = t.w
                    // A null t.w or t.v falls back to a resource color. A non-null string goes
                    // through Color.parseColor, which throws IllegalArgumentException on text it
                    // cannot parse.
                    if (invertButtonOffColor != null) {
                        switchCompat.trackDrawable.setTint(Color.parseColor(invertButtonOffColor))
                    } else {
                        val switchOffColor = t.j.getColor(R.color.ot_light_grey)
                        switchCompat.trackDrawable.setTint(switchOffColor)
                    }
                    val buttonOffColor = t.v
                    if (buttonOffColor != null) {
                        switchCompat.thumbDrawable.setTint(Color.parseColor(buttonOffColor))
                    } else {
                        val buttonTextColor = t.j.getColor(R.color.ot_button_text_color)
                        switchCompat.thumbDrawable.setTint(buttonTextColor)
                    }
                }

                // optString does not return null, so this branch always builds the event, unlike
                // kind 11.
                val vendorId = t.l.optString("VendorCustomId")
                val consentEvent = U3_2(15, 2).apply {
                    a = vendorId
                    c = if (t.m.isChecked) 1 else 0
                    e = "general"
                }

                // With no listener the event is dropped and only logged; the consent update above
                // has already been applied either way.
                val vendorListener = t.D
                if (vendorListener != null) {
                    vendorListener.a(consentEvent)
                } else {
                    OTLogger.c(
                        6,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
            7 -> (t as A_2).dismiss()
            8 -> (t as B).dismiss()
            9 -> (t as com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.a_2).dismiss()
            10 -> (t as com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.b_2).dismiss()
            11 -> {
                t as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.a_2
                // Unlike kind 6, the consent update is skipped when t.l is null, and a null t.r is
                // sent as an empty id. The switch is still restyled either way.
                val sdk = t.l
                if (sdk != null) {
                    val consentVendorId = t.r ?: ""
                    sdk.updateVendorConsent("general", consentVendorId, t.n_2.isChecked)
                }
                if (t.n_2.isChecked) {
                    t.l(t.n_2)
                } else {
                    t.k(t.n_2)
                }

                // A null t.m gives a null id, and then no event is built or sent and nothing is
                // logged.
                val vendorId = t.m?.optString("VendorCustomId")

                if (vendorId != null) {
                    val consentEvent = U3_2(15, 2).apply {
                        a = vendorId
                        c = if (t.n_2.isChecked) 1 else 0
                        e = "general"
                    }
                    val vendorListener = t.B
                    if (vendorListener != null) {
                        vendorListener.a(consentEvent)
                    } else {
                        OTLogger.c(
                            6,
                            "OneTrust",
                            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                        )
                    }
                }
            }
            12 -> (t as com.lansano.otpublishers.headless.cmp.ui.tv.fragments.e_2).n()
            13 -> (t as com.lansano.otpublishers.headless.cmp.ui.tv.fragments.g_2).dismiss()
            14 -> (t as J_2).dismiss()
            // Hands the clicked view to the static handler instead of calling a method on the
            // target.
            15 -> PlayerSettingsView.onCloseButtonClick(t as PlayerSettingsView, v)
            // Kinds 16 and 17 run the same call on the fragment's parent FragmentManager.
            16, 17 -> (t as OverlayFragment).parentFragmentManager.U()
            18 -> {
                t as ClearTextDelegate
                val searchEt = t.editText
                // A null editText makes the click do nothing. refreshIconState runs after the
                // clear, so the icon reflects the emptied field.
                if (searchEt != null) {
                    val text = searchEt.text
                    if (text != null) {
                        text.clear()
                    }
                    t.refreshIconState()
                }
            }
            19 -> (t as DropdownDelegate).toggleDropdown()
            20 -> {
                t as PasswordToggleDelegate
                val view = t.editText
                if (view != null) {
                    // The caret offset is read before the transformation method is swapped and
                    // written back after, so it stays put. A negative value, meaning no selection,
                    // is not restored.
                    val selection = view.selectionEnd
                    // A field masked by PasswordTransformationMethod becomes plain text, and any
                    // other state, including a null method, becomes masked.
                    if (t.editText != null && t.editText.transformationMethod is PasswordTransformationMethod) {
                        t.editText.transformationMethod = null
                    } else {
                        t.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        t.editText.setSelection(selection)
                    }
                    t.refreshIconState()
                }
            }
            21 -> {
                t as PlayerControlView
                // Flips the current state, so two clicks return to the starting mode.
                t.setFullscreen(!t.isFullscreen)
            }
            22 -> {
                val controlView = (t as TrackAdapter).controlView
                // Both the player and command 29 must be present; otherwise selection, label and
                // window are left untouched.
                if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
                    val parameters = controlView.player.getTrackSelectionParameters()
                    controlView.player.setTrackSelectionParameters(
                        parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    )
                    controlView.settingsAdapter.subTexts[1] =
                        controlView.getResources().getString(R.string.exo_track_selection_auto)
                    controlView.settingsWindow.dismiss()
                }
            }
            23 -> {
                t as SettingViewHolder
                // Positions 0 and 1 open sub-windows anchored to settingsButton. Any other value,
                // including the -1 of an unbound holder, just closes the settings window.
                val position = t.bindingAdapterPosition
                val controlView = t.controlView
                val view = controlView.settingsButton
                if (position == 0) {
                    controlView.displaySettingsWindow(controlView.playbackSpeedAdapter, view)
                } else if (position == 1) {
                    controlView.displaySettingsWindow(controlView.audioTrackAdapter, view)
                } else {
                    controlView.settingsWindow.dismiss()
                }
            }
            24 -> {
                val controlView = (t as TrackAdapter).controlView
                if (controlView.player != null && controlView.player.isCommandAvailable(29)) {
                    val parameters = controlView.player.getTrackSelectionParameters()
                    controlView.player.setTrackSelectionParameters(
                        parameters.buildUpon().clearOverridesOfType(3).clearPreferredTextRoleFlags()
                            .setPreferredTextLanguage(null).ignoreNonForcedText().build()
                    )
                    controlView.settingsWindow.dismiss()
                }
            }
            else -> {
                // Every kind not matched above lands here, including negative or unexpected
                // values.
                t as ControlViewLayoutManager
                // Hide callbacks are reset on every such click, even when the view id matches
                // neither button and no animator starts.
                t.resetHideCallbacks()
                if (v.id == R.id.set_speed) {
                    t.speedAnimator.start()
                } else if (v.id == R.id.set_language) {
                    t.languageAnimator.start()
                }
            }
        }
    }
}
