/*
 * Shows a two-tab chat screen: one list shows the view model's replies and the other its messages,
 * each through its own CommentListAdapter. onCreate builds the ChatViewModel from chatId,
 * viewerListener, config and fragmentProvider, then puts this fragment in each of the model's
 * callback slots. onViewCreated binds and themes the views, restores a saved draft into the input
 * and attaches click, scroll, text and tab listeners, each built from this fragment and an integer
 * code. The model then sends data back through showItemsOnUi, postScrollToPosition and
 * scrollToLastMessage, where type 2 selects the live chat list (replies) and 1 the moderation list
 * (messages).
 */
package app.chat.view

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFEditText
import com.dorvolia.src.view.VFEmptyChatsView
import com.dorvolia.src.view.VFEmptyModerationView
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFLoadingView
import com.dorvolia.src.view.VFScrollDownView
import com.dorvolia.src.view.VFSeparatorView
import com.dorvolia.src.view.VFTextView
import java.util.ArrayList
import java.util.UUID
import app.consent5.ScrollViewFragment
import app.comments.CommentListAdapter
import sdk.AppContext2
import comments2.CommentEvent
import app.locale.StringKey
import comments2.AvatarHolder
import images.AvatarLoader
import comments2.ColorPalette
import comments2.LinkPair
import comments2.TypefaceProvider
import util.DensityUtil
import livechat.LiveChatFragment
import app.user2.UserResponse

class ChatFragment : ScrollViewFragment() {
    lateinit var messageInput: VFEditText
    lateinit var tabLayout: TabLayout
    lateinit var liveChatAdapter: CommentListAdapter
    lateinit var moderationAdapter: CommentListAdapter
    /**
     * Set in onCreate; later methods dereference it with !!, so calling them before onCreate
     * throws NullPointerException.
     */
    @JvmField var viewModel: ChatViewModel? = null
    /**
     * Only the messages list's manager is kept here; the moderation list gets its own manager,
     * which is not stored.
     */
    @JvmField var layoutManager: LinearLayoutManager? = null
    lateinit var messagesList: RecyclerView
    lateinit var moderationList: RecyclerView
    lateinit var rootView: View
    lateinit var userAvatar: UserAvatarView
    lateinit var statusContainer: RelativeLayout
    lateinit var profileBackground: VFImageView
    lateinit var sendContainer: RelativeLayout
    lateinit var sendButton: RelativeLayout
    lateinit var arrowIcon: VFImageView
    lateinit var emptyContainer: RelativeLayout
    lateinit var initialLoadingView: VFLoadingView
    lateinit var scrollDownView: VFScrollDownView
    @JvmField var emptyChatsView: VFEmptyChatsView? = null
    lateinit var emptyModerationView: VFEmptyModerationView
    lateinit var loadingView: VFLoadingView
    lateinit var sendIcon: VFImageView
    lateinit var sendLoadingView: VFLoadingView
    lateinit var separatorView: VFSeparatorView
    lateinit var titleText: VFTextView
    lateinit var moderationContainer: RelativeLayout

    /**
     * GONE rather than INVISIBLE, so the hidden loader takes no layout space; needs onViewCreated
     * to have bound loadingView.
     */
    fun setProgressVisible(isVisible: Boolean) {
        loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * May be called from any thread: the update is moved to the UI thread, and it is dropped if
     * the fragment has no activity. The adapter's whole list is replaced, its header flag cleared
     * and every row rebound before scrolling to the end; types other than 1 and 2 do nothing.
     */
    fun showItemsOnUi(items: ArrayList<*>, type: Int) {
        activity?.let {
            it.runOnUiThread {
                when (type) {
                    2 -> {
                        liveChatAdapter.hasHeader = false
                        liveChatAdapter.items = items
                        liveChatAdapter.notifyDataSetChanged()
                        scrollToLastMessage(type)
                    }

                    1 -> {
                        moderationAdapter.hasHeader = false
                        moderationAdapter.items = items
                        moderationAdapter.notifyDataSetChanged()
                        scrollToLastMessage(type)
                    }

                    else -> {}
                }
            }
        }
    }

    fun openProfile(user: UserResponse) {
        // Nothing happens without an event handler; user.uuid must parse as a UUID, or
        // UUID.fromString throws IllegalArgumentException.
        val handler = viewModel!!.eventHandler ?: return
        handler.forwardAction(CommentEvent.openProfilePressed, AvatarHolder().also {
            it.loader = AvatarLoader(UUID.fromString(user.uuid))
        })
    }

    /**
     * Type 2 posts to messagesList with task code 0, type 1 to moderationList with code 1, and any
     * other value posts nothing; posting runs the task after the list's current layout pass.
     */
    fun postScrollToPosition(position: Int, isSending: Boolean) {
        when (position) {
            2 -> messagesList.post(AdapterRefreshTask(this@ChatFragment, isSending, 0))

            1 -> moderationList.post(AdapterRefreshTask(this@ChatFragment, isSending, 1))
        }
    }

    /**
     * ViewModelProvider reuses a retained ChatViewModel when one exists, so the factory fields set
     * here only reach a newly created model, while the callback slots below are reassigned on
     * every creation so the model refers to the current fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application =
            AppContext2.context.applicationContext as Application
        val containerViewModelFactory = LiveChatViewModelFactory(this, null)
        val containerViewModelFactory2 = containerViewModelFactory
        containerViewModelFactory2.application = application
        // chatId, viewerListener, config and fragmentProvider are read only here, so they must be
        // assigned before onCreate runs.
        containerViewModelFactory2.argument = chatId
        containerViewModelFactory2.extra = viewerListener
        containerViewModelFactory2.settings = config
        viewModel = ViewModelProvider(
            this,
            containerViewModelFactory2,
        ).get(ChatViewModel::class.java)
        viewModel!!.run {
            // The event handler is the host LiveChatFragment; openProfile forwards through it.
            eventHandler = fragmentProvider
            chatFragment = this@ChatFragment
            listAdapter = this@ChatFragment
            replyAdapter = this@ChatFragment
            tabsFragment = this@ChatFragment
            statusFragment = this@ChatFragment
            mainFragment = this@ChatFragment
        }
    }

    @JvmField var chatId: String? = null
    var config: TypefaceProvider? = null
    var fragmentProvider: LiveChatFragment? = null
    var viewerListener: LinkPair? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(2131558509, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        rootView = view

        messagesList = view.requireViewById(2131362104)
        layoutManager =LinearLayoutManager(requireContext())
        messagesList.layoutManager=layoutManager
        // Adapter code 2 with replies and code 1 with messages match the type codes used by
        // showItemsOnUi and scrollToLastMessage.
        liveChatAdapter = CommentListAdapter(2,requireContext(),viewModel!!.replies,viewModel!!.containerSettings,this)
        messagesList.adapter = liveChatAdapter

        moderationList = rootView.requireViewById(2131362105)
        moderationList.layoutManager = LinearLayoutManager(requireContext())
        moderationAdapter = CommentListAdapter(1,requireContext(),viewModel!!.messages,viewModel!!.containerSettings,this)
        moderationList.adapter = moderationAdapter


        initialLoadingView = rootView.requireViewById<VFLoadingView>(2131362107)
        initialLoadingView.applyTheme(viewModel!!.containerSettings)

        titleText = rootView.requireViewById<VFTextView>(2131362112)
        titleText.typeface = viewModel!!.containerSettings.fonts.bold


        emptyContainer = rootView.requireViewById(2131362111)
        separatorView = rootView.requireViewById(2131362110)
        emptyChatsView = rootView.requireViewById<VFEmptyChatsView>(2131362102)
        emptyChatsView!!.applyTheme(viewModel!!.containerSettings)

        emptyModerationView = rootView.requireViewById(2131362108)
        emptyModerationView.label.typeface = viewModel!!.containerSettings.fonts.regular
        emptyModerationView.label.setTextColor(ColorPalette.getInstance().getMutedColor(2))

        scrollDownView = rootView.requireViewById<VFScrollDownView>(2131362131)
        scrollDownView.bind(viewModel!!.containerSettings)
        statusContainer = rootView.requireViewById(2131362137)
        arrowIcon = rootView.requireViewById(2131362138)

        viewModel!!.also {
            messageInput =
                rootView.requireViewById(2131362139)

            // A stored draft is reset to empty before the input is filled
            val preferences = it.prefsStore
            // The key is the container id plus a fixed suffix, so each container keeps its own
            // draft.
            val savedContent = (preferences.preferences as SharedPreferences)
                .getString(it.containerId + "-unfinishedContentLiveChat", null)
            // Starts empty so the input is blank when no draft was stored.
            var firstString: String? = ""
            if (savedContent != null) {
                (preferences.editor as SharedPreferences.Editor)
                    .putString(it.containerId + "-unfinishedContentLiveChat", "").apply()
                // The draft read before the reset is the one shown in the input.
                firstString = savedContent
            }

            messageInput.setText(firstString)
            messageInput.typeface = it.containerSettings.fonts.regular
            messageInput.hint = AppContext2.localizedStrings.getString2(StringKey.writeMessage)
            // Added after setText, so restoring the draft does not notify the watcher.
            messageInput.addTextChangedListener(ChatInputWatcher(this@ChatFragment))

            moderationContainer = rootView.requireViewById(2131362109)
            sendContainer = rootView.requireViewById(2131362133)
            // Both scroll listeners go on messagesList, told apart by codes 0 and 1.
            messagesList.addOnScrollListener(ChatScrollListener(this, 0))
            messagesList.addOnScrollListener(ChatScrollListener(this,1))
            profileBackground = rootView.requireViewById(2131362142)
            userAvatar = rootView.requireViewById(2131362140)
            loadingView = rootView.requireViewById(2131362106)
        }


        sendButton = rootView.requireViewById<RelativeLayout>(2131362134).apply {
            // Click codes used on this screen: 0 send button, 1 scroll-down view, 2 profile
            // picture, 3 avatar view, 4 status container.
            setOnClickListener(ChatClickListener(this@ChatFragment,0))
        }

        sendLoadingView = rootView.requireViewById<VFLoadingView>(2131362136).apply {
            setLoadingColor(Color.WHITE)
        }

        sendIcon = rootView.requireViewById<VFImageView>(2131362135).apply {
            setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
        loadingView.applyTheme(viewModel!!.containerSettings)

        // Plain grey oval behind the send button.
        val shape1 = GradientDrawable()
        shape1.shape = GradientDrawable.OVAL
        shape1.setColor(Color.GRAY)
        sendButton.background = shape1

        // Runs only after userAvatar, profileBackground and statusContainer are bound, since it
        // sets all three.
        updateHeaderAvatar()

        statusContainer.setOnClickListener(ChatClickListener(this,4))
        scrollDownView.setOnClickListener(ChatClickListener(this,1))

        tabLayout = rootView.requireViewById(2131362132)
        tabLayout.apply {
            addTab(newTab())
            addTab(newTab())
            setSelectedTabIndicatorColor(Color.BLACK)
            // Tab 0 is live chat and tab 1 is moderation; the two addTab calls above guarantee
            // both indexes exist for the !!.
            getTabAt(0)!!.text = AppContext2.localizedStrings.getString2(StringKey.liveChat)
            getTabAt(1)!!.text = AppContext2.localizedStrings.getString2(StringKey.moderation)
            addOnTabSelectedListener(CreateAccountViewModel(this@ChatFragment, 0))
        }

        val user = viewModel!!.session.d as UserResponse?
        statusContainer.visibility = if (user != null && user.isStaff) View.VISIBLE else View.GONE

        if (rootView != null) {
            val fragmentConfig = viewModel!!.containerSettings

            separatorView.setBackgroundColor(fragmentConfig.settings.lineHeight)


            emptyChatsView!!.also {
                it.applyTheme(viewModel!!.containerSettings)
            }

            scrollDownView.apply {
                bind(viewModel!!.containerSettings)
            }

            emptyChatsView!!.also {
                it.applyTheme(viewModel!!.containerSettings)
            }


            emptyModerationView.also {
                it.label.typeface = viewModel!!.containerSettings.fonts.regular
                it.label.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            }


            // First argument is the unselected text color, second the selected one.
            tabLayout.setTabTextColors(ColorPalette.getInstance().getPrimaryColor(2), Color.BLACK)


            arrowIcon.setColorFilter(ColorPalette.getInstance().getPrimaryColor(2), PorterDuff.Mode.SRC_IN)
            messageInput.setTextColor(ColorPalette.getInstance().getPrimaryColor(2))
            messageInput.setHintTextColor(ColorPalette.getInstance().getPrimaryColor(2))
            // Colors come from the shared ColorPalette singleton; the value 2 passed to its
            // getters is used as given.
            rootView.requireViewById<View>(2131362103).setBackgroundColor(ColorPalette.getInstance().getBackgroundColor())
        }
    }



    /**
     * Picks one of three header states. Signed out or no user: a fixed image, circle-cropped, in
     * profileBackground, and the status container hidden. User without picLarge, or no activity:
     * the avatar view replaces the picture. Otherwise: picLarge loaded through Glide as a circle
     * bitmap. In both signed-in states the status container follows user.isStaff.
     */
    fun updateHeaderAvatar() {
        val session = viewModel!!.session
        val user = session.d as UserResponse?
        if (!session.isSignedIn() || user == null) {
            userAvatar.visibility = View.GONE
            profileBackground.visibility = View.VISIBLE
            statusContainer.visibility = View.GONE
            activity?.also {
                Glide.with(it).load(2131231023).circleCrop().into(profileBackground)
            }
        } else if (user.picLarge == null || activity == null) {
            profileBackground.visibility = View.INVISIBLE
            userAvatar.visibility = View.VISIBLE
            activity?.also {
                userAvatar.bind(
                    user,
                    DensityUtil.dpToPx(it, 25.0f)
                )
            }
            userAvatar.applyTheme(viewModel!!.containerSettings)
            statusContainer.visibility = if (user.isStaff) View.VISIBLE else View.GONE
        } else {
            activity?.also {
                Glide.with(it).asBitmap()
                    .load(user.picLarge).circleCrop().into(profileBackground)
            }
            userAvatar.visibility = View.INVISIBLE
            profileBackground.visibility = View.VISIBLE
            statusContainer.visibility = if (user.isStaff) View.VISIBLE else View.GONE
        }
        // Both click listeners are set in every branch, whichever view is visible.
        profileBackground.setOnClickListener(ChatClickListener(this, 2))
        userAvatar.setOnClickListener(ChatClickListener(this,3))
    }

    /**
     * Targets the last row, or the one before it while a send is in progress; for example 10
     * replies give index 9, or 8 when isSendingReply. An empty list gives -1, and an unknown type
     * gives 0.
     */
    fun scrollToLastMessage(position: Int) {
        val index = when (position) {
            2 -> if (viewModel!!.isSendingReply) viewModel!!.replies.size - 2 else viewModel!!.replies.size - 1
            1 -> if (viewModel!!.isSending) viewModel!!.messages.size - 2 else viewModel!!.messages.size -1
            else -> 0
        }
        // The task is always posted on messagesList, for both list types, and runs after a 200 ms
        // delay.
        messagesList.postDelayed(ScrollToMessageTask(this@ChatFragment, index), 200L)
    }

    /**
     * Only alpha is animated, over 200 ms; the view's visibility is left unchanged.
     */
    fun setScrollDownVisible(isVisible: Boolean) {
        scrollDownView.animate().alpha(if (isVisible) 1f else 0f)
            .setDuration(200L)
    }
}
