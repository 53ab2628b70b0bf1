/*
 * Hosts a stack of child screens inside one FragmentContainerView whose view id is created once in
 * onCreate and kept across recreation through the saved state. onCreateView picks the root screen,
 * a comments list or a live chat, from the "arg_mode" argument, defaulting to comments, and adds
 * it only when neither tagged root is already present. handleAction is the entry point for UI
 * events: it pushes the new-comment or profile screen onto the back stack, pops it on close or
 * after a post, and passes auth events on to actionHandler. containerId must be set in onCreate
 * before onCreateView and any transaction use it.
 */
package app.comments2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.feed3.ContainerFragment
import com.google.firebase.messaging.SessionHolder
import feature.community.model.CommunityMode
import comments2.AvatarHolder
import comments2.CommentEvent
import comments2.ProfileTab
import androidx.core.os.BundleCompat
import java.util.UUID
import livechat.LiveChatFragment

class CommentsFragment : Fragment() {

    /**
     * Receives the auth events that this fragment passes on; while it is null those events are
     * dropped.
     */
    var actionHandler: ((CommentEvent, AvatarHolder) -> Unit)? = null
    /**
     * View id shared by the container view and every child transaction; it stays 0 until onCreate
     * assigns it.
     */
    var containerId: Int = 0

    /**
     * Event kinds not listed below fall to the else branch and are ignored.
     */
    fun handleAction(action: CommentEvent, model: AvatarHolder) {
        when (action) {
            CommentEvent.closeNewCommentPressed -> {
                // The root screen is added without addToBackStack, so this pop can only remove a
                // screen that handleAction pushed, never the root list.
                if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
            }
            CommentEvent.writeNewCommentPressed -> {
                // requireArguments throws if the fragment has no arguments; a missing key becomes
                // an empty string.
                val args = requireArguments()
                val containerUUID = args.getString("arg_container_id") ?: ""
                val link = args.getString("arg_link") ?: ""
                val title = args.getString("arg_title") ?: ""
                val image = args.getString("arg_image_url") ?: ""
                val frag = ContainerFragment(1)
                frag.arguments = Bundle().apply {
                    putString("arg_container_id",   containerUUID)
                    putString("arg_link",           link)
                    putString("arg_title",          title)
                    putString("arg_image_url",      image)
                }
                // Because this is on the back stack, closeNewCommentPressed or commentPosted can
                // pop it and show the root screen again.
                childFragmentManager.beginTransaction().apply {
                    replace(containerId, frag, "new_comment")
                    addToBackStack(null); commit()
                }
            }
            CommentEvent.openProfilePressed -> {
                // isDram is true only when the loader's profileTab equals ProfileTab.feed.
                val uuid: UUID = model.loader.userUUID
                val isDram = (model.loader.profileTab == ProfileTab.feed)
                val profileFrag = ContainerFragment(2)
                profileFrag.arguments = Bundle().apply {
                    putString("arg_user_id", uuid.toString())
                    putBoolean("arg_is_profile_feed", isDram)
                }
                childFragmentManager.beginTransaction().apply {
                    replace(containerId, profileFrag, "profile")
                    addToBackStack(null)
                    commit()
                }
            }
            CommentEvent.authPressed -> {
                val auth = SessionHolder.commentsSession()
                // The event reaches actionHandler when isSignedIn() is false, or when isSignedIn() is true and userId()
                // is null; otherwise it is dropped.
                if (!auth.isSignedIn()) {
                    actionHandler?.invoke(action, model)
                } else {
                    if (auth.userId() == null) {
                        actionHandler?.invoke(action, model)
                    }
                }
            }
            CommentEvent.commentPosted -> {
                // This runs the same back-stack check as closeNewCommentPressed, then shows the toast.
                if (childFragmentManager.backStackEntryCount > 0)
                    childFragmentManager.popBackStack()
                // requireContext throws if the fragment is no longer attached when this event
                // arrives.
                Toast.makeText(requireContext(), getString(app.R.string.comment_posted), Toast.LENGTH_SHORT).show()
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored id is reused so that child fragments brought back by the child
        // FragmentManager find a container with the same id. On first creation View.generateViewId
        // gives a fresh id.
        containerId = savedInstanceState?.getInt("CONTAINER_ID") ?:  View.generateViewId()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is built in code, so its only id is containerId.
        val container = FragmentContainerView(requireContext()).apply {
            id = containerId
        }

        // After recreation the child manager restores the root and any pushed screens itself, so a
        // new root is added only when neither tag is found.
        if (childFragmentManager.findFragmentByTag("comments_list") == null && childFragmentManager.findFragmentByTag("live_chat") == null) {

            // On API 34 and later the typed BundleCompat lookup is used; earlier versions use the
            // older call with a safe cast. No arguments, no "arg_mode" key or a value of another
            // type all give CommunityMode.COMMENTS.
            val mode = (arguments ?: Bundle.EMPTY).let { b -> if (Build.VERSION.SDK_INT >= 34) BundleCompat.getSerializable(b, "arg_mode", CommunityMode::class.java) else b.getSerializable("arg_mode") as? CommunityMode } ?: CommunityMode.COMMENTS
            when (mode) {
                CommunityMode.COMMENTS -> {
                    // Unlike the mode lookup above, this step throws when the fragment has no
                    // arguments.
                    val args = requireArguments()
                    val containerUUID = args.getString("arg_container_id") ?: ""
                    val link = args.getString("arg_link") ?: ""
                    val title = args.getString("arg_title") ?: ""
                    val image = args.getString("arg_image_url") ?: ""
                    val frag = ContainerFragment(0)
                    frag.arguments = Bundle().apply {
                        putString("arg_container_id",   containerUUID)
                        putString("arg_link",           link)
                        putString("arg_title",          title)
                        putString("arg_image_url",      image)
                    }
                    childFragmentManager.beginTransaction().apply {
                        // The root is added without addToBackStack, so Back cannot pop it.
                        replace(containerId, frag, "comments_list")
                        commit()
                    }
                }
                CommunityMode.LIVE_CHAT -> {
                    val args = requireArguments()
                    val containerUUID = args.getString("arg_container_id") ?: ""
                    val link = args.getString("arg_link") ?: ""
                    val title = args.getString("arg_title") ?: ""
                    val image = args.getString("arg_image_url") ?: ""
                    val frag = LiveChatFragment()
                    frag.arguments = Bundle().apply {
                        putString("arg_container_id",   containerUUID)
                        putString("arg_link",           link)
                        putString("arg_title",          title)
                        putString("arg_image_url",      image)
                    }
                    childFragmentManager.beginTransaction().apply {
                        replace(containerId, frag, "live_chat")
                        commit()
                    }
                }
            }

        }

        return container
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this value back on recreation.
        outState.putInt("CONTAINER_ID", containerId)
    }

}
