/*
 * Routes one View.OnClickListener to one of twenty-two actions chosen by kind, casting target and
 * payload to the types that action expects. Kind 0 handles a survey prompt, kinds 1 and 2 report
 * progress and enable a button, kinds 3 to 11 drive the headless UI package's dialogs, adapters
 * and view models, and kinds 12 onward hand the click to static handlers of the player settings
 * adapters. The listener keeps no state of its own between clicks beyond its three constructor
 * values. Each case reads and writes state owned by target or its view model.
 */
package app.clicks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.iteratehq.iterate.model.Survey
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.UI.UIProperty.h_2
import com.lansano.otpublishers.headless.UI.adapter.C
import com.lansano.otpublishers.headless.UI.adapter.D_2
import com.lansano.otpublishers.headless.UI.adapter.F_2
import com.lansano.otpublishers.headless.UI.adapter.L_2
import com.lansano.otpublishers.headless.UI.adapter.N_2
import com.lansano.otpublishers.headless.UI.adapter.i_2
import com.lansano.otpublishers.headless.UI.fragment.G
import com.lansano.otpublishers.headless.UI.fragment.m
import com.lansano.otpublishers.headless.UI.fragment.o_2
import com.lansano.otpublishers.headless.UI.fragment.x_2
import com.lansano.otpublishers.headless.UI.viewmodel.d_2
import com.lansano.otpublishers.headless.UI.viewmodel.e_2
import com.lansano.otpublishers.headless.databinding.g_2
import com.vl.talrebex.playersdk.views.setting.BaseRadioAdapter
import com.vl.talrebex.playersdk.views.setting.ClosedCaptionSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.LanguageSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlaybackGraphicsSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.StreamingQualitySelectorHLSAdapter
import com.vl.talrebex.playersdk.views.tvadapter.AudioSelectorAdapter
import com.vl.talrebex.playersdk.views.tvadapter.CloseCaptionTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.FontSizeTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.LanguageTvAdapter
import com.vl.talrebex.playersdk.views.tvadapter.StreamingQualityTvAdapter
import app.executor.BundleUtils
import org.json.JSONArray
import org.json.JSONObject
import progress.ProgressCallback
import iterate.survey.IterateSurveys
import app.ui.ButtonStyler

/**
 * Click listener shared by several views: [kind] selects the action,
 * [target] and [payload] are the objects it works on.
 */
class ClickDispatcher2(
    val target: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * If kind does not match the runtime types of target and payload, the unchecked casts throw
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    override fun onClick(view: View) {
        // Kinds 0 to 20 each have their own branch, and any other value, including negatives,
        // falls through to the streaming quality TV handler in the else branch.
        when (kind) {
            0 -> {
                val dlg = target as SurveyDialog
                // The flag is set before anything else, so it is true even when prompt is null and
                // no survey is shown.
                dlg.submitted = true
                // The survey is shown only when prompt is non-null, using that prompt's delay and
                // fragment manager.
                dlg.prompt?.let {
                    IterateSurveys.showSurveyDialog(
                        payload as Survey,
                        it.delay,
                        it.fragmentManager as FragmentManager
                    )
                }
                // Dismissal runs in every case, whether or not a survey was shown.
                dlg.dismiss()
            }

            1 -> {
                val btn = target as ButtonStyler
                val cb = payload as ProgressCallback
                // Progress value 3 is reported before the button state is touched.
                cb.onProgress(3)
                // The button is only switched on here and never switched off, so repeated clicks
                // leave it enabled.
                if (!btn.enabled) btn.enabled = true
            }

            // Same steps as kind 1, kept as a separate kind so callers can register either value.
            2 -> {
                val btn = target as ButtonStyler
                val cb = payload as ProgressCallback
                cb.onProgress(3)
                if (!btn.enabled) btn.enabled = true
            }

            3 -> {
                val item = target as i_2
                val settings = payload as JSONObject
                // A new instance is built on every click and configured from the clicked item and
                // the settings object before it is shown.
                val dlg = o_2().apply {
                    arguments = Bundle().apply {
                        // The same literal is used below as the show tag, and kind 11 uses it too.
                        putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                    }
                    n_2 = item.m
                    r = settings
                    i = item.t
                }
                // The isAdded check is made on the instance created just above.
                if (!dlg.isAdded) {
                    val fm = (item.u as FragmentActivity).supportFragmentManager
                    // The transaction is built directly on the activity's support fragment
                    // manager. The hard cast of item.u throws if it is not a FragmentActivity.
                    val ft = BackStackRecord(fm)
                    ft.m(dlg)
                    dlg.show(ft, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                }
            }

            4 -> {
                val adapter = target as D_2
                // Single-choice behaviour: the holder remembered in p is unchecked before the
                // clicked one is checked, and on the first click p is null so nothing is
                // unchecked.
                adapter.p?.setChecked(false)
                val vh = payload as C
                vh.c.setChecked(true)
                // The clicked holder's checkable view becomes the one to uncheck on the next
                // click.
                adapter.p = vh.c
            }

            5 -> {
                val adapter = target as F_2
                val data = payload as com.lansano.otpublishers.headless.UI.DataModels.i_2
                adapter.f(data.a)
            }

            6 -> {
                val adapter = target as L_2
                val data = payload as com.lansano.otpublishers.headless.UI.DataModels.i_2
                adapter.g(data.a)
            }

            7 -> {
                val adapter = target as N_2
                val data = payload as com.lansano.otpublishers.headless.UI.DataModels.i_2
                adapter.f(data.a)
            }

            8 -> {
                val fragment = target as m
                val banner = payload as h_2
                // banner.l.d is cast to String, so a null or non-string value there throws.
                a_2.g(fragment.requireContext(), banner.l.d as String)
            }

            9 -> {
                val fragment = target as x_2
                val binding = payload as com.lansano.otpublishers.headless.databinding.f_2
                // The state of switch e decides whether every collected id is turned on or off.
                val allOn = binding.e.isChecked
                val vm = fragment.d.value as d_2
                // Both collections are cleared first so they hold only the items read from q on
                // this click.
                vm.m.clear()
                vm.n.clear()
                // Example: items with ids x and y, where only x has a category K, leave m holding
                // {x, y} and n mapping K to that same collection m.
                val items = BundleUtils.currentValue(vm.q)
                        as Iterable<com.lansano.otpublishers.headless.UI.DataModels.f_2>
                // Collect every item id and map each known category to the collected ids
                for (item in items) {
                    vm.m.add(item.a)
                    val cat = vm.k.j(item.a)
                    if (cat != null) {
                        vm.n.put(cat, vm.m)
                    }
                }
                // The consent update is skipped when c is null, but the c() call below still runs.
                vm.c?.let {
                    val arr = JSONArray()
                    for (id in vm.m) arr.put(id)
                    it.updateAllSDKConsentStatus(arr, allOn)
                }
                vm.c()
            }

            10 -> {
                val fragment = target as G
                val binding = payload as g_2
                val allOn = binding.b.isChecked
                val vm = fragment.d.value as e_2
                // The current value of i must be a String, and nothing is sent when e is null.
                vm.e?.updateAllVendorsConsentLocal(BundleUtils.currentValue(vm.i) as String, allOn)
                // This call runs whether or not the update above was made.
                vm.e()
            }

            11 -> {
                val adapter = target as com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.f_2
                val data = payload as JSONObject
                // The dialog is built from the adapter's o and p values and the clicked JSON
                // object, then given the adapter's q value.
                val dlg = com.bumptech.glide.d_2.a(
                    adapter.o,
                    data,
                    adapter.p
                )
                dlg.i = adapter.q
                if (!dlg.isAdded) {
                    // A safe cast is used here, so if n_2 is not a FragmentActivity nothing is
                    // shown and nothing throws.
                    val act = adapter.n_2 as? FragmentActivity
                    act?.let {
                        val fm = it.supportFragmentManager
                        val ft = BackStackRecord(fm)
                        ft.m(dlg)
                        dlg.show(ft, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                    }
                }
            }

            12 -> {
                // Kinds 12 to 16 all pass the holder as a BaseRadioAdapter.ViewHolder together
                // with the clicked view to the adapter's own static handler.
                BaseRadioAdapter.ViewHolder.onItemClick(
                    target as BaseRadioAdapter,
                    payload as BaseRadioAdapter.ViewHolder,
                    view
                )
            }

            13 -> {
                ClosedCaptionSelectorAdapter.handleItemClick(
                    target as ClosedCaptionSelectorAdapter,
                    payload as BaseRadioAdapter.ViewHolder,
                    view
                )
            }

            14 -> {
                LanguageSelectorAdapter.handleItemClick(
                    target as LanguageSelectorAdapter,
                    payload as BaseRadioAdapter.ViewHolder,
                    view
                )
            }

            15 -> {
                PlaybackGraphicsSelectorAdapter.selectHolder(
                    target as PlaybackGraphicsSelectorAdapter,
                    payload as BaseRadioAdapter.ViewHolder,
                    view
                )
            }

            16 -> {
                StreamingQualitySelectorHLSAdapter.onQualityItemClick(
                    target as StreamingQualitySelectorHLSAdapter,
                    payload as BaseRadioAdapter.ViewHolder,
                    view
                )
            }

            // Kinds 17 to 20 and the else branch cast the payload to the ViewHolder nested in each
            // TV adapter instead of the shared radio holder.
            17 -> {
                AudioSelectorAdapter.onAudioItemClick(
                    target as AudioSelectorAdapter,
                    payload as com.vl.talrebex.playersdk.views.tvadapter.AudioSelectorAdapter.ViewHolder,
                    view
                )
            }

            18 -> {
                CloseCaptionTvAdapter.onCloseCaptionClick(
                    target as CloseCaptionTvAdapter,
                    payload as com.vl.talrebex.playersdk.views.tvadapter.CloseCaptionTvAdapter.ViewHolder,
                    view
                )
            }

            19 -> {
                FontSizeTvAdapter.onFontSizeClick(
                    target as FontSizeTvAdapter,
                    payload as com.vl.talrebex.playersdk.views.tvadapter.FontSizeTvAdapter.ViewHolder,
                    view
                )
            }

            20 -> {
                LanguageTvAdapter.handleItemClick(
                    target as LanguageTvAdapter,
                    payload as com.vl.talrebex.playersdk.views.tvadapter.LanguageTvAdapter.ViewHolder,
                    view
                )
            }

            else -> {
                // Reached for every kind other than 0 to 20, so a target of any other type throws
                // ClassCastException here.
                StreamingQualityTvAdapter.handleItemClick(
                    target as StreamingQualityTvAdapter,
                    payload as com.vl.talrebex.playersdk.views.tvadapter.StreamingQualityTvAdapter.ViewHolder,
                    view
                )
            }
        }
    }
}
