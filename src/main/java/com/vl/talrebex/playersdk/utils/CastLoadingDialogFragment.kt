/*
 * Shows a non-cancelable loading dialog with the app's icon and an optional message, pinned to the
 * bottom of the screen on a transparent background. The message goes from the fragment arguments
 * into loadingText in onCreate, then into textView in onCreateDialog. setLoadingText writes to
 * textView once it exists; before that, it updates the arguments and loadingText so the later
 * steps pick it up.
 */
package com.vl.talrebex.playersdk.utils

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vl.talrebex.playersdk.R

class CastLoadingDialogFragment : DialogFragment() {

    private var loadingText: String? = null
    lateinit var textView: TextView

    companion object {
        const val TAG = "CastLoadingDialog"
        private const val ARG_LOADING_TEXT = "loading_text"

        /**
         * The text goes in the arguments bundle, not a constructor parameter, and onCreate reads
         * it back from there.
         */
        fun newInstance(loadingText: String): CastLoadingDialogFragment {
            val fragment = CastLoadingDialogFragment()
            val args = Bundle()
            args.putString(ARG_LOADING_TEXT, loadingText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            loadingText = it.getString(ARG_LOADING_TEXT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.vl_sdk_cast_loading_dialog, null)

        // Show the app icon in the ImageView
        val loadingIcon = view.findViewById<ImageView>(R.id.loading_icon)
        // The !! throws if the layout lacks this id. Assigning textView here is what
        // setLoadingText checks through isInitialized.
        textView = view.findViewById<TextView>(R.id.textViewCastLoading)!!

        // With null text, the view keeps the visibility its layout gives it.
        loadingText?.let {
            textView.text = it
            textView.visibility = View.VISIBLE
        }

        // A missing package only skips the icon. The dialog is still built.
        try {
            val context = requireContext()
            val packageManager = context.packageManager
            val appInfo =
                    packageManager.getApplicationInfo(context.packageName, 0)
            val appIcon = packageManager.getApplicationIcon(appInfo)
            loadingIcon?.setImageDrawable(appIcon)
        }catch (e: PackageManager.NameNotFoundException){
            e.printStackTrace()
        }

        builder.setView(view)
        // This is set on the fragment rather than the builder, so back presses and outside touches
        // cannot dismiss the dialog.
        this.isCancelable = false

        val alertDialog = builder.create()
        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because dialog is null until onCreateDialog has returned.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Position the dialog at the bottom
        dialog?.window?.let {
            val params = it.attributes
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    /**
     * Dynamically update the loading text while the dialog is showing.
     */
    fun setLoadingText(newText: String) {
        // Before onCreateDialog runs, the text is saved to both the arguments and loadingText.
        if (::textView.isInitialized) {
            textView.text = newText
            textView.visibility = View.VISIBLE
        } else {
            // Store for when view is created
            arguments?.putString(ARG_LOADING_TEXT, newText)
            loadingText = newText
        }
    }
}
