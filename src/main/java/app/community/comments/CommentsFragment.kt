/*
 * Screen for writing a review or a conversation post, chosen by the view model's tab. onCreate
 * copies the fragment's theme, repository, conversationId and sessionInfo into a
 * ContentUpdateLambda factory, so those fields must be set before onCreate runs. It then fetches
 * the EventDispatcher view model and points it back at this fragment. onViewCreated finds every
 * view, shows only the container and input that match the tab, and applies fonts, palette colors
 * and the placeholder theme. getInputText and updateAvatarImage read or write views that
 * onViewCreated assigns, so they are usable only after it has run.
 */
package app.community.comments

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import app.consent5.ScrollViewFragment
import app.R
import sdk.AppContext2
import theme.TextColorHelper
import app.feed3.ContainerFragment
import lang.LanguageIndexer
import app.locale.StringKey
import app.user2.UserResponse
import util.DensityUtil
import com.bumptech.glide.Glide
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFButton
import com.dorvolia.src.view.VFEditText
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFRatingBar
import com.dorvolia.src.view.VFSeparatorView
import com.dorvolia.src.view.VFSkeletonView
import com.dorvolia.src.view.VFTextView
import comments2.ColorPalette
import comments2.ContentTab
import comments2.LinkPair
import comments2.Placeholder
import comments2.TypefaceProvider

class CommentsFragment : ScrollViewFragment() {
    /**
     * Assigned in onCreate. Any read before that, such as getInputText, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EventDispatcher
    lateinit var rootView: View
    /**
     * This and the next three fields are read only once, in onCreate. Changing them later does not
     * reach the factory or an existing view model.
     */
    var theme: Placeholder? = null
    var repository: LinkPair? = null
    var conversationId: String? = null
    var sessionInfo: TypefaceProvider? = null
    /**
     * Copied onto the view model in every onCreate, so a value set afterwards is not seen until
     * the fragment is recreated.
     */
    var eventListener: ContainerFragment? = null
    /**
     * All lateinit views are assigned in onViewCreated by findViewById with !!, which throws if
     * the layout lacks the id.
     */
    lateinit var titleView: VFTextView
    lateinit var subtitleView: VFTextView
    lateinit var timestampText: VFTextView
    lateinit var nameText: VFTextView
    lateinit var captionView: VFTextView
    lateinit var avatarImage: VFImageView
    lateinit var titleSkeleton: VFSkeletonView
    lateinit var bodySkeleton: VFSkeletonView
    lateinit var footerSkeleton: VFSkeletonView
    lateinit var authorAvatar: UserAvatarView
    lateinit var dividerView: VFSeparatorView
    lateinit var photoImage: VFImageView
    lateinit var fallbackAvatar: UserAvatarView
    lateinit var reviewInput: VFEditText
    lateinit var conversationInput: VFEditText
    lateinit var reviewsContainer: RelativeLayout
    lateinit var conversationContainer: RelativeLayout
    lateinit var actionContainer: RelativeLayout
    lateinit var emptyStateText: VFTextView
    lateinit var titleContainer: RelativeLayout
    lateinit var ratingBar: VFRatingBar
    lateinit var footerDivider: VFSeparatorView
    lateinit var postButton: VFButton

    fun getInputText(): String {
        // A tab ordinal of 1 reads the review input. Every other ordinal reads the conversation
        // input, even if that input was never filled in.
        return if (viewModel.tab.ordinal == 1) reviewInput.text.toString() else conversationInput.text.toString()
    }

    fun updateAvatarImage() {
        // Returns early while the fragment is not attached, because both Glide and requireActivity
        // need the activity.
        if (activity == null) return

        val session = viewModel.userSession
        // A null d passes the nullable cast and leads to the signed-out branch. A value of any
        // other type throws ClassCastException.
        val user = session.d as UserResponse?

        if (session.isSignedIn() && user != null) {
            // A signed-in user with picLarge gets that image circle-cropped into photoImage, and
            // the fallback is hidden. Without picLarge, the fallback avatar is shown and bound at
            // 25 dp converted to pixels.
            if (user.picLarge != null && activity != null) {
                Glide.with(requireActivity()).load(user.picLarge).circleCrop().into(photoImage)
                photoImage.visibility = View.VISIBLE
                fallbackAvatar.visibility = View.GONE
            } else {
                photoImage.visibility = View.GONE
                fallbackAvatar.visibility = View.VISIBLE
                if (activity != null) {
                    fallbackAvatar.bind(user, DensityUtil.dpToPx(requireActivity(), 25.0f))
                }
            }
        } else {
            // Signed out, or no user object: photoImage shows the bundled empty-avatar drawable
            // and the fallback stays hidden.
            fallbackAvatar.visibility = View.GONE
            photoImage.visibility = View.VISIBLE
            if (activity != null) {
                Glide.with(requireActivity()).load(R.drawable.community_empty_avatar).circleCrop()
                    .into(photoImage)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val app = AppContext2.context.applicationContext as Application
        // The factory receives the application and the four configuration fields.
        // ViewModelProvider calls it only when no EventDispatcher is stored yet under the key
        // below.
        val factoryOwner = ContentUpdateLambda(this, null, 0).apply {
            application = app
            theme = this@CommentsFragment.theme
            conversationId = this@CommentsFragment.conversationId
            repository = this@CommentsFragment.repository
            sessionInfo = this@CommentsFragment.sessionInfo
        }
        viewModel = ViewModelProvider.create(viewModelStore, factoryOwner, defaultViewModelCreationExtras).let { provider ->
            val canonicalName = EventDispatcher::class.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // This key follows the format ViewModelProvider builds for a class lookup, so this
            // lookup and a plain class lookup on the same store return the same instance.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            val candidate = provider[key, EventDispatcher::class]
            // Reassigned on every onCreate, because a view model kept across recreation would
            // otherwise still hold the old fragment and listener.
            candidate.fragment = this
            candidate.eventListener = eventListener
            candidate.owner = this
            candidate
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.comments_v2_fragment_comments, container, false)
    }

    /**
     * Suppresses the warning for setBackgroundDrawable, which is deprecated and used below for the
     * review border.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // The keyboard opens on entry, and the window resizes so the input and post button stay
        // above it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        titleView = rootView.findViewById(R.id.tvTitle)!!
        titleView.typeface = viewModel.placeholder.fonts.bold

        timestampText = rootView.findViewById(R.id.tvTimeStamp)!!
        timestampText.typeface = viewModel.placeholder.fonts.bold
        nameText = rootView.findViewById(R.id.tvName)!!
        nameText.typeface = viewModel.placeholder.fonts.bold
        titleContainer = rootView.findViewById(R.id.rlTitle)!!

        subtitleView = rootView.findViewById(R.id.tvSubtitle)!!
        subtitleView.typeface = viewModel.placeholder.fonts.regular

        avatarImage = rootView.findViewById(R.id.ivAvatar)!!
        captionView = rootView.findViewById(R.id.tvCaption)!!
        captionView.typeface = viewModel.placeholder.fonts.italic

        titleSkeleton = rootView.findViewById(R.id.title_skeleton)!!
        titleSkeleton.setShape(1)

        bodySkeleton = rootView.findViewById(R.id.body_skeleton)!!
        footerSkeleton = rootView.findViewById(R.id.footer_skeleton)!!
        dividerView = rootView.findViewById(R.id.divider)!!

        authorAvatar = rootView.findViewById(R.id.ivPhoto)!!

        postButton = rootView.findViewById(R.id.btnPost)!!
        // The button starts disabled. Its label comes from the localized strings under
        // StringKey.postAction.
        postButton.setEnabled(false)
        postButton.setTextColor(Color.WHITE)
        postButton.setText(AppContext2.localizedStrings.getString2(StringKey.postAction))

        reviewsContainer = rootView.findViewById(R.id.rlReviewsContainer)!!
        // Exactly one container is visible when tab is reviews or conversations. Any other tab
        // value hides both.
        reviewsContainer.setVisibility(if (viewModel.tab == ContentTab.reviews) View.VISIBLE else View.GONE)

        conversationContainer = rootView.findViewById(R.id.rl_conversations)!!
        conversationContainer.setVisibility(if (viewModel.tab == ContentTab.conversations) View.VISIBLE else View.GONE)

        emptyStateText = rootView.findViewById(R.id.tv_empty_state)!!
        actionContainer = rootView.findViewById(R.id.rlAction)!!
        footerDivider = rootView.findViewById(R.id.footer_divider)!!

        reviewInput = rootView.findViewById(R.id.etInput)!!
        conversationInput = rootView.findViewById(R.id.etConversationInput)!!

        // A single watcher is attached only to the active input. The other input gets no hint,
        // saved text, focus or listener.
        val watcher = InputWatcher(this)
        if (viewModel.tab == ContentTab.reviews) {
            reviewInput.setHint(viewModel.hint())
            // Restores any draft the view model kept, so text survives the view being recreated.
            reviewInput.setText(viewModel.savedText())
            // Focus on the active input, together with SOFT_INPUT_STATE_VISIBLE above, is what
            // makes the keyboard appear.
            reviewInput.requestFocus()
            reviewInput.addTextChangedListener(watcher)
        } else {
            conversationInput.setHint(viewModel.hint())
            conversationInput.setText(viewModel.savedText())
            conversationInput.requestFocus()
            conversationInput.addTextChangedListener(watcher)
        }

        ratingBar = rootView.findViewById(R.id.rating_bar)!!
        ratingBar.setNumStars(5)

        photoImage = rootView.findViewById(R.id.ivPhotoUrl)!!
        fallbackAvatar = rootView.findViewById(R.id.cavFallbackAvatar)!!
        postButton.setOnClickListener(PostClickListener(this))
        // This call must come after photoImage and fallbackAvatar are assigned just above, because
        // updateAvatarImage writes to both.
        updateAvatarImage()

        rootView.findViewById<View>(R.id.main_layout)!!
            .setBackgroundColor(ColorPalette.getInstance().getBackgroundColor())
        TextColorHelper.applyTextColor(2, titleView)
        TextColorHelper.applyTextColor(2, subtitleView)
        captionView.setTextColor(ColorPalette.getInstance().getMutedColor(2))
        conversationInput.setHintTextColor(ColorPalette.getInstance().getBorderColor(2))

        // A non-zero LanguageIndexer.ordinalOf(2) selects the alternate palette entries; the same
        // rule sets both inputs' text color and the review border.
        conversationInput.setTextColor(run {
            val palette = ColorPalette.getInstance()
            palette.getPrimaryColor(2)
        })

        reviewInput.setHintTextColor(ColorPalette.getInstance().getBorderColor(2))
        reviewInput.setTextColor(run {
            val palette = ColorPalette.getInstance()
            palette.getPrimaryColor(2)
        })

        nameText.setTextColor(ColorPalette.getInstance().getMutedColor(2))
        timestampText.setTextColor(ColorPalette.getInstance().getMutedColor(2))

        // The review input's border is a rectangle with a 1 dp stroke and 4 dp corners, converted
        // to pixels for the current context. It uses borderLight when LanguageIndexer.ordinalOf(2)
        // is non-zero and borderDark when it is zero.
        reviewInput.setBackgroundDrawable(GradientDrawable().apply {
            setStroke(
                DensityUtil.dpToPx(requireContext(), 1.0f).toInt(),
                if (LanguageIndexer.ordinalOf(2) != 0) {
                    ColorPalette.getInstance().borderLight
                } else {
                    ColorPalette.getInstance().borderDark
                }
            )
            shape = GradientDrawable.RECTANGLE
            cornerRadius = DensityUtil.dpToPx(requireContext(), 4.0f)
        })

        // The placeholder theme is applied last, after the colors set above. The review input gets
        // no applyTheme call; its look comes only from the stroke drawable.
        authorAvatar.applyTheme(viewModel.placeholder)
        fallbackAvatar.applyTheme(viewModel.placeholder)
        dividerView.bind(viewModel.placeholder)
        footerDivider.bind(viewModel.placeholder)
        titleSkeleton.setModel(viewModel.placeholder)
        bodySkeleton.setModel(viewModel.placeholder)
        footerSkeleton.setModel(viewModel.placeholder)
        conversationInput.applyTheme(viewModel.placeholder)
        postButton.applyTheme(viewModel.placeholder)
    }
}
