/*
 * Dialog fragment that lists chat container items and sends container updates to ContentApi.
 * onCreate builds ChatContainerViewModel through ChatViewModelFactory. That step reads threadId
 * and settings, so both must be set before the fragment is created. Reading settings while it is
 * still unset throws. onViewCreated binds viewModel.items to a RecyclerView adapter. notifyChanged
 * turns those same items into a ContainerUpdateBody and enqueues the request asynchronously.
 */
package app.chat

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvolia.src.view.VFLoadingView

import comments2.ColorPalette
import comments2.TypefaceProvider

import app.R
import api2.ContentApi
import app.services.ServiceLocator
import request.ContainerUpdateBody
import request.ContainerRange
import sdk.AppContext2
import settings.UpdateListener

import java.util.Locale

class CommentsFragment : DialogFragment(), UpdateListener {
    private lateinit var viewModel: ChatContainerViewModel
    lateinit var settings: TypefaceProvider
    @JvmField var threadId: String? = null
    private lateinit var rootView: View
    lateinit var commentsList: RecyclerView
    lateinit var loadingView: VFLoadingView

    /**
     * Example: items with (kind 2, "120"), (kind 3, "0") and (kind 6, "abc") produce min=120,
     * max=null and videoId="abc". If several items share a kind, the last one wins. Any other kind
     * is ignored.
     */
    override fun notifyChanged() {
        var min: Long? = null
        var max: Long? = null
        var videoId: String? = null

        // Kinds 2 and 3 carry the range bounds ("0" leaves a bound unset), kind 6 the video id.
        for (item in viewModel.items) {
            when {
                // A title that is neither "0" nor numeric makes toLong throw
                // NumberFormatException.
                item.kind == 2 -> if (!item.title.equals("0")) min = item.title.toLong()
                item.kind == 3 -> if (!item.title.equals("0")) max = item.title.toLong()
                item.kind == 6 -> videoId = item.title
            }
        }

        // Uppercasing uses the device's default locale, so the result can depend on that locale.
        val contentLocator = AppContext2.siteId.uppercase(Locale.getDefault())
        val canonicalId = viewModel.requestId.toString()
        (ServiceLocator.getInstance().create(
            ContentApi::class.java,
        ) as ContentApi).updateContainer(contentLocator, canonicalId, ContainerUpdateBody(videoId, ContainerRange(min, max))).enqueue(ContainerUpdateCallback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = AppContext2.context.applicationContext as Application

        // Copied into a local so the apply block, whose receiver is the factory, reads the
        // fragment's value.
        val id = threadId
        val factory = ChatViewModelFactory(this, null, 0).apply {
            this.application = application
            initialArg = id
            settings = this@CommentsFragment.settings
        }

        viewModel = ViewModelProvider(this, factory)[ChatContainerViewModel::class.java]

        viewModel.adapter = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vf_fragment_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view

        val commentsView = view.requireViewById<View>(R.id.vfCommentsContainer)
        commentsView.setBackgroundColor(ColorPalette.getInstance().getPrimaryColor(2))

        commentsList = rootView.requireViewById(R.id.vfRecyclerView)

        commentsList.layoutManager = LinearLayoutManager(requireContext())

        // The adapter receives the view model's items list itself, and the fragment is set as its
        // extra.
        val adapter = ChatSettingsAdapter(requireContext(), viewModel.items, viewModel.settings).apply {
            extra = this@CommentsFragment
        }
        commentsList.adapter = adapter

        loadingView = rootView.requireViewById(R.id.loading_view)
        loadingView.applyTheme(viewModel.settings)

        // The loading view is hidden here only if items already exist when the view is created.
        // Otherwise it stays visible.
        if (viewModel.items.size > 0)
            loadingView.visibility = View.GONE
    }
}
