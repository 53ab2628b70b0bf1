/*
 * Shows a dialog listing a container's report settings and sends edited values to the comment
 * service. onCreate builds ReportViewModel through a factory fed from containerId, sectionUuid and
 * settings, so those fields must be set before the fragment is created. onViewCreated binds the
 * view model's rows to a RecyclerView adapter and hides the loading view when rows already exist.
 * notifyChanged reads the same rows back into a SettingsRequest and enqueues it.
 */
package reports

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api2.CommentApi
import app.R
import app.chat.ChatSettingsAdapter
import app.comments.ui.NoResultCallback
import com.dorvolia.src.view.VFLoadingView
import comments2.ColorPalette
import comments2.TypefaceProvider
import sdk.AppContext2
import settings.UpdateListener
import settings.SettingsRequest
import app.services.ServiceLocator
import java.util.UUID

open class ContainerFragment : DialogFragment(), UpdateListener {

    var viewModel: ReportViewModel? = null

    var containerId: String? = null
    var sectionUuid: UUID? = null

    lateinit var recyclerView: RecyclerView
    lateinit var loadingView: VFLoadingView
    lateinit var rootView: View
    var settings: TypefaceProvider? = null

    /**
     * Needs viewModel from onCreate, or the !! throws. summary and ethics start true and score
     * null, so a setting with no matching row keeps that starting value.
     */
    override fun notifyChanged() {
        val viewModel = viewModel!!
        var summary = true
        var ethics = true
        var score: Long? = null
        viewModel.rows.forEach {
            when (it.kind) {
                // toBoolean is true only for "true", ignoring case; any other title, e.g. "yes",
                // gives false.
                4 -> summary = it.title.toBoolean()
                5 -> ethics = it.title.toBoolean()
                // A title of "0" leaves score null, so "0" and a missing row send the same value;
                // "25" sends 25, and a non-numeric title makes toLong throw.
                1 -> if (it.title != "0") {
                    score = it.title.toLong()
                }
            }
        }
        // uuid is sent uppercased and selectedUuid in its plain toString form.
        val uuid = viewModel.uuid
        val requestId = viewModel.selectedUuid

        (ServiceLocator.getInstance().create(CommentApi::class.java) as CommentApi)
            .updateSettings(
                uuid.toString().uppercase(),
                requestId.toString(),
                SettingsRequest(summary, score, ethics)
            )
            .enqueue(NoResultCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = AppContext2.context.applicationContext as Application
        // The fragment's fields are copied into the factory now, so later changes to containerId,
        // sectionUuid or settings do not reach this view model.
        val factory = ReportViewModelFactory(this, null, 0)
        factory.application = application
        factory.extra = sectionUuid
        factory.argument = containerId
        factory.settings = settings
        val provider = ViewModelProvider.create(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = ReportViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is built by hand in the form of the default ViewModelProvider key, so the
        // instance lives in this fragment's viewModelStore; binding gives the view model a
        // reference back to this fragment.
        viewModel = provider["androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass].apply {
            binding = this@ContainerFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        val background = view.findViewById<View>(R.id.container_swipe_refresh)!!
        val colorPalette = ColorPalette.getInstance()
        background.setBackgroundColor(colorPalette.getPrimaryColor(2))

        recyclerView = rootView.findViewById(R.id.list_items)!!

        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        // The adapter gets the view model's own rows list, the same list notifyChanged walks
        // later.
        val adapter = ChatSettingsAdapter(requireContext(), viewModel!!.rows, viewModel!!.listAdapter)
        adapter.extra = this

        recyclerView.setAdapter(adapter)
        loadingView = rootView.findViewById(R.id.loading)!!
        loadingView.applyTheme(viewModel!!.listAdapter)
        // The loading view stays visible while rows are empty and is hidden here only when the
        // view model already held rows when the view was created.
        if (viewModel!!.rows.size > 0) {
            loadingView.visibility = View.GONE
        }
    }
}
