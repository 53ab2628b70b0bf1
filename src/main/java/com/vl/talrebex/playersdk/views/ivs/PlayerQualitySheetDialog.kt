/*
 * Shows a bottom sheet listing IVS stream qualities for the user to pick, with "Auto" first and
 * the rest ordered by descending bitrate. newInstance must run before the dialog is shown, because
 * it fills the companion's shared quality list and listener, which onViewCreated hands to a new
 * QualityItemAdapter. A row tap maps the adapter position back to a name in that list, passes it
 * to the listener and dismisses. onDetach drops the adapter and, unless the host is recreating for
 * a configuration change, the list and listener too.
 */
package com.vl.talrebex.playersdk.views.ivs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import com.amazonaws.ivs.player.Quality
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.views.ivs.adapter.QualityItemAdapter

import java.util.Collections

class PlayerQualitySheetDialog : BottomSheetDialogFragment(), QualityItemAdapter.ItemListener {

    private var player_qality_list: RecyclerView? = null
    private var cancel_dialog: Button? = null
    private var tv_qality_title: TextView? = null

    companion object {
        @JvmField
        var TAG: String = PlayerQualitySheetDialog::class.java.simpleName
        private var adapter: QualityItemAdapter? = null
        private var qualityList: ArrayList<String>? = null
        private var mQualityClickListener: QualityClickListener? = null

        /**
         * Example: qualities named A at 1,000,000 bps and B at 3,000,000 bps give the list Auto,
         * B, A.
         */
        fun newInstance(qualities: Set<Quality>, ivsvlPlayer: IVSVLPlayer): PlayerQualitySheetDialog {
            qualityList = ArrayList()
            qualityList?.add("Auto")

            // Copied into a list so it can be sorted; the set's own order is not relied on.
            val set1: List<Quality> = ArrayList(qualities)
            // Highest bitrate first
            Collections.sort(set1) { a, b -> b.bitrate.compareTo(a.bitrate) }

            val arrayList2 = set1.map { it.name }

            qualityList?.addAll(arrayList2)

            // The player becomes the listener; onAttach replaces it if the host context implements
            // QualityClickListener.
            mQualityClickListener = ivsvlPlayer
            return PlayerQualitySheetDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QualityClickListener) mQualityClickListener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.player_quality_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = QualityItemAdapter(qualityList, this)

        cancel_dialog = view.findViewById(R.id.cancel_dialog)
        player_qality_list = view.findViewById(R.id.player_qality_list)
        tv_qality_title = view.findViewById(R.id.tv_qality_title)

        player_qality_list?.run {
            layoutManager = LinearLayoutManager(this@PlayerQualitySheetDialog.context)
            addItemDecoration(DividerItemDecoration(this@PlayerQualitySheetDialog.context, DividerItemDecoration.VERTICAL))
            adapter = PlayerQualitySheetDialog.adapter
        }

        cancel_dialog?.setOnClickListener {
            dismiss()
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Always dropped, since it holds this dialog as its item listener.
        adapter = null
        // Unless the activity is being recreated, clears shared state, so the next showing needs
        // newInstance again.
        if (activity?.isChangingConfigurations != true) {
            mQualityClickListener = null
            qualityList = null
        }
    }

    /**
     * Position 0 is "Auto"; position i from 1 up is the i-th highest-bitrate quality.
     */
    override fun onItemClick(position: Int) {
        qualityList?.get(position)?.let {
            mQualityClickListener?.onItemClick(it)
        }
        // Dismisses even when the list is null and no listener is called.
        dismiss()
    }

    interface QualityClickListener {
        fun onItemClick(qualityName: String)
    }
}
