package app.messages

import app.consent5.ScrollViewFragment
import app.feed3.ContainerFragment
import app.locale.StringKey
import app.settings.ConfigWrapper
import app.comments.adapter.CommentsAdapter
import app.comment.view.NotificationAdapter
import comments.UserListAdapter
import app.dispatch.ComposeNodeHelper
import tabs.ProfileTabListener
import comments2.ColorPalette
import comments2.ProfileTab
import comments2.TypefaceProvider
import enums.EnumOrdinals
import media.matroska.MatroskaWrapper
import com.google.android.material.tabs.TabLayout
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFFollowView
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFLoadingView
import com.dorvolia.src.view.VFMuteView
import com.dorvolia.src.view.VFSeparatorView
import com.dorvolia.src.view.VFTabLayout
import com.dorvolia.src.view.VFTextView
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.UUID
import core.AppContext2 as AppContext
import util.DensityUtil
import reports.ContainerViewModelFactory

/**
 * Hosts a profile screen with three top-level buttons (feed, profile, community) that switch
 * between three panels. It builds its MessageListViewModel in onCreate and registers itself on it
 * as the feed, tabs, profile and comments view. The update methods below re-read flags and lists
 * from that view model. Every lateinit view is bound in onViewCreated, so calling any update
 * method before that point throws UninitializedPropertyAccessException.
 */
class ProfileFragment : ScrollViewFragment() {
    /**
     * Assigned in onCreate, before onViewCreated reads viewModel.settings and the section lists,
     * so that order of lifecycle calls must hold.
     */
    lateinit var viewModel: MessageListViewModel
    var rootView: View? = null

    /**
     * Both arguments are read only in onCreate, where they are handed to the factory as
     * profileType and settings. They must be set before the fragment is created to have any
     * effect.
     */
    var profileArgs: ProfileTab? = null
    var profileTabArgs: TypefaceProvider? = null

    /**
     * Passed to the factory as its uuid in onCreate; null is forwarded as is.
     */
    var requestId: UUID? = null

    /**
     * Copied onto the view model in onCreate. Changing these fields afterwards does not reach the
     * view model, and the view model's copy is what adapters and hideLogoutButton read.
     */
    var loginCallback: ContainerFragment? = null
    var logoutCallback: ContainerFragment? = null

    lateinit var nameLabel: VFTextView
    lateinit var handleLabel: VFTextView
    lateinit var bioLabel: VFTextView
    lateinit var statsLabel: VFTextView
    lateinit var statusLabel: VFTextView

    lateinit var followView: VFFollowView
    lateinit var muteView: VFMuteView
    lateinit var actionsContainer: LinearLayout

    lateinit var logoutLabel: VFTextView

    /**
     * The four notification sections (today, yesterday, older, active) each pair a recycler with a
     * header label. Each recycler gets its own CommentsAdapter over the matching viewModel section
     * list.
     */
    lateinit var todayRecycler: RecyclerView
    lateinit var yesterdayRecycler: RecyclerView
    lateinit var olderRecycler: RecyclerView
    lateinit var activeRecycler: RecyclerView
    lateinit var todayLabel: VFTextView
    lateinit var yesterdayLabel: VFTextView
    lateinit var olderLabel: VFTextView
    lateinit var activeLabel: VFTextView
    lateinit var emptyNotificationsLabel: VFTextView
    lateinit var notificationsLoadingView: VFLoadingView
    lateinit var commentsRecycler: RecyclerView
    lateinit var profileLoadingView: VFLoadingView
    lateinit var commentsLoadingView: VFLoadingView
    lateinit var noCommentsLabel: VFTextView

    /**
     * Following, followers and mutes lists, shown under tabLayout at positions 0, 1 and 2 in the
     * order they are added in onViewCreated.
     */
    lateinit var followingRecycler: RecyclerView
    lateinit var followersRecycler: RecyclerView
    lateinit var mutesRecycler: RecyclerView
    lateinit var tabLayout: VFTabLayout
    lateinit var separatorView: VFSeparatorView
    /**
     * Nullable because it is created in onViewCreated but added to tabLayout only when
     * hasMutesTab() is true. refreshTabs may remove it again, while this field keeps the Tab
     * object.
     */
    var mutesTab: TabLayout.Tab? = null
    lateinit var tabLoadingView: VFLoadingView
    lateinit var tabEmptyLabel: VFTextView

    lateinit var headerContainer: LinearLayout
    lateinit var avatarImage: VFImageView
    lateinit var avatarView: UserAvatarView

    /**
     * Top-level tab buttons and their panels. selectTab keeps exactly one of feedPanel,
     * followersPanel and communityPanel visible for inputs 0 to 2.
     */
    lateinit var feedTab: RelativeLayout
    lateinit var communityTab: RelativeLayout
    lateinit var profileTab: RelativeLayout
    lateinit var feedLabel: VFTextView
    lateinit var communityLabel: VFTextView
    lateinit var profileLabel: VFTextView
    lateinit var feedPanel: RelativeLayout
    lateinit var communityPanel: RelativeLayout
    lateinit var followersPanel: RelativeLayout

    // The logout action is hidden while a login callback is set
    fun hideLogoutButton() {
        if (viewModel.loginCallback != null) {
            logoutLabel.visibility = View.GONE
        }
    }

    /**
     * Recyclers and the spinner are driven by loadingNotifications alone, while each header
     * depends only on its section being non-empty. For example, with loading true and three items
     * in today, todayRecycler is GONE but todayLabel stays VISIBLE. activeLabel is not touched
     * here; updateCounts sets it.
     */
    fun updateSectionVisibility() {
        todayRecycler.visibility = if (viewModel.loadingNotifications) View.GONE else View.VISIBLE
        todayLabel.visibility =
            if (viewModel.todaySection.items.size == 0) View.GONE else View.VISIBLE
        yesterdayRecycler.visibility = if (viewModel.loadingNotifications) View.GONE else View.VISIBLE
        yesterdayLabel.visibility =
            if (viewModel.yesterdaySection.items.size == 0) View.GONE else View.VISIBLE
        olderRecycler.visibility = if (viewModel.loadingNotifications) View.GONE else View.VISIBLE
        olderLabel.visibility =
            if (viewModel.olderSection.items.size == 0) View.GONE else View.VISIBLE
        activeRecycler.visibility = if (viewModel.loadingNotifications) View.GONE else View.VISIBLE
        notificationsLoadingView.visibility = if (viewModel.loadingNotifications) View.VISIBLE else View.GONE
        // Driven only by noNotifications, so this label and the loading view can be visible
        // together if both flags are true.
        emptyNotificationsLabel.visibility =
            if (!viewModel.noNotifications) View.GONE else View.VISIBLE
    }

    /**
     * The total counts only today, yesterday and older, so items in activeSection are excluded.
     * With older 2, yesterday 1 and today 4, the feed label reads the localized feed string
     * followed by " (7)".
     */
    fun updateCounts() {
        val totalCount =
            viewModel.olderSection.items.size + viewModel.yesterdaySection.items.size + viewModel.todaySection.items.size
        todayLabel.visibility =
            if (viewModel.todaySection.items.size == 0) View.GONE else View.VISIBLE
        yesterdayLabel.visibility =
            if (viewModel.yesterdaySection.items.size == 0) View.GONE else View.VISIBLE
        olderLabel.visibility =
            if (viewModel.olderSection.items.size == 0) View.GONE else View.VISIBLE
        activeLabel.visibility =
            if (viewModel.activeSection.items.size == 0) View.GONE else View.VISIBLE
        feedLabel.text = "${AppContext.strings.getTvString(StringKey.feed)} (${totalCount})"
        // Forces the four section recyclers to rebind after the view model changes their lists.
        // The !! throws if this runs before onViewCreated has set the adapters.
        todayRecycler.adapter!!.notifyDataSetChanged()
        yesterdayRecycler.adapter!!.notifyDataSetChanged()
        olderRecycler.adapter!!.notifyDataSetChanged()
        activeRecycler.adapter!!.notifyDataSetChanged()
    }

    /**
     * The two flags are independent, so the spinner and the empty label can show at the same time.
     */
    fun updateCommentsVisibility() {
        commentsLoadingView.visibility = if (viewModel.loadingComments) View.VISIBLE else View.GONE
        noCommentsLabel.visibility = if (viewModel.noComments) View.VISIBLE else View.GONE
    }

    /**
     * Positions follow the order tabs were added in onViewCreated: 0 following, 1 followers, 2
     * mutes. With no selection (position -1) none of the branches run, and the loading view and
     * empty label keep their last state.
     */
    fun refreshTabs() {
        if (tabLayout.selectedTabPosition == 0) {
            tabLoadingView.visibility = if (viewModel.loadingFollowing) View.VISIBLE else View.GONE
            tabEmptyLabel.visibility = if (viewModel.noFollowing) View.VISIBLE else View.GONE
            tabEmptyLabel.text = AppContext.strings.getTvString(StringKey.noFollowing)
        } else if (tabLayout.selectedTabPosition == 1) {
            tabLoadingView.visibility = if (viewModel.loadingFollowers) View.VISIBLE else View.GONE
            tabEmptyLabel.visibility = if (viewModel.noFollowers) View.VISIBLE else View.GONE
            tabEmptyLabel.text = AppContext.strings.getTvString(StringKey.noFollowers)
        } else if (tabLayout.selectedTabPosition == 2) {
            tabLoadingView.visibility = if (viewModel.loadingMutes) View.VISIBLE else View.GONE
            tabEmptyLabel.visibility = if (viewModel.noMutes) View.VISIBLE else View.GONE
            tabEmptyLabel.text = AppContext.strings.getTvString(StringKey.noMutes)
        }
        // The parent check skips a mutes tab that was never added (hasMutesTab() false) or was
        // already removed. Repeated calls therefore leave the layout unchanged.
        if (viewModel.hideMutesTab) {
            val tab = mutesTab
            if (tab != null && tab.parent === tabLayout) {
                tabLayout.removeTab(tab)
            }
        }
    }

    /**
     * Relabels index 2 as the mutes string plus the list size, for example "(4)" for four entries,
     * then rebinds the mutes list. It expects the mutes tab at index 2, because getTabAt returns
     * null otherwise and the !! throws.
     */
    fun setMutesCount(l: List<*>) {
        val tab = tabLayout.getTabAt(2)
        tab!!.setText("${AppContext.strings.getTvString(StringKey.mutes)} (${l.size.toString()})")
        mutesRecycler.adapter!!.notifyDataSetChanged()
    }

    /**
     * ViewModelProvider returns an existing MessageListViewModel for this owner if one is already
     * stored, so the factory values only matter on first creation. The view and callback
     * assignments below run every time, which points the view model at the current fragment
     * instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationContext = AppContext.context.applicationContext as Application
        val factory = ContainerViewModelFactory(this, null, 2)
        factory.application = applicationContext
        factory.uuid = requestId
        factory.profileType = profileArgs
        factory.settings = profileTabArgs
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(MessageListViewModel::class.java)
        viewModel.feedView = this
        viewModel.tabsView = this
        viewModel.profileView = this
        viewModel.commentsView = this
        // Both are overwritten unconditionally, so null callbacks here clear any that the view
        // model already held.
        viewModel.loginCallback = loginCallback
        viewModel.logoutCallback = logoutCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Binds every view, creates one adapter per list, builds the follow tabs, starts loading, then
     * syncs visibility and applies theme colors. Adapters are attached before loadMessages is
     * started, so the update methods' adapter!! calls find them in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        notificationsLoadingView = view.findViewById(R.id.followLabel)
        // Loading views receive the view model's settings before they are shown.
        notificationsLoadingView.a(viewModel.settings)
        emptyNotificationsLabel = rootView?.findViewById(R.id.emptyNotificationsLabel)!!
        emptyNotificationsLabel.setTypeface(viewModel.settings.fonts.messageFont)
        emptyNotificationsLabel.text = AppContext.strings.getTvString(StringKey.noNotifications)
        olderRecycler = rootView?.findViewById(R.id.olderRecycler)!!
        // Each section adapter receives its own section list along with the view model, login
        // callback and settings.
        val adapter = CommentsAdapter(requireContext(), viewModel.olderSection.items, viewModel, viewModel.loginCallback, viewModel.settings)
        olderRecycler.adapter = adapter
        olderRecycler.layoutManager = LinearLayoutManager(requireContext())

        olderLabel = rootView?.findViewById(R.id.olderLabel)!!
        olderLabel.text = AppContext.strings.getTvString(StringKey.older)
        olderLabel.setTypeface(viewModel.settings.fonts.headerFont)
        activeRecycler = rootView?.findViewById(R.id.activeRecycler)!!
        val adapter2 = CommentsAdapter(requireContext(), viewModel.activeSection.items, viewModel, viewModel.loginCallback, viewModel.settings)
        activeRecycler.adapter = adapter2
        activeRecycler.layoutManager = LinearLayoutManager(requireContext())

        activeLabel = rootView?.findViewById(R.id.activeLabel)!!
        activeLabel.text = AppContext.strings.getTvString(StringKey.activeConversations)
        activeLabel.setTypeface(viewModel.settings.fonts.headerFont)
        yesterdayRecycler = rootView?.findViewById(R.id.yesterdayRecycler)!!
        val adapter3 = CommentsAdapter(requireContext(), viewModel.yesterdaySection.items, viewModel, viewModel.loginCallback, viewModel.settings)
        yesterdayRecycler.adapter = adapter3
        yesterdayRecycler.layoutManager = LinearLayoutManager(requireContext())

        yesterdayLabel = rootView?.findViewById(R.id.yesterdayLabel)!!
        yesterdayLabel.text = AppContext.strings.getTvString(StringKey.yesterday)
        yesterdayLabel.setTypeface(viewModel.settings.fonts.headerFont)
        todayRecycler = rootView?.findViewById(R.id.todayRecycler)!!
        val adapter4 = CommentsAdapter(requireContext(), viewModel.todaySection.items, viewModel, viewModel.loginCallback, viewModel.settings)
        todayRecycler.adapter = adapter4
        todayRecycler.layoutManager = LinearLayoutManager(requireContext())

        todayLabel = rootView?.findViewById(R.id.todayLabel)!!
        todayLabel.text = AppContext.strings.getTvString(StringKey.today)
        todayLabel.setTypeface(viewModel.settings.fonts.headerFont)
        feedPanel = rootView?.findViewById(R.id.feedPanel)!!
        profileTab = rootView?.findViewById(R.id.profileTab)!!
        profileLabel = rootView?.findViewById(R.id.profileLabel)!!
        profileLabel.text = AppContext.strings.getTvString(StringKey.profile)
        profileLabel.setTypeface(viewModel.settings.fonts.labelFont)
        feedTab = rootView?.findViewById(R.id.feedTab)!!
        feedLabel = rootView?.findViewById(R.id.feedLabel)!!
        feedLabel.text = AppContext.strings.getTvString(StringKey.feed)
        feedLabel.setTypeface(viewModel.settings.fonts.labelFont)
        communityTab = rootView?.findViewById(R.id.communityTab)!!
        communityLabel = rootView?.findViewById(R.id.communityLabel)!!
        communityLabel.setTypeface(viewModel.settings.fonts.labelFont)
        communityLabel.text = AppContext.strings.getTvString(StringKey.community)
        communityPanel = rootView?.findViewById(R.id.communityPanel)!!
        separatorView = rootView?.findViewById(R.id.tabSeparator)!!
        tabLayout = rootView?.findViewById(R.id.tabLayout)!!
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK)
        tabLoadingView = rootView?.findViewById(R.id.tabLoadingView)!!
        tabLoadingView.a(viewModel.settings)
        tabEmptyLabel = rootView?.findViewById(R.id.tabEmptyLabel)!!
        tabEmptyLabel.setTypeface(viewModel.settings.fonts.messageFont)
        followersPanel = rootView?.findViewById(R.id.followersPanel)!!
        headerContainer = rootView?.findViewById(R.id.verificationBadge)!!
        handleLabel = rootView?.findViewById(R.id.nestedScrollView)!!
        handleLabel.setTypeface(viewModel.settings.fonts.labelFont)
        statsLabel = rootView?.findViewById(R.id.statsLabel)!!
        statsLabel.setTypeface(viewModel.settings.fonts.labelFont)
        nameLabel = rootView?.findViewById(R.id.nameLabel)!!
        nameLabel.setTypeface(viewModel.settings.fonts.labelFont)
        muteView = rootView?.findViewById(R.id.separatorView)!!
        followView = rootView?.findViewById(R.id.loginButton)!!
        avatarImage = rootView?.findViewById(R.id.verificationIcon)!!
        avatarView = rootView?.findViewById(R.id.emailTextView)!!
        actionsContainer = rootView?.findViewById(R.id.verificationBadgeContainer)!!
        profileLoadingView = rootView?.findViewById(R.id.followButton)!!
        profileLoadingView.a(viewModel.settings)
        logoutLabel = rootView?.findViewById(R.id.statsTextView)!!
        logoutLabel.setTextColor(Color.BLACK)
        logoutLabel.setTypeface(viewModel.settings.fonts.labelFont)
        logoutLabel.text = AppContext.strings.getTvString(StringKey.logoutAction)
        logoutLabel.setOnClickListener(ProfileActionClickListener(this, 0))
        bioLabel = rootView?.findViewById(R.id.bioTextView)!!
        bioLabel.setTypeface(viewModel.settings.fonts.bioFont)
        statusLabel = rootView?.findViewById(R.id.verificationLabel)!!
        statusLabel.setTypeface(viewModel.settings.fonts.messageFont)
        noCommentsLabel = rootView?.findViewById(R.id.statusTextView)!!
        noCommentsLabel.text = AppContext.strings.getTvString(StringKey.noComments)
        noCommentsLabel.setTypeface(viewModel.settings.fonts.messageFont)
        commentsLoadingView = rootView?.findViewById(R.id.tabsContainer)!!
        commentsLoadingView.a(viewModel.settings)
        commentsRecycler = rootView?.findViewById(R.id.swipeRefreshLayout)!!
        // The comments adapter is told whether this profile is the current session, using the same
        // check that hides rootLayout further down.
        val adapter5 = NotificationAdapter(requireActivity(), viewModel.comments, viewModel.settings, viewModel.isCurrentSession())
        commentsRecycler.layoutManager = LinearLayoutManager(requireContext())

        commentsRecycler.adapter = adapter5
        followingRecycler = rootView?.findViewById(R.id.tabLayoutContainer)!!
        // Following and followers adapters get the login callback and the view model, while the
        // mutes adapter below uses the shorter constructor without them.
        val adapter6 = UserListAdapter(requireContext(), viewModel.following, 3, viewModel.loginCallback, viewModel.settings, viewModel)
        followingRecycler.adapter = adapter6
        followingRecycler.layoutManager = LinearLayoutManager(requireContext())

        followersRecycler = rootView?.findViewById(R.id.settingsButton)!!
        val adapter7 = UserListAdapter(requireContext(), viewModel.followers, 2, viewModel.loginCallback, viewModel.settings, viewModel)
        followersRecycler.adapter = adapter7
        followersRecycler.layoutManager = LinearLayoutManager(requireContext())

        mutesRecycler = rootView?.findViewById(R.id.mainContentScrollView)!!
        val adapter8 = UserListAdapter(requireContext(), viewModel.mutes, 1, viewModel.settings)
        mutesRecycler.adapter = adapter8
        mutesRecycler.layoutManager = LinearLayoutManager(requireContext())

        // Tabs are created and labelled before being added. Their add order fixes the positions
        // that refreshTabs, setFollowingCount, setFollowersCount and setMutesCount rely on.
        val followingTab = tabLayout.newTab()
        followingTab.setText(AppContext.strings.getTvString(StringKey.following))
        val followersTab = tabLayout.newTab()
        followersTab.setText(AppContext.strings.getTvString(StringKey.followersTitle))
        mutesTab = tabLayout.newTab().setText(AppContext.strings.getTvString(StringKey.mutes))
        // Settings are handed to the tab layout before any tab is added.
        tabLayout.O = viewModel.settings
        tabLayout.addTab(followingTab)
        tabLayout.addTab(followersTab)
        // When this is false, position 2 never exists, so refreshTabs never takes its mutes branch
        // and setMutesCount would fail on its !!.
        if (viewModel.hasMutesTab()) {
            tabLayout.addTab(mutesTab!!)
        }
        // Each ProfileActionClickListener gets this fragment and its own integer code: 0 for
        // logout, 4 for follow, 5 for mute, and 1 to 3 for the top-level buttons below.
        followView.setOnClickListener(ProfileActionClickListener(this, 4))
        // Both requests are started with wrappers that hold this fragment, before the initial
        // visibility sync below.
        viewModel.loadMessages(MatroskaWrapper(this, 25))
        muteView.setOnClickListener(ProfileActionClickListener(this, 5))
        viewModel.requestTokenRefresh(ConfigWrapper(this, 20))
        // Initial sync so the spinners and empty labels reflect the view model's flags as they
        // stand after loading has been started.
        updateCommentsVisibility()
        refreshTabs()
        updateSectionVisibility()
        // Registered after the initial refreshTabs call, so that first refresh happens without a
        // tab-change event.
        tabLayout.addOnTabSelectedListener(ProfileTabListener(this, 1))
        // For a profile that is not the current session, the rootLayout view is hidden entirely.
        if (!viewModel.isCurrentSession()) {
            rootView?.findViewById<View>(R.id.rootLayout)!!.visibility = View.GONE
        }
        profileTab.setOnClickListener(ProfileActionClickListener(this, 1))
        communityTab.setOnClickListener(ProfileActionClickListener(this, 2))
        feedTab.setOnClickListener(ProfileActionClickListener(this, 3))
        // Selects profile (1) only when the view model is initialized and its initialTab equals
        // ProfileTab.profile; anything else selects feed (0). selectTab needs rootView, which is
        // assigned at the top of this method.
        selectTab(if (!::viewModel.isInitialized || viewModel.initialTab != ProfileTab.profile) 0 else 1)
        // rootView was assigned at the start of this method, so this themed block runs here.
        if (rootView != null) {
            rootView?.findViewById<View>(R.id.progressBar)!!.setBackgroundColor(viewModel.settings.colors.backgroundColor)
            statsLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            tabEmptyLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            todayLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            nameLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            handleLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            // statusLabel is colored through the helper rather than with the muted palette color
            // used for the other labels.
            ComposeNodeHelper.applySecondaryTextColor(2, statusLabel)
            bioLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            emptyNotificationsLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            yesterdayLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            olderLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            activeLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            // Unselected follow tabs use the muted color, and the selected tab uses black,
            // matching the black indicator set earlier.
            tabLayout.setTabTextColors(
                ColorPalette.getInstance().getMutedColor(2),
                Color.BLACK
            )
            noCommentsLabel.setTextColor(ColorPalette.getInstance().getMutedColor(2))
            // Border color for the two separators that selectTab toggles.
            rootView?.findViewById<View>(R.id.separatorView2)!!
                .setBackgroundColor(ColorPalette.getInstance().getBorderColor(2))
            rootView?.findViewById<View>(R.id.separatorView3)!!
                .setBackgroundColor(ColorPalette.getInstance().getBorderColor(2))
            followView.a(viewModel.settings)
            val settings = viewModel.settings
            muteView.d = 2
            muteView.a.setTypeface(settings.fonts.labelFont)
            muteView.e = Color.BLACK
            muteView.c.a(settings)
            muteView.setMuteState(muteView.f)
            separatorView.a(viewModel.settings)
            // Repeats the same selection computed above, so the panels and tab colors end in the
            // same state.
            selectTab(if (!::viewModel.isInitialized || viewModel.initialTab != ProfileTab.profile) 0 else 1)
            // Rebinds every list once all views are themed.
            commentsRecycler.adapter!!.notifyDataSetChanged()
            followersRecycler.adapter!!.notifyDataSetChanged()
            followingRecycler.adapter!!.notifyDataSetChanged()
            todayRecycler.adapter!!.notifyDataSetChanged()
            olderRecycler.adapter!!.notifyDataSetChanged()
            activeRecycler.adapter!!.notifyDataSetChanged()
            yesterdayRecycler.adapter!!.notifyDataSetChanged()
            commentsRecycler.adapter!!.notifyDataSetChanged()
        }
        // Runs last so that the logout label, fully configured above, ends hidden whenever a login
        // callback exists.
        hideLogoutButton()
    }

    /**
     * Same pattern as setMutesCount for index 1, followers. It expects the tab to exist, because
     * the !! throws on null.
     */
    fun setFollowersCount(l: ArrayList<*>) {
        val tab = tabLayout.getTabAt(1)
        tab!!.setText("${AppContext.strings.getTvString(StringKey.followersTitle)} (${l.size.toString()})")
        followersRecycler.adapter!!.notifyDataSetChanged()
    }

    /**
     * Index 0, following. This tab is always added in onViewCreated, so it is present once the
     * view is created.
     */
    fun setFollowingCount(l: ArrayList<*>) {
        val tab = tabLayout.getTabAt(0)
        tab!!.setText("${AppContext.strings.getTvString(StringKey.following)} (${l.size.toString()})")
        followingRecycler.adapter!!.notifyDataSetChanged()
    }

    /**
     * Builds the fill for one top-level button: black when selected, otherwise the palette's
     * secondary or primary color depending on EnumOrdinals.ordinal(2). The three buttons form a
     * segmented bar.
     */
    fun createTabBackground(position: Int, selected: Boolean): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        if (selected) gradientDrawable.setColor(Color.BLACK)
        else {
            val theme = ColorPalette.getInstance()
            val color = if (EnumOrdinals.ordinal(2) != 0)
                theme.secondaryColor
            else theme.primaryColor
            gradientDrawable.setColor(color)
        }
        // A 5dp radius converted through DensityUtil. The !! throws if the fragment is detached,
        // which selectTab guards against by returning early when context is null.
        val pond = DensityUtil.dpToPx(context?.applicationContext!!, 5.0f)
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Position 2 rounds the right end and position 0 the left end, while position 1 keeps
        // square corners as the middle segment.
        if (position == 2)
            gradientDrawable.cornerRadii =
                floatArrayOf(0.0f, 0.0f, pond, pond, pond, pond, 0.0f, 0.0f)
        else if (position == 0) {
            gradientDrawable.cornerRadii =
                floatArrayOf(pond, pond, 0.0f, 0.0f, 0.0f, 0.0f, pond, pond)
        }
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        return gradientDrawable
    }

    /**
     * Styles the chosen button with a black fill and white text, gives the other two the
     * unselected fill and text color, and shows only the matching panel.
     */
    fun selectTab(tab: Int) {
        // Returns early when detached, because createTabBackground needs a context.
        if (context == null) {
            return
        }
        // separatorView2 shows only for community (2) and separatorView3 only for feed (0). With
        // profile (1) selected, both are hidden.
        rootView!!.findViewById<View>(R.id.separatorView2).visibility =
            if (tab == 2) View.VISIBLE else View.GONE
        rootView!!.findViewById<View>(R.id.separatorView3).visibility =
            if (tab == 0) View.VISIBLE else View.GONE
        // Inputs outside 0 to 2 leave backgrounds and panels unchanged, hide both separators, and
        // set all three tags to false.
        if (tab == 0) {
            feedTab.background = createTabBackground(0, true)
            feedLabel.setTextColor(Color.WHITE)
            profileTab.background = createTabBackground(1, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, profileLabel)
            communityTab.background = createTabBackground(2, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, communityLabel)
            feedPanel.visibility = View.VISIBLE
            communityPanel.visibility = View.GONE
            followersPanel.visibility = View.GONE
        } else if (tab == 1) {
            feedTab.background = createTabBackground(0, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, feedLabel)
            profileTab.background = createTabBackground(1, true)
            profileLabel.setTextColor(Color.WHITE)
            communityTab.background = createTabBackground(2, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, communityLabel)
            feedPanel.visibility = View.GONE
            communityPanel.visibility = View.GONE
            followersPanel.visibility = View.VISIBLE
        } else if (tab == 2) {
            feedTab.background = createTabBackground(0, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, feedLabel)
            profileTab.background = createTabBackground(1, false)
            ComposeNodeHelper.applyUnselectedTextColor(
                viewModel.settings.colors,
                ColorPalette.getInstance(), 2, profileLabel)
            communityTab.background = createTabBackground(2, true)
            communityLabel.setTextColor(Color.WHITE)
            feedPanel.visibility = View.GONE
            communityPanel.visibility = View.VISIBLE
            followersPanel.visibility = View.GONE
        }
        // Each button's tag records as a Boolean whether it is the selected one. Exactly one is
        // true for inputs 0 to 2.
        communityTab.tag = (tab == 2)
        feedTab.tag = (tab == 0)
        profileTab.tag = (tab == 1)
        // Called again here so the existing hiding rule still holds after every switch between
        // panels.
        hideLogoutButton()
    }
}
