/*
 * Builds a comment list screen around a CommentsViewModel. onCreate passes the host-set fields to
 * the model's factory and points the model's screen slots and navigator at this fragment and its
 * dataSource. onViewCreated fully binds and styles the views only when the model reports ready;
 * otherwise it just shows a commenting-not-available message. The model and the click listeners
 * then drive the UI through the public methods, which mostly check isReady() and rootView first
 * because most lateinit views are assigned only in the ready branch. A countdown timer, a scroll
 * listener and an optional trending child fragment start with the view and are released in
 * onDestroy or onDestroyView.
 */
package app.callback

import android.app.Application
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.comments.ui.CommentAdapter
import app.consent5.ScrollViewFragment
import comment.CommentResponse
import sdk.AppContext2
import app.feed3.ContainerFragment
import app.locale.StringKey
import comments2.AvatarHolder
import comments2.Banner
import comments2.ColorPalette
import comments2.CommentEvent
import comments2.ContentTab
import comments2.LinkPair
import comments2.SortOrder
import comments2.TypefaceProvider
import comments2.ViewMode
import app.picker.BottomPickerFragment
import images.AvatarLoader
import app.garrazo.GarrazoView
import sort.SortChangeListener
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import theme.TextColorHelper
import app.user2.UserResponse
import util.DensityUtil

import com.dorvolia.src.view.PoweredByViafouraView
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFAllCommentsView
import com.dorvolia.src.view.VFEmptyCommentsView
import com.dorvolia.src.view.VFFeaturedView
import com.dorvolia.src.view.VFFollowView
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFLoadingView
import com.dorvolia.src.view.VFNewCommentsNotificationView
import com.dorvolia.src.view.VFRatingSummaryView
import com.dorvolia.src.view.VFRatingsPromptView
import com.dorvolia.src.view.VFSeparatorView
import com.dorvolia.src.view.VFSkeletonView
import com.dorvolia.src.view.VFTextView

import java.util.UUID

open class CommentsFragment : ScrollViewFragment(), SortChangeListener {
    /**
     * Like most lateinit views here, this is assigned only in the ready branch of onViewCreated.
     * emptyLayout and emptyCommentsView are also assigned when the model is not ready. Reading any
     * other view before the ready branch has run throws UninitializedPropertyAccessException.
     */
    lateinit var subtitleText: VFTextView
    lateinit var typingText: VFTextView
    lateinit var feedbackText: VFTextView
    lateinit var poweredByView: PoweredByViafouraView
    lateinit var privacyText: VFTextView
    lateinit var headerTitle: VFTextView
    lateinit var sortLayout: RelativeLayout
    lateinit var expandLayout: RelativeLayout
    lateinit var topLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var emptyLayout: LinearLayout
    lateinit var loginText: VFTextView
    lateinit var signUpText: VFTextView
    lateinit var orText: VFTextView
    lateinit var greetingText: VFTextView
    lateinit var avatarImage: VFImageView
    lateinit var featuredImage: VFImageView
    lateinit var writeIcon: VFImageView
    lateinit var arrowImage: VFImageView
    lateinit var bubbleImage: VFImageView
    lateinit var userAvatar: UserAvatarView
    lateinit var writeCommentLayout: RelativeLayout
    lateinit var greetingLayout: RelativeLayout
    lateinit var badgeLayout: RelativeLayout
    lateinit var badgeCount: VFTextView
    lateinit var followView: VFFollowView
    lateinit var summaryLayout: RelativeLayout
    lateinit var emptyCommentsView: VFEmptyCommentsView
    /**
     * Null until onViewCreated sets it. The view-touching methods check it so they do nothing
     * before a view exists.
     */
    @JvmField
    var rootView: View? = null
    lateinit var adapter: CommentAdapter
    /**
     * Assigned at the end of onCreate, so every method that reads it needs onCreate to have run
     * first.
     */
    lateinit var viewModel: CommentsViewModel
    @JvmField
    var pollingTimer: CommentsCountDownTimer? = null
    lateinit var newCommentsView: VFNewCommentsNotificationView
    /**
     * This field, contentType, contextData, themeConfig, maxItems and sortOrder are read only
     * once, in onCreate, and copied into the view model factory. The host must set them before the
     * fragment is created, and later changes never reach a model that already exists.
     */
    @JvmField
    var conversationId: String? = null
    lateinit var allCommentsView: VFAllCommentsView
    @JvmField
    var contextData: LinkPair? = null
    lateinit var loadingView: VFLoadingView
    @JvmField
    var themeConfig: TypefaceProvider? = null
    lateinit var skeletonFirst: VFSkeletonView
    /**
     * Becomes the view model's navigator in onCreate. While it is null, handleProfileClick and
     * handleWriteComment return without doing anything.
     */
    @JvmField
    var dataSource: ContainerFragment? = null
    lateinit var skeletonSecond: VFSkeletonView
    @JvmField
    var maxItems: Int = 0
    lateinit var skeletonThird: VFSkeletonView
    @JvmField
    var sortOrder: SortOrder? = null
    lateinit var skeletonFourth: VFSkeletonView
    @JvmField
    var contentType: ContentTab? = null
    lateinit var featuredView: VFFeaturedView
    /**
     * Holds the timer started in onViewCreated. It is cancelled before each restart and again in
     * onDestroy, so at most one timer from this field runs.
     */
    @JvmField
    var countdown: CountDownTimer? = null
    /**
     * Kept together with scrollTarget so that onDestroyView can remove the listener from the same
     * view's ViewTreeObserver it was added to.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var scrollTarget: View? = null
    lateinit var featuredIcon: VFImageView
    lateinit var moreLoadingView: VFLoadingView
    lateinit var clearState: VFSeparatorView
    lateinit var independentSeparator: VFSeparatorView
    lateinit var lowerSeparator: VFSeparatorView
    lateinit var upperSeparator: VFSeparatorView
    lateinit var separatorThin: VFSeparatorView
    lateinit var ratingSummaryView: VFRatingSummaryView
    lateinit var ratingsPromptView: VFRatingsPromptView
    lateinit var commentsList: RecyclerView
    lateinit var promptText: VFTextView
    lateinit var loadMoreText: VFTextView
    lateinit var sortCard: CardView
    lateinit var titleLabel: VFTextView

    /**
     * Maps the picked item's text back to a sort order by comparing it with the localized labels.
     * The match depends on the picker showing exactly these strings in the current locale.
     */
    final override fun onSortChanged(picker: BottomPickerFragment, item: Banner) {
        when {
            item.text == AppContext2.localizedStrings.getString2(StringKey.newest) -> {
                viewModel.setSortOrder(SortOrder.newest)
            }
            item.text == AppContext2.localizedStrings.getString2(StringKey.oldest) -> {
                viewModel.setSortOrder(SortOrder.oldest)
            }
            item.text == AppContext2.localizedStrings.getString2(StringKey.mostReplies) -> {
                viewModel.setSortOrder(SortOrder.mostReplies)
            }
            // Two labels, most likes and most helpful, both map to SortOrder.mostLiked. This lets
            // the same picker work whichever of the two labels it lists.
            item.text == AppContext2.localizedStrings.getString2(StringKey.mostLikes) || item.text == AppContext2.localizedStrings.getString2(StringKey.mostHelpful) -> {
                viewModel.setSortOrder(SortOrder.mostLiked)
            }
        }
        // Runs even when no label matched. In that case the sort order is unchanged and the header
        // simply shows the current label again.
        headerTitle.setText(viewModel.getSortLabel())
    }

    /**
     * Starts one leg of the featured icon's pulse. true scales up to 1.1 and false scales back to
     * 1.0, each over 500 ms. The listener is told which leg ended: 0 for the grow leg, 1 for the
     * shrink leg. ViewPropertyAnimator starts the animation on its own, so no start() call is
     * needed.
     */
    fun animateFeatured(scale: Boolean) {
        if (scale) {
            featuredImage.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(500L)
                .setListener(VisibilityAnimatorListener(this, 0))
            return
        }
        featuredImage.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(500L).setListener(VisibilityAnimatorListener(this, 1))
    }

    /**
     * With out = true the separator and expand layout fade to alpha 1 and the layout becomes
     * tappable. With false they fade to 0 over 250 ms and taps are turned off.
     */
    fun fadeHeader(out: Boolean) {
        if (!viewModel.isReady() || rootView == null) return
        val newAlpha = if (out) 1.0f else 0.0f
        separatorThin.animate().alpha(newAlpha).setDuration(250L)
        expandLayout.animate().alpha(newAlpha).setDuration(250L)
        // Ties clickability to the target alpha, so a faded-out expand layout cannot receive taps.
        expandLayout.isClickable = out
    }

    /**
     * Keeps the empty layout and the comment list mutually exclusive: exactly one of them is
     * VISIBLE and the other is GONE.
     */
    fun toggleEmpty(show: Boolean) {
        if (!viewModel.isReady() || rootView == null) return
        emptyLayout.visibility = if (show) View.VISIBLE else View.GONE
        commentsList.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Checks only rootView, not isReady(), because emptyCommentsView and emptyLayout are assigned
     * in both branches of onViewCreated.
     */
    fun showEmptyComments() {
        if (rootView == null) return
        emptyCommentsView.visibility = View.VISIBLE
        emptyLayout.visibility = View.GONE
    }

    /**
     * Has no ready or rootView check. moreLoadingView exists only after the ready branch of
     * onViewCreated, so callers must call this only after that branch has run.
     */
    fun setMoreLoading(isLoading: Boolean) {
        // Visibility changes at once, while the alpha animates from its current value over 250 ms.
        moreLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        moreLoadingView.animate().alpha(if (isLoading) 1.0f else 0.0f).setDuration(250L)
    }

    /**
     * Has no body. onViewCreated calls it after all views are bound and before the countdown
     * starts.
     */
    fun prepareViewModel() {
    }

    /**
     * Runs before onCreateView. The view model must exist here because onViewCreated reads
     * viewModel.isReady() straight away.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = AppContext2.context.applicationContext as Application
        val conversationId = this.conversationId
        val contentType = this.contentType
        val contextData = this.contextData
        val themeConfig = this.themeConfig
        val maxItems = this.maxItems
        val sortOrder = this.sortOrder
        // The factory fields below are filled from local copies of the host-set properties. They
        // matter only when the store does not already hold a CommentsViewModel.
        val factory = CommentsViewModelArgs(this, null, 0)
        factory.application = application
        factory.argumentOne = contentType
        factory.containerId = conversationId
        factory.argumentTwo = contextData
        factory.settings = themeConfig
        factory.limit = maxItems
        factory.sortOrder = sortOrder
        val store = viewModelStore
        val creationExtras = defaultViewModelCreationExtras
        // Uses the fragment's own viewModelStore, so the model is scoped to this fragment and
        // outlives configuration changes that recreate the fragment instance.
        val modelProvider = ViewModelProvider.create(store, factory, creationExtras)
        val modelClass = CommentsViewModel::class
        val canonicalName = modelClass.qualifiedName
        // KClass.qualifiedName is null for local and anonymous classes, and such classes cannot be
        // used as store keys. This mirrors the check ViewModelProvider makes for its own
        // get(Class).
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        // The key has the same form as ViewModelProvider's default key, so this returns the same
        // instance a plain get(CommentsViewModel::class) would. An existing instance is returned
        // as is.
        val commentsViewModel = modelProvider["androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass]
        // These assignments run on every onCreate, so a retained model is pointed at the current
        // fragment instance rather than a destroyed one.
        commentsViewModel.navigator = dataSource
        commentsViewModel.conversationScreen = this
        commentsViewModel.headerScreen = this
        commentsViewModel.topScreen = this
        commentsViewModel.ratingScreen = this
        commentsViewModel.reviewScreen = this
        commentsViewModel.userScreen = this
        commentsViewModel.allCommentsScreen = this
        commentsViewModel.repliesScreen = this
        commentsViewModel.footerScreen = this
        commentsViewModel.activeScreen = this
        viewModel = commentsViewModel
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131558524, container, false)
    }

    /**
     * Cancelling the countdown stops further ticks from calling into a destroyed fragment.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val countdown = this.countdown
        if (countdown != null) countdown.cancel()
        // Looks up the trending child by the same tag used when onViewCreated added it. If the
        // trending setting was off, nothing is found and nothing is removed.
        val trending = childFragmentManager.findFragmentByTag("TRENDING_FRAGMENT")
        if (trending != null) {
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            ft.remove(trending)
            // commitAllowingStateLoss does not throw if the state was already saved. The removal
            // is then simply not part of the saved state.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * The listener is removed before super.onDestroyView, while scrollTarget and its observer are
     * still reachable. Clearing both fields means a later view starts with no stale registration.
     */
    override fun onDestroyView() {
        val listener = scrollListener
        if (listener != null) scrollTarget?.viewTreeObserver?.removeOnScrollChangedListener(listener)
        scrollListener = null
        scrollTarget = null
        super.onDestroyView()
    }

    /**
     * Sets up one of two layouts. A model that is not ready gets only the commenting-not-available
     * message; a ready model gets the full list, header, auth controls, theming, timer and scroll
     * tracking.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned first so the rootView checks in the helper methods called later in this method,
        // such as updateActionState, pass.
        rootView = view
        val root = view
        // In this branch only emptyCommentsView and emptyLayout are bound. Every other lateinit
        // view stays unassigned, which is why the public methods check isReady().
        if (!viewModel.isReady()) {
            emptyCommentsView = root.findViewById(2131363188)!!
            val emptySettings = viewModel.appConfig
            val emptyText = emptyCommentsView.label
            emptyText.setTypeface(emptySettings.fonts.bold)
            emptyText.setTextColor(ColorPalette.getInstance().getBorderColor(2))
            emptyCommentsView.setText(AppContext2.localizedStrings.getString2(StringKey.commentingNotAvailable))
            emptyCommentsView.visibility = View.VISIBLE
            emptyLayout = root.findViewById<LinearLayout>(2131363203)!!
            emptyLayout.setVisibility(View.GONE)
        } else {
            val containerLayout = root.findViewById<RelativeLayout>(2131363194)!!
            featuredImage = root.findViewById<VFImageView>(2131363231)!!
            val mode = PorterDuff.Mode.SRC_IN
            // SRC_IN keeps the icon's shape but replaces its colour with the border colour.
            featuredImage.setColorFilter(ColorPalette.getInstance().getBorderColor(2), mode)
            // Starts the pulse with the grow leg.
            animateFeatured(true)
            typingText = root.findViewById<VFTextView>(2131363232)!!
            typingText.setText(AppContext2.localizedStrings.getString2(StringKey.someoneTyping))
            typingText.setTypeface(viewModel.appConfig.fonts.regular)
            val spacerFeaturedPost: View = root.findViewById<View>(2131363195)!!!!
            // The spacer is shown only for the conversations tab. Rating summary and ratings
            // prompt below use the opposite rule: they are hidden for conversations and shown for
            // every other content tab.
            spacerFeaturedPost.visibility = if (viewModel.contentType == ContentTab.conversations) View.VISIBLE else View.GONE
            clearState = root.findViewById<VFSeparatorView>(2131363226)!!
            independentSeparator = root.findViewById<VFSeparatorView>(2131363223)!!
            independentSeparator.setAlpha(1.0f)
            upperSeparator = root.findViewById<VFSeparatorView>(2131363185)!!
            lowerSeparator = root.findViewById<VFSeparatorView>(2131363186)!!
            separatorThin = root.findViewById<VFSeparatorView>(2131363211)!!
            ratingSummaryView = root.findViewById<VFRatingSummaryView>(2131363220)!!
            ratingSummaryView.setVisibility(if (viewModel.contentType == ContentTab.conversations) View.GONE else View.VISIBLE)
            summaryLayout = root.findViewById<RelativeLayout>(2131363177)!!
            emptyLayout = root.findViewById<LinearLayout>(2131363203)!!
            // Starts from the model's current list. It is VISIBLE when allComments is empty and
            // GONE otherwise.
            emptyLayout.visibility = if (viewModel.allComments.isEmpty()) View.VISIBLE else View.GONE
            featuredView = root.findViewById<VFFeaturedView>(2131363189)!!
            featuredView.setContainerType(viewModel.contentType)
            val featuredSettings = viewModel.appConfig
            featuredView.label.setTypeface(featuredSettings.fonts.semibold)
            featuredView.activeColor = Color.BLACK
            featuredView.colorIndex = 2
            // Passing the view's own active state back in re-applies that state with the colour
            // and font just set.
            featuredView.setActive(featuredView.active)
            featuredIcon = root.findViewById<VFImageView>(2131363190)!!
            allCommentsView = root.findViewById<VFAllCommentsView>(2131363178)!!
            allCommentsView.setContainerType(viewModel.contentType)
            val allCommentsSettings = viewModel.appConfig
            allCommentsView.labelView.setTypeface(allCommentsSettings.fonts.semibold)
            allCommentsView.activeColor = Color.BLACK
            allCommentsView.textState = 2
            allCommentsView.setActive(allCommentsView.active)
            newCommentsView = root.findViewById<VFNewCommentsNotificationView>(2131363205)!!
            val notificationSettings = viewModel.appConfig
            newCommentsView.label.setTypeface(notificationSettings.fonts.semibold)
            newCommentsView.setBackground(Color.BLACK)
            // Each click listener gets the fragment and an integer code. The same listener class
            // is reused below with different codes for the other controls.
            newCommentsView.setOnClickListener(CommentsClickListener(this, 10))
            promptText = root.findViewById<VFTextView>(2131363229)!!
            promptText.setTypeface(viewModel.appConfig.fonts.italic)
            sortCard = root.findViewById<CardView>(2131363228)!!
            // The sort card follows the same rule as the spacer: it is visible only for
            // conversations.
            sortCard.setVisibility(if (viewModel.contentType == ContentTab.conversations) View.VISIBLE else View.GONE)
            sortCard.setAlpha(1.0f)
            titleLabel = root.findViewById<VFTextView>(2131363222)!!
            // Conversations get the comments title; every other content tab gets the reviews
            // title.
            val keyResId = if (viewModel.contentType == ContentTab.conversations) StringKey.commentsTitle else StringKey.reviewsTitle
            titleLabel.setText(AppContext2.localizedStrings.getString2(keyResId))
            titleLabel.setTypeface(viewModel.appConfig.fonts.bold)
            headerTitle = root.findViewById<VFTextView>(2131363217)!!
            headerTitle.setTypeface(viewModel.appConfig.fonts.semibold)
            loadMoreText = root.findViewById<VFTextView>(2131363213)!!
            loadMoreText.setTypeface(viewModel.appConfig.fonts.semibold)
            loadMoreText.setText(AppContext2.localizedStrings.getString2(StringKey.loadMoreComments))
            moreLoadingView = root.findViewById<VFLoadingView>(2131363212)!!
            expandLayout = root.findViewById<RelativeLayout>(2131363210)!!
            bubbleImage = root.findViewById<VFImageView>(2131363219)!!
            sortLayout = root.findViewById<RelativeLayout>(2131363218)!!
            topLayout = root.findViewById<LinearLayout>(2131363191)!!
            bottomLayout = root.findViewById<LinearLayout>(2131363192)!!
            feedbackText = root.findViewById<VFTextView>(2131363221)!!
            feedbackText.setTypeface(viewModel.appConfig.fonts.regular)
            subtitleText = root.findViewById<VFTextView>(2131363187)!!
            subtitleText.setTypeface(viewModel.appConfig.fonts.bold)
            privacyText = root.findViewById<VFTextView>(2131363208)!!
            privacyText.setText(AppContext2.localizedStrings.getString2(StringKey.privacy))
            privacyText.setOnClickListener(CommentsClickListener(this, 11))
            loginText = root.findViewById<VFTextView>(2131363204)!!
            loginText.setText(AppContext2.localizedStrings.getString2(StringKey.login))
            loginText.setTypeface(viewModel.appConfig.fonts.bold)
            loginText.setOnClickListener(CommentsClickListener(this, 12))
            signUpText = root.findViewById<VFTextView>(2131363216)!!
            signUpText.setText(AppContext2.localizedStrings.getString2(StringKey.signUp))
            signUpText.setTypeface(viewModel.appConfig.fonts.bold)
            signUpText.setOnClickListener(CommentsClickListener(this, 13))
            greetingText = root.findViewById<VFTextView>(2131363225)!!
            greetingText.setTypeface(viewModel.appConfig.fonts.bold)
            root.findViewById<View>(2131363227)!!.setOnClickListener(CommentsClickListener(this, 14))
            orText = root.findViewById<VFTextView>(2131363206)!!
            orText.setText(AppContext2.localizedStrings.getString2(StringKey.or))
            orText.setTypeface(viewModel.appConfig.fonts.regular)
            orText.setOnClickListener(CommentsClickListener(this, 15))
            userAvatar = root.findViewById<UserAvatarView>(2131363179)!!
            avatarImage = root.findViewById<VFImageView>(2131363224)!!
            poweredByView = root.findViewById<PoweredByViafouraView>(2131363207)!!
            greetingLayout = root.findViewById<RelativeLayout>(2131363214)!!
            arrowImage = root.findViewById<VFImageView>(2131363215)!!
            writeIcon = root.findViewById<VFImageView>(2131363181)!!
            badgeCount = root.findViewById<VFTextView>(2131363183)!!
            badgeLayout = root.findViewById<RelativeLayout>(2131363182)!!
            writeCommentLayout = root.findViewById<RelativeLayout>(2131363180)!!
            writeCommentLayout.setAlpha(1.0f)
            writeCommentLayout.setOnClickListener(CommentsClickListener(this, 16))
            val shape = GradientDrawable()
            shape.setColor(Color.BLACK)
            // DensityUtil's dp result is truncated by toInt() before it is used as the stroke
            // width.
            val strokeWidthPx: Int = DensityUtil.dpToPx(requireContext(), 1.0f).toInt()
            shape.setStroke(strokeWidthPx, ColorPalette.getInstance().getBorderColor(2))
            // The oval gives the count badge a round outline.
            shape.setShape(GradientDrawable.OVAL)
            badgeLayout.background = shape
            emptyCommentsView = root.findViewById<VFEmptyCommentsView>(2131363188)!!
            val emptySettings = viewModel.appConfig
            val emptyText = emptyCommentsView.label
            emptyText.setTypeface(emptySettings.fonts.bold)
            emptyText.setTextColor(ColorPalette.getInstance().getBorderColor(2))
            followView = root.findViewById<VFFollowView>(2131363193)!!
            commentsList = root.findViewById<RecyclerView>(2131363198)!!
            commentsList.setLayoutManager(LinearLayoutManager(requireContext()))
            val context = requireContext()
            val vm = viewModel
            // The adapter takes its rows, theme and permissions from the view model. Its content
            // type matches the tab used for the visibility rules above.
            val thisAdapter = CommentAdapter()
            thisAdapter.rows = ArrayList<Any>()
            thisAdapter.config = com.google.firebase.messaging.SessionHolder.commentsSession()
            thisAdapter.context = context
            thisAdapter.listType = vm.contentType
            thisAdapter.rows = vm.allComments
            thisAdapter.theme = vm.appConfig
            thisAdapter.permissions = vm.meta
            // The fragment itself is handed to the adapter as cacheStore.
            thisAdapter.cacheStore = this
            this.adapter = thisAdapter
            commentsList.setAdapter(thisAdapter)
            loadingView = root.findViewById<VFLoadingView>(2131363184)!!
            featuredView.setOnClickListener(CommentsClickListener(this, 7))
            featuredIcon.setOnClickListener(CommentsClickListener(this, 8))
            headerTitle.setText(viewModel.getSortLabel())
            sortLayout.setAlpha(1.0f)
            sortLayout.setOnClickListener(CommentsClickListener(this, 9))
            greetingLayout.setOnClickListener(CommentsClickListener(this, 2))
            skeletonFirst = root.findViewById<VFSkeletonView>(2131363199)!!
            skeletonSecond = root.findViewById<VFSkeletonView>(2131363200)!!
            skeletonThird = root.findViewById<VFSkeletonView>(2131363201)!!
            skeletonFourth = root.findViewById<VFSkeletonView>(2131363202)!!
            emptyLayout = root.findViewById<LinearLayout>(2131363203)!!
            ratingsPromptView = root.findViewById<VFRatingsPromptView>(2131363209)!!
            ratingsPromptView.setVisibility(if (viewModel.contentType == ContentTab.conversations) View.GONE else View.VISIBLE)
            ratingsPromptView.setRatingsPromptInterface(RatingsPromptHandler(this))
            // The expand layout gets a rectangle border with a 1 dp stroke in the border colour
            // and corners rounded by 4 dp.
            val bottomBorder = GradientDrawable()
            val borderWidthPx: Int = DensityUtil.dpToPx(requireActivity(), 1.0f).toInt()
            val borderColor = ColorPalette.getInstance().getBorderColor(2)
            bottomBorder.setStroke(borderWidthPx, borderColor)
            bottomBorder.setShape(GradientDrawable.RECTANGLE)
            bottomBorder.cornerRadius = DensityUtil.dpToPx(requireActivity().getApplicationContext(), 4.0f)
            expandLayout.background = bottomBorder
            expandLayout.setOnClickListener(CommentsClickListener(this, 3))
            // The all-comments tab starts as the active one.
            allCommentsView.setActive(true)
            allCommentsView.setOnClickListener(CommentsClickListener(this, 5))
            val status = viewModel.cmpSettings.result
            // The feedback link is shown only when settings have loaded and the flag equals
            // exactly 1. A null result or any other value hides it.
            if (status != null && status.settings.feedbackSurveySdkEnabled == 1) {
                feedbackText.setVisibility(View.VISIBLE)
                val s1 = AppContext2.localizedStrings.getString2(StringKey.feedbackOne) + " "
                val s2 = AppContext2.localizedStrings.getString2(StringKey.feedbackTwo)
                val s3 = s1 + s2
                val span: SpannableStringBuilder = SpannableStringBuilder(s3)
                // Underlines only the second string. For example, if s1 is "Tell us " (8 chars)
                // and s2 is "what you think" (14 chars), the span covers indices 8 to 22.
                // EXCLUSIVE_INCLUSIVE makes text inserted right after s2 extend the underline.
                span.setSpan(UnderlineSpan(), s1.length, s1.length + s2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                feedbackText.setText(span)
                feedbackText.setOnClickListener(CommentsClickListener(this, 4))
            } else {
                feedbackText.setVisibility(View.GONE)
            }
            // Runs after the auth views, avatar views and loadingView are assigned, so its isReady
            // and rootView checks pass and it can set the initial signed-in or signed-out state.
            updateActionState()
            val initStatus = viewModel.cmpSettings.result
            // The trending child is added only when settings have loaded and the flag equals 1. It
            // is the child that onDestroy later removes by tag.
            if (initStatus != null && initStatus.settings.enableCommentsTrendingArticles == 1) {
                val pageId = viewModel.containerName
                val trendingTitle = AppContext2.localizedStrings.getString2(StringKey.activeConversations)
                val limit: Int? = 48
                val viewMode = ViewMode.comments
                val theme = viewModel.appConfig
                val fragment = GarrazoView()
                fragment.containerId = pageId
                fragment.position = 5
                fragment.title = trendingTitle
                fragment.limit = limit
                fragment.viewMode = viewMode
                fragment.theme = theme
                val currentViewModel = viewModel
                // Settings go to the trending view model once it exists, otherwise they are kept on the fragment.
                val trendingModel = fragment.viewModel
                // Each of the three settings goes to the trending view model if it exists;
                // otherwise it is stored on the fragment as a pending value.
                if (trendingModel != null) {
                    trendingModel.view = fragment
                } else {
                    fragment.pendingCallback = fragment
                }
                val navigator = currentViewModel.navigator
                if (trendingModel != null) {
                    trendingModel.repository = navigator
                } else {
                    fragment.pendingActionCallback = navigator
                }
                if (trendingModel != null) {
                    trendingModel.typefaceProvider.settings.reload()
                } else {
                    theme.settings.reload()
                }
                fragment.refreshStyle()
                val trendingListener = FollowButtonListener(this)
                // Read again rather than reusing trendingModel, so a model that exists by this
                // point receives the listener directly.
                val latestModel = fragment.viewModel
                if (latestModel != null) {
                    latestModel.config = trendingListener
                } else {
                    fragment.pendingLayoutListener = trendingListener
                }
                val fm = childFragmentManager
                val ft = fm.beginTransaction()
                // Replaces whatever is in the container with the same id as summaryLayout. The tag
                // lets onDestroy find this child again.
                ft.replace(2131363177, fragment, "TRENDING_FRAGMENT")
                ft.commitAllowingStateLoss()
            }
            val styledRoot = rootView
            // styledRoot is the view assigned at the start of this method, so this block runs in
            // the ready branch.
            if (styledRoot != null) {
                styledRoot.findViewById<View>(2131363197)!!.setBackgroundColor(ColorPalette.getInstance().getBorderColor(2))
                TextColorHelper.applyTextColor(2, feedbackText)
                TextColorHelper.applyTextColor(2, orText)
                TextColorHelper.applyTextColor(2, greetingText)
                TextColorHelper.applyTextColor(2, signUpText)
                TextColorHelper.applyTextColor(2, privacyText)
                TextColorHelper.applyTextColor(2, loginText)
                TextColorHelper.applyTextColor(2, subtitleText)
                TextColorHelper.applyTextColor(2, loadMoreText)
                TextColorHelper.applyTextColor(2, headerTitle)
                TextColorHelper.applyTextColor(2, titleLabel)
                TextColorHelper.applyTextColor(2, promptText)
                TextColorHelper.applyTextColor(2, typingText)
                // Reuses the SRC_IN mode from the featured icon. Bubble icons take the border
                // colour, while arrow, write and featured icons take the accent colour.
                bubbleImage.setColorFilter(ColorPalette.getInstance().getBorderColor(2), mode)
                arrowImage.setColorFilter(ColorPalette.getInstance().getAccentColor(2), mode)
                writeIcon.setColorFilter(ColorPalette.getInstance().getAccentColor(2), mode)
                featuredIcon.setColorFilter(ColorPalette.getInstance().getAccentColor(2), mode)
                val cardPalette = ColorPalette.getInstance()
                // The card colour depends on the theme's ordinal.
                sortCard.setCardBackgroundColor(
                    cardPalette.getSurfaceColor(2)
                )
                lowerSeparator.bind(viewModel.appConfig)
                upperSeparator.bind(viewModel.appConfig)
                separatorThin.bind(viewModel.appConfig)
                clearState.bind(viewModel.appConfig)
                independentSeparator.bind(viewModel.appConfig)
                val featuredStyle = viewModel.appConfig
                featuredView.label.setTypeface(featuredStyle.fonts.semibold)
                featuredView.activeColor = Color.BLACK
                featuredView.colorIndex = 2
                featuredView.setActive(featuredView.active)
                val allCommentsStyle = viewModel.appConfig
                allCommentsView.labelView.setTypeface(allCommentsStyle.fonts.semibold)
                allCommentsView.activeColor = Color.BLACK
                allCommentsView.textState = 2
                allCommentsView.setActive(allCommentsView.active)
                poweredByView.poweredByView.setTextColor(ColorPalette.getInstance().getBorderColor(2))
                loadingView.applyTheme(viewModel.appConfig)
                ratingsPromptView.bind(viewModel.appConfig)
                skeletonFirst.setModel(viewModel.appConfig)
                skeletonSecond.setModel(viewModel.appConfig)
                skeletonThird.setModel(viewModel.appConfig)
                skeletonFourth.setModel(viewModel.appConfig)
                followView.applyTheme(viewModel.appConfig)
                // Rebinds all rows so the adapter's items pick up the theme just applied.
                commentsList.adapter!!.notifyDataSetChanged()
            }
            prepareViewModel()
            // Cancelling any earlier timer before starting a new one keeps a recreated view from
            // leaving a second timer running.
            countdown?.cancel()
            countdown = CommentsCountDownTimer(this, 1).start()
            // A listener is added only if an enclosing scroll view is found. Otherwise
            // scrollListener stays null and onDestroyView has nothing to remove.
            val scrollView = ScrollViewFragment.findScrollView(rootView)
            if (scrollView != null) {
                val listener = ScrollChangeListener(this, scrollView)
                scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
                scrollListener = listener
                scrollTarget = scrollView
            }
        }
    }

    /**
     * A count of 0 hides the badge. Counts 1 to 9 are shown as the digit, and anything above 9 is
     * capped, so 12 shows "+9". A negative count is shown as is, for example "-3".
     */
    fun updateBadge(count: Int) {
        if (!viewModel.isReady() || rootView == null) return
        badgeLayout.visibility = if (count == 0) View.GONE else View.VISIBLE
        if (count > 9) badgeCount.text = "+9"
        else badgeCount.text = count.toString()
    }

    /**
     * Does nothing without a navigator. Otherwise it forwards openProfilePressed with a holder
     * whose loader is built from the user's uuid.
     */
    fun handleProfileClick(user: UserResponse) {
        val currentViewModel = viewModel
        if (currentViewModel.navigator == null) return
        // OPEN PROFILE
        val avatarHolder = AvatarHolder()
        // UUID.fromString throws IllegalArgumentException if user.uuid is not a valid UUID.
        avatarHolder.loader = AvatarLoader(UUID.fromString(user.uuid))
        currentViewModel.navigator!!.forwardAction(CommentEvent.openProfilePressed, avatarHolder)
    }

    /**
     * Forwards writeNewCommentPressed through the navigator. If the user is not signed in, the
     * same holder and event are first stored on the view model as pending.
     */
    fun handleWriteComment(comment: CommentResponse) {
        val currentViewModel = viewModel
        if (currentViewModel.navigator == null) return
        // Throws if the content id is not a valid UUID.
        UUID.fromString(comment.contentUuid)
        val avatarHolder = AvatarHolder()
        val loggedIn = currentViewModel.messagingToken.isSignedIn()
        val event = CommentEvent.writeNewCommentPressed
        if (!loggedIn) {
            currentViewModel.pendingLoginHolder = avatarHolder
            currentViewModel.pendingEvent = event
        }
        // The event is forwarded whether or not the user is signed in. The pending pair stored
        // above is the only difference between the two cases.
        currentViewModel.navigator!!.forwardAction(event, avatarHolder)
    }

    /**
     * Chooses between a loading state, a signed-in state and a signed-out state. onViewCreated
     * calls it once, and callers can call it again after auth or loading changes.
     */
    fun updateActionState() {
        if (!viewModel.isReady() || rootView == null) return
        // While the comments load, only the loading view shows and every auth control is
        // hidden. The early return leaves the avatar and prompt text untouched.
        if (viewModel.allLoading) {
            loadingView.visibility = View.VISIBLE
            orText.visibility = View.GONE
            signUpText.visibility = View.GONE
            loginText.visibility = View.GONE
            greetingText.visibility = View.GONE
            return
        }
        loadingView.visibility = View.GONE
        // The user is null when nobody is logged in.
        val currentViewModel = viewModel
        val user = currentViewModel.messagingToken.d as UserResponse?
        ratingsPromptView.bindItem(user, currentViewModel.pendingDelete)
        // Needs both a signed-in token and a non-null user. A signed-in token without a user falls
        // through to the signed-out layout.
        if (viewModel.messagingToken.isSignedIn() && user != null) {
            orText.setVisibility(View.GONE)
            signUpText.setVisibility(View.GONE)
            loginText.setVisibility(View.GONE)
            greetingText.setVisibility(View.VISIBLE)
            // Joins the localized greeting, the user's name and "!" with no separator added here.
            greetingText.setText(AppContext2.localizedStrings.getString2(StringKey.greeting) + user.name + "!")
            val meta = viewModel.meta
            // The prompt text is rewritten only when there is no meta or the meta has not expired.
            // Otherwise it keeps whatever it showed before.
            if (meta == null || !meta.isExpired()) {
                promptText.setText(AppContext2.localizedStrings.getString2(StringKey.postPrompt) + ", " + user.name)
            }
            // The greeting layout is shown only for staff users.
            greetingLayout.visibility = if (user.isStaff()) View.VISIBLE else View.GONE
            // requireActivity throws when the fragment is detached, so the activity null check
            // must come first. Without a picture or an activity, the code falls back to the
            // initials avatar below.
            if (user.picLarge != null && activity != null) {
                Glide.with(requireActivity()).asDrawable().load(user.picLarge).circleCrop().into(avatarImage)
                // INVISIBLE rather than GONE keeps the space the avatar takes in the layout while
                // the loaded picture is shown.
                userAvatar.setVisibility(View.INVISIBLE)
                avatarImage.setVisibility(View.VISIBLE)
                avatarImage.setOnClickListener(CommentsClickListener(this, 0))
                return
            }
            avatarImage.setVisibility(View.INVISIBLE)
            userAvatar.setVisibility(View.VISIBLE)
            if (activity != null)
                // The avatar is bound at 25 dp only while attached; its theme and click listener
                // are set in either case.
                userAvatar.bind(user, DensityUtil.dpToPx(activity, 25f))
            userAvatar.applyTheme(viewModel.appConfig)
            userAvatar.setOnClickListener(CommentsClickListener(this, 1))
            return
        }
        // Signed-out layout: the login, sign-up and or controls are shown, while both avatars, the
        // greeting and the greeting layout are GONE.
        loginText.setVisibility(View.VISIBLE)
        signUpText.setVisibility(View.VISIBLE)
        orText.setVisibility(View.VISIBLE)
        userAvatar.setVisibility(View.GONE)
        avatarImage.setVisibility(View.GONE)
        greetingText.setVisibility(View.GONE)
        greetingLayout.setVisibility(View.GONE)
        val meta = viewModel.meta
        // Applies the same expiry rule as the signed-in branch, but the prompt has no name
        // appended.
        if (meta == null || !meta.isExpired()) {
            promptText.setText(AppContext2.localizedStrings.getString2(StringKey.postPrompt))
        }
    }
}
