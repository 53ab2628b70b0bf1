/*
 * Hosts a ChatFragment inside a FragmentContainerView whose id survives recreation, and forwards
 * chat actions to the parent CommentsFragment. onCreate takes the container id from saved state or
 * generates a new one. onCreateView reuses the child chat fragment found by tag, or adds a new one
 * configured from the lazily read arguments. onSaveInstanceState stores the id so that a restored
 * child reattaches to a view with the same id.
 */
package livechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import app.chat.view.ChatFragment

import app.comments2.CommentsFragment

import comments2.ThemeSettings

import comments2.AvatarHolder
import comments2.CommentEvent
import comments2.LinkPair
import comments2.TypefaceProvider

class LiveChatFragment : Fragment() {
    private val containerIdArg by lazy(LiveChatArgsProvider(this, 0))
    private val chatConfig by lazy { TypefaceProvider(ThemeSettings()) }
    private val chatParams by lazy(LiveChatArgsProvider(this, 1))
    private var containerViewId = 0

    /**
     * Does nothing when the parent is not a CommentsFragment.
     */
    fun forwardAction(
        actionType: CommentEvent,
        action: AvatarHolder,
    ) {
        (parentFragment as? CommentsFragment)?.handleAction(actionType, action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerViewId = savedInstanceState?.getInt(CONTAINER_ID_KEY) ?: View.generateViewId()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val rootView = FragmentContainerView(context).also { it.id = containerViewId }
        // Looking up by tag first avoids adding a second chat fragment after recreation, when the
        // fragment manager has already restored one.
        val chatFragment = (childFragmentManager.findFragmentByTag(CHAT_FRAGMENT_TAG) as? ChatFragment) ?: run {
            val containerId = containerIdArg as String
            val params = chatParams as LinkPair
            val config = chatConfig as TypefaceProvider
            val newFragment = ChatFragment()
            newFragment.chatId = containerId
            newFragment.viewerListener = params
            newFragment.config = config
            childFragmentManager.beginTransaction().run {
                add(containerViewId, newFragment, CHAT_FRAGMENT_TAG)
                commit()
            }
            newFragment
        }
        // When the chat fragment already has a view model, this fragment becomes its event
        // handler; otherwise this fragment is assigned as the chat fragment's fragmentProvider.
        chatFragment.viewModel?.let { it.eventHandler = this } ?: run {
            chatFragment.fragmentProvider = this
        }
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID_KEY, containerViewId)
    }

    private companion object {
        private const val CHAT_FRAGMENT_TAG = "vf_livechat"
        private const val CONTAINER_ID_KEY = "CONTAINER_ID"
    }
}
