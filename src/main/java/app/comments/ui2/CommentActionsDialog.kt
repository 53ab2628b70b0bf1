/*
 * Builds a bottom-sheet dialog of actions on one comment: a header shows the commenter's avatar,
 * name, a bulleted date, the author and a flagged notice, and a row of round buttons offers like,
 * dislike, share and report. onCreate feeds the fields commentInfo, commentId, userInfo, settings
 * and sdkUser into a ContainerViewModel, so callers must set them before the fragment is created,
 * and onViewCreated reads everything it shows from that view model. onResume fades the overlay in,
 * and dismissWithAnimation fades it out while sliding the sheet down, leaving the end of each
 * animation to DismissListener and SheetDismissListener. Button and overlay taps go to
 * CommentActionClickListener with an integer code (0 overlay, 1 like, 2 dislike, 3 share) or to
 * ReportClickListener, and drags on the sheet go to DialogTouchListener.
 */
package app.comments.ui2

import android.app.Application
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.R
import app.chat2.ContainerViewModel
import app.chat2.ContainerViewModelFactory
import app.picker.SheetDismissListener
import app.picker.DismissListener
import app.picker.DialogTouchListener
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFSeparatorView
import com.dorvolia.src.view.VFTextView
import comments2.ColorPalette
import comments2.LinkPair
import comments2.LinkedEntry
import comments2.TypefaceProvider
import sdk.AppContext2
import format.CountFormatter
import comment.CommentAction
import app.containerconfig.ContainerConfig.UserInfo
import app.locale.StringKey
import theme.TextColorHelper
import util.DensityUtil

open class CommentActionsDialog : DialogFragment() {
    lateinit var bottomSheet: RelativeLayout
    @JvmField
    var dragStartX = 0f
    /**
     * Assigned only after the sheet's first layout pass (see the post in onViewCreated), so it
     * reads 0 until then.
     */
    @JvmField
    var dragStartY = 0f
    lateinit var actionRow: LinearLayout
    lateinit var separatorView: VFSeparatorView
    lateinit var likeButton: RelativeLayout
    lateinit var dislikeButton: RelativeLayout
    lateinit var shareButton: RelativeLayout
    lateinit var reportButton: RelativeLayout
    lateinit var flagRow: RelativeLayout
    lateinit var flagIcon: VFImageView
    lateinit var flagLabel: VFTextView
    lateinit var likeIcon: VFImageView
    lateinit var dislikeIcon: VFImageView
    /**
     * These five inputs are read once, in onCreate, when copied onto the view-model factory;
     * assigning them after that does not reach the view model.
     */
    @JvmField
    var commentInfo: LinkedEntry? = null
    @JvmField
    var commentId: String? = null
    @JvmField
    var userInfo: LinkPair? = null
    @JvmField
    var settings: UserInfo? = null
    @JvmField
    var sdkUser: TypefaceProvider? = null
    /**
     * Source of every value the view shows, including the comment, the reactions and the fonts
     * taken from settings.
     */
    lateinit var viewModel: ContainerViewModel
    lateinit var shareIcon: VFImageView
    lateinit var reportIcon: VFImageView
    @JvmField
    var rootView: View? = null
    lateinit var authorView: VFTextView
    lateinit var userInfoLayout: View
    lateinit var avatarImage: VFImageView
    lateinit var overlayLayout: RelativeLayout
    lateinit var avatarView: UserAvatarView
    lateinit var nameView: VFTextView
    lateinit var dateView: VFTextView

    /**
     * setStyle has to run here, before the dialog is built, for the no-title style to take effect.
     * ViewModelProvider is scoped to this fragment, so the factory is only used when no
     * ContainerViewModel exists yet for it.
     */
    final override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)
        setStyle(STYLE_NO_TITLE, 2132018036)
        val applicationContext = AppContext2.context.applicationContext as Application
        val factory = ContainerViewModelFactory(this, null)
        factory.application = applicationContext
        factory.chatContent = this.commentInfo
        factory.containerId = this.commentId
        factory.articleMetadata = this.userInfo
        factory.containerSettings = this.settings
        factory.settings = this.sdkUser
        this.viewModel = ViewModelProvider(this, factory)[ContainerViewModel::class.java]
    }

    /**
     * Clearing the dim flag and making the window background transparent leaves the inflated
     * layout, including overlayLayout, as the only thing drawn behind the sheet.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_vf_report_bottom_sheet, container, false)
    }

    /**
     * Runs on every resume; once the overlay's alpha is already 1 the animation changes nothing.
     */
    final override fun onResume() {
        super.onResume()
        overlayLayout.animate().alpha(1.0f).setDuration(500)
    }

    /**
     * Assigns every lateinit view field; dismissWithAnimation and the theming block at the end
     * depend on them, so both would throw UninitializedPropertyAccessException if reached before
     * this runs.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        avatarImage = view.requireViewById(R.id.vf_avatar_image)
        avatarView = view.requireViewById(R.id.vf_avatar_view)
        val localViewModel = viewModel
        val localArgs = localViewModel.chatContent
        val localInnerArgs = localArgs.item
        val localPicture = localInnerArgs.picSmall
        // With a small picture, Glide loads it into avatarImage cropped to a circle; without one,
        // avatarView draws an avatar from the item at 25 dp.
        if (localPicture != null) {
            avatarImage.setVisibility(View.VISIBLE)
            avatarView.setVisibility(View.INVISIBLE)
            val localAvatarImage = avatarImage
            // Cleared first so no earlier bitmap stays visible while the new one loads.
            localAvatarImage.setImageBitmap(null)
            val localActivity = this.activity
            // Glide is given the activity here; if the fragment has no activity, the image simply
            // stays empty.
            if (localActivity != null) {
                com.bumptech.glide.Glide.with(localActivity).asBitmap().load(localPicture).circleCrop().into(localAvatarImage)
            }
        } else {
            avatarImage.setVisibility(View.INVISIBLE)
            avatarView.setVisibility(View.VISIBLE)
            avatarView.bind(localInnerArgs, DensityUtil.dpToPx(activity, 25.0f))
            avatarView.applyTheme(viewModel.settings)
        }
        nameView = view.requireViewById(R.id.vf_name_text)
        nameView.setText(viewModel.chatContent.source.content)
        var localSdkUser = viewModel.settings
        var localSdkUserInner = localSdkUser.fonts
        nameView.setTypeface(localSdkUserInner.regular)
        dateView = view.requireViewById(R.id.vf_date_text)
        val localStringBuilder = StringBuilder()
        // The date text is a bullet and a space followed by the formatted createdAt.
        localStringBuilder.append("\u2022 ")
        val localCommentDate = viewModel.chatContent.source.createdAt
        // createdAt must be non-null; the !! throws NullPointerException otherwise.
        val localFormattedDate = CountFormatter.format(localCommentDate!!)
        localStringBuilder.append(localFormattedDate)
        val localDateString = localStringBuilder.toString()
        dateView.setText(localDateString)
        localSdkUser = viewModel.settings
        localSdkUserInner = localSdkUser.fonts
        dateView.setTypeface(localSdkUserInner.regular)
        flagRow = view.requireViewById(R.id.vf_flag_row)
        flagIcon = view.requireViewById(R.id.vf_flag_icon)
        flagLabel = view.requireViewById(R.id.vf_flag_label)
        flagIcon.setImageResource(2131231657)
        val localFlagIcon: ImageView = flagIcon
        val localColorPalette = ColorPalette.getInstance()
        // SRC_IN keeps the icon's shape and replaces its colors with surface color 2.
        localFlagIcon.setColorFilter(localColorPalette.getSurfaceColor(2), PorterDuff.Mode.SRC_IN)
        val localFlagLabel = flagLabel
        localFlagLabel.setText(AppContext2.localizedStrings.getString2(StringKey.commentFlagged))
        localSdkUser = viewModel.settings
        localSdkUserInner = localSdkUser.fonts
        localFlagLabel.setTypeface(localSdkUserInner.regular)
        authorView = view.requireViewById(R.id.vf_author_text)
        authorView.setText(viewModel.chatContent.item.name)
        localSdkUser = viewModel.settings
        localSdkUserInner = localSdkUser.fonts
        authorView.setTypeface(localSdkUserInner.regular)
        likeButton = view.requireViewById(R.id.vf_like_button)
        likeIcon = view.requireViewById(R.id.vf_like_icon)
        val localLikeBackground = view.findViewById<RelativeLayout>(R.id.vf_like_background)
        // Each action button gets its own black oval GradientDrawable; a Drawable keeps a single
        // view callback, so the buttons do not share one instance.
        var localDrawable = GradientDrawable()
        val localBackgroundColor = Color.BLACK
        localDrawable.setColor(localBackgroundColor)
        localDrawable.setShape(GradientDrawable.OVAL)
        likeButton.setBackground(localDrawable)
        val localLikeIcon = likeIcon
        val localReactions = viewModel.chatContent.source.reactions
        val localReactionContains = localReactions.contains(CommentAction.like)
        // Picks one of two icon resources depending on whether the comment's reactions already
        // contain like; the dislike icon below is chosen the same way.
        val localLikeBitmapResource = if (localReactionContains) 2131231661 else 2131231662
        localLikeIcon.setImageResource(localLikeBitmapResource)
        // Code 1 is how the shared click listener tells like apart from dislike (2), share (3) and
        // the overlay (0).
        likeButton.setOnClickListener(CommentActionClickListener(this, 1))
        separatorView = view.requireViewById(R.id.vf_separator)
        dislikeButton = view.requireViewById(R.id.vf_dislike_button)
        dislikeIcon = view.requireViewById(R.id.vf_dislike_icon)
        val localDislikeBackground = view.findViewById<RelativeLayout>(R.id.vf_dislike_background)
        localDrawable = GradientDrawable()
        localDrawable.setColor(localBackgroundColor)
        localDrawable.setShape(GradientDrawable.OVAL)
        dislikeButton.setBackground(localDrawable)
        val dislikeIcon = dislikeIcon
        val reactions = viewModel.chatContent.source.reactions
        val reactionContains = reactions.contains(CommentAction.dislike)
        val dislikeBitmapResource = if (reactionContains) 2131231649 else 2131231650
        dislikeIcon.setImageResource(dislikeBitmapResource)
        dislikeButton.setOnClickListener(CommentActionClickListener(this, 2))
        val userInfoView = view.requireViewById<View>(R.id.vf_user_info_view)
        val localUserInfoView = userInfoView
        userInfoLayout = localUserInfoView
        shareButton = view.requireViewById(R.id.vf_share_button)
        shareIcon = view.requireViewById(R.id.vf_share_icon)
        val localShareBackground = view.findViewById<RelativeLayout>(R.id.vf_share_background)
        localDrawable = GradientDrawable()
        localDrawable.setColor(localBackgroundColor)
        localDrawable.setShape(GradientDrawable.OVAL)
        shareButton.setBackground(localDrawable)
        val shareIcon = shareIcon
        shareIcon.setImageResource(2131231658)
        shareButton.setOnClickListener(CommentActionClickListener(this, 3))
        bottomSheet = view.requireViewById(R.id.vf_bottom_sheet)
        // Posted so it runs after layout; reading y directly here would give the value from before
        // the sheet is positioned.
        bottomSheet.post { dragStartY = bottomSheet.y }
        bottomSheet.setOnTouchListener(DialogTouchListener(this, 3))
        overlayLayout = view.requireViewById(R.id.vf_overlay_layout)
        // Taps on the overlay around the sheet reach the shared listener with code 0.
        overlayLayout.setOnClickListener(CommentActionClickListener(this, 0))
        reportButton = view.requireViewById(R.id.vf_report_button)
        reportIcon = view.requireViewById(R.id.vf_report_icon)
        val localReportBackground = view.findViewById<RelativeLayout>(R.id.vf_report_background)
        localDrawable = GradientDrawable()
        localDrawable.setColor(localBackgroundColor)
        localDrawable.setShape(GradientDrawable.OVAL)
        reportButton.setBackground(localDrawable)
        reportIcon.setImageResource(2131231671)
        reportButton.setOnClickListener(ReportClickListener(this))
        actionRow = view.requireViewById(R.id.vf_action_row)
        // A weight sum of 4 sets the proportion each child's layout weight takes of the row's
        // width.
        actionRow.setWeightSum(4.0f)
        val localViewSelection = rootView
        if (localViewSelection == null) {
            return
        } else {
            // Theming: the sheet background and all four action icons use the same primary color
            // 2, and the four text views get text color 2.
            val localBottomSheetColor = ColorPalette.getInstance().getPrimaryColor(2)
            val localBottomSheetBackground = GradientDrawable()
            localBottomSheetBackground.setColor(localBottomSheetColor)
            localBottomSheetBackground.setShape(GradientDrawable.RECTANGLE)
            val localBackgroundRadius = DensityUtil.dpToPx(activity, 20.0f)
            // Only the top corners of the sheet are rounded.
            val localRect = floatArrayOf(localBackgroundRadius, localBackgroundRadius, localBackgroundRadius, localBackgroundRadius, 0.0f, 0.0f, 0.0f, 0.0f)
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the four leading values round the two top corners.
            localBottomSheetBackground.setCornerRadii(localRect)
            val bottomSheet = bottomSheet
            bottomSheet.setBackground(localBottomSheetBackground)
            val localThemedDislikeIcon = dislikeIcon
            val colorPalette = ColorPalette.getInstance().getPrimaryColor(2)
            // SRC_IN tints each icon with primary color 2 while keeping its shape, so the icons
            // show in that color against their black oval backgrounds.
            localThemedDislikeIcon.setColorFilter(colorPalette, PorterDuff.Mode.SRC_IN)
            val localThemedReportIcon = reportIcon
            val colorPaletteInstance = ColorPalette.getInstance()
            val reportPrimaryColor = colorPaletteInstance.getPrimaryColor(2)
            localThemedReportIcon.setColorFilter(reportPrimaryColor, PorterDuff.Mode.SRC_IN)
            val dismissButtonElseComponent = shareIcon
            val dismissButtonElseProvider = ColorPalette.getInstance()
            val dismissButtonElseColor = dismissButtonElseProvider.getPrimaryColor(2)
            dismissButtonElseComponent.setColorFilter(dismissButtonElseColor, PorterDuff.Mode.SRC_IN)
            val localThemedTranslationIcon = likeIcon
            val localLikeIconPrimaryColor = ColorPalette.getInstance().getPrimaryColor(2)
            localThemedTranslationIcon.setColorFilter(localLikeIconPrimaryColor, PorterDuff.Mode.SRC_IN)
            val localThemedNameView = nameView
            // Same color index 2 as the icon tints, applied through TextColorHelper to the name,
            // author, date and flag texts.
            TextColorHelper.applyTextColor(2, localThemedNameView)
            val localThemedAuthorView = authorView
            TextColorHelper.applyTextColor(2, localThemedAuthorView)
            val localThemedDateView = dateView
            TextColorHelper.applyTextColor(2, localThemedDateView)
            val localThemedReactionView = flagLabel
            TextColorHelper.applyTextColor(2, localThemedReactionView)
            return
        }
    }

    companion object {
        // Fades out the overlay and slides the bottom sheet out of view.
        @JvmStatic
        fun dismissWithAnimation(dialog: CommentActionsDialog) {
            // Needs onViewCreated to have run, since overlayLayout and bottomSheet are lateinit.
            dialog.overlayLayout.clearAnimation()
            dialog.overlayLayout.animate().alpha(0.0f).setDuration(500).setListener(DismissListener(3))
            dialog.bottomSheet.clearAnimation()
            // Moving down by the sheet's own height puts it fully below where it was laid out; a
            // 600 px sheet ends 600 px lower. Both animations last 500 ms and run together, and
            // only the sheet's listener receives the dialog.
            dialog.bottomSheet.animate().translationY(dialog.bottomSheet.height.toFloat()).setDuration(500).setListener(SheetDismissListener(dialog))
        }
    }
}
