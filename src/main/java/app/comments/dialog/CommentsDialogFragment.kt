/*
 * Shows two comments from a view model in two containers inside a dialog with no title, no dimming
 * and a transparent window background: the first comment comes from config.item and config.source,
 * the second from config.next. onCreate builds the view model from commentConfig and userSession,
 * so both must be set before the fragment is created. onCreateView prepares the window and
 * inflates the layout, and onViewCreated looks up every view, fills in text, fonts and pictures,
 * and installs the tap, touch and layout handlers. onResume fades the left container in, and
 * dismissWithAnimation fades it out while sliding the right container down, so every view field
 * stays null until onViewCreated has run.
 */
package app.comments.dialog

import app.R
import app.chat.ChatViewModelFactory
import app.picker.DismissListener
import app.picker.SheetDismissListener
import app.picker.DialogTouchListener
import sdk.AppContext2
import util.DensityUtil
import theme.TextColorHelper
import comments2.LinkedEntry
import comments2.ColorPalette
import comments2.TypefaceProvider
import format.CountFormatter
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFTextView

/**
 * Dialog showing two comments, each with its author, date and text.
 */
open class CommentsDialogFragment : DialogFragment() {

    /**
     * Holds the view passed to onViewCreated, and the view lookups after the first one go through
     * it.
     */
    @JvmField
    var rootView: View? = null
    @JvmField
    var viewModel: SdkViewModel? = null
    /**
     * Read only in onCreate, where it is handed to the factory as initialArg, so setting it after
     * onCreate does not reach the view model.
     */
    @JvmField
    var commentConfig: LinkedEntry? = null
    /**
     * Handed to the factory as settings in onCreate, so like commentConfig it must be set before
     * the fragment is created.
     */
    @JvmField
    var userSession: TypefaceProvider? = null

    // Avatar Views
    @JvmField
    var avatarRight: UserAvatarView? = null
    @JvmField
    var avatarLeft: UserAvatarView? = null
    @JvmField
    var profileImageRight: VFImageView? = null
    @JvmField
    var profileImageLeft: VFImageView? = null

    // Text Views
    @JvmField
    var userNameRight: VFTextView? = null
    @JvmField
    var timestampRight: VFTextView? = null
    @JvmField
    var bodyRight: VFTextView? = null
    @JvmField
    var userNameLeft: VFTextView? = null
    @JvmField
    var timestampLeft: VFTextView? = null
    @JvmField
    var bodyLeft: VFTextView? = null

    // Layout Views
    @JvmField
    var separatorLeft: View? = null
    @JvmField
    var separatorRight: View? = null
    @JvmField
    var containerRight: RelativeLayout? = null
    @JvmField
    var containerLeft: RelativeLayout? = null
    @JvmField
    var overlayLeft: RelativeLayout? = null
    @JvmField
    var overlayRight: RelativeLayout? = null

    // Gesture Tracking
    @JvmField
    var startEventX = 0f
    @JvmField
    var startEventY = 0f

    companion object {
        /**
         * Static so that code holding only the fragment can start the exit. Both containers are
         * dereferenced with !!, so this must not run before onViewCreated. clearAnimation stops
         * any running view Animation before the property animations start. The two 500 ms
         * animations run in parallel: the left container fades to transparent while the right one
         * moves down by its own height (an 800 px tall container moves 800 px, ending just below
         * where it started), with SheetDismissListener attached to the slide.
         */
        @JvmStatic
        fun dismissWithAnimation(commentsDialogFragment: CommentsDialogFragment) {
            commentsDialogFragment.containerLeft!!.clearAnimation()
            commentsDialogFragment.containerLeft!!.animate()
                    .alpha(0.0f)
                    .setDuration(500)
                    .setListener(DismissListener(5)
            )
            commentsDialogFragment.containerRight!!.clearAnimation()
            commentsDialogFragment.containerRight!!.animate()
                    .translationY(
                        commentsDialogFragment.containerRight!!.height.toFloat()
                )
                    .setDuration(500)
                    .setListener(SheetDismissListener(commentsDialogFragment))
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(
            STYLE_NO_TITLE, R.style.DialogTheme)
        val application = AppContext2.context.applicationContext as Application

        // The provider is scoped to this fragment, so the same SdkViewModel is returned while the
        // fragment lives. The factory is configured through apply with the application,
        // commentConfig and userSession before get creates the view model.
        viewModel = ViewModelProvider(
            this@CommentsDialogFragment, ChatViewModelFactory(this, null, 1).apply {
                this.application = application; initialArg = commentConfig; settings = userSession }
        ).get(
            SdkViewModel::class.java
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The window feature has to be requested before the dialog gets its content, which happens
        // after this method returns the view. Clearing FLAG_DIM_BEHIND keeps the screen behind
        // from darkening, and the transparent background leaves only the layout's own backgrounds
        // visible, such as the rounded right container.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.clearFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        return inflater.inflate(
            R.layout.dialog_fragment_comments, container, false
        )
    }

    final override fun onResume() {
        super.onResume()

        // Runs on every resume and fades the left container to full opacity over 500 ms. If it is
        // already opaque, nothing visible changes.
        containerLeft!!.animate().alpha(1.0f).setDuration(500)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        // First comment
        timestampLeft = view.findViewById<VFTextView>(2131363956)
        userNameLeft = rootView!!.findViewById<VFTextView>(2131363958)
        bodyLeft = rootView!!.findViewById<VFTextView>(2131363955)
        avatarLeft = rootView!!.findViewById<UserAvatarView>(2131363954)
        profileImageLeft = rootView!!.findViewById<VFImageView>(2131363957)
        userNameLeft!!.setText(viewModel!!.config.item.name)
        userNameLeft!!.setTypeface(viewModel!!.session.fonts.semibold)
        bodyLeft!!.setTypeface(viewModel!!.session.fonts.regular)
        bodyLeft!!.setText(viewModel!!.config.source.content)
        // The date is shown as a bullet and a space followed by CountFormatter's text for
        // createdAt.
        timestampLeft!!.setText("\u2022 " + CountFormatter.format(viewModel!!.config.source.createdAt))
        timestampLeft!!.setTypeface(viewModel!!.session.fonts.semibold)
        // A small picture URL wins over the generated avatar, and only one of the two views is
        // made visible. The bitmap is cleared first so an earlier picture does not show while
        // Glide loads. The load is skipped when the fragment has no activity.
        if (viewModel!!.config.item.picSmall != null) {
            profileImageLeft!!.visibility = View.VISIBLE
            avatarLeft!!.visibility = View.GONE
            profileImageLeft!!.setImageBitmap(null)
            if (activity != null) {
                Glide.with(activity!!).asBitmap().load(viewModel!!.config.item.picSmall).circleCrop().into(profileImageLeft!!)
            }
        } else {
            profileImageLeft!!.visibility = View.GONE
            avatarLeft!!.visibility = View.VISIBLE
            // The avatar gets the item itself and a size of 25 dp passed through
            // DensityUtil.dpToPx, then the session's theme.
            avatarLeft!!.bind(viewModel!!.config.item, DensityUtil.dpToPx(activity, 25f))
            avatarLeft!!.applyTheme(viewModel!!.session)
        }

        // Layout
        separatorLeft = rootView!!.findViewById<View>(2131363960)
        containerLeft = rootView!!.findViewById<RelativeLayout>(2131363945)
        // Tapping the left container starts the animated dismissal.
        containerLeft!!.setOnClickListener { dismissWithAnimation(this) }
        containerRight = rootView!!.findViewById<RelativeLayout>(2131363946)
        // post queues LayoutTask on the view's message queue, so it runs after this method returns
        // rather than during it.
        containerRight!!.post(LayoutTask(this, 0))
        // This plain color is replaced at the end of this method by the rounded drawable set on
        // the same container.
        containerRight!!.setBackgroundColor(ColorPalette.getInstance().getBackgroundColor())
        containerRight!!.setOnTouchListener(DialogTouchListener(this, 5))
        separatorRight = rootView!!.findViewById<View>(2131363953)
        separatorRight!!.setBackgroundColor(viewModel!!.session.settings.lineHeight)
        overlayLeft = rootView!!.findViewById<RelativeLayout>(2131363959)
        overlayRight = rootView!!.findViewById<RelativeLayout>(2131363952)

        // Second comment
        timestampRight = rootView!!.findViewById<VFTextView>(2131363949)
        userNameRight = rootView!!.findViewById<VFTextView>(2131363951)
        bodyRight = rootView!!.findViewById<VFTextView>(2131363948)
        avatarRight = rootView!!.findViewById<UserAvatarView>(2131363947)
        profileImageRight = rootView!!.findViewById<VFImageView>(2131363950)
        userNameRight!!.setText(viewModel!!.config.next.item.name)
        bodyRight!!.setText(viewModel!!.config.next.source.content)
        timestampRight!!.setText("\u2022 " + CountFormatter.format(viewModel!!.config.next.source.createdAt))
        bodyRight!!.setTypeface(viewModel!!.session.fonts.regular)
        userNameRight!!.setTypeface(viewModel!!.session.fonts.semibold)
        timestampRight!!.setTypeface(viewModel!!.session.fonts.semibold)
        // Same choice as for the first comment, this time using config.next: the picture URL wins
        // over the generated avatar, and Glide loads it only while an activity is attached.
        if (viewModel!!.config.next.item.picSmall != null) {
            profileImageRight!!.visibility = View.VISIBLE
            avatarRight!!.visibility = View.GONE
            profileImageRight!!.setImageBitmap(null)
            if (activity != null) {
                Glide.with(activity!!).asBitmap().load(viewModel!!.config.next.item.picSmall).circleCrop().into(profileImageRight!!)
            }
        } else {
            profileImageRight!!.visibility = View.GONE
            avatarRight!!.visibility = View.VISIBLE
            avatarRight!!.bind(viewModel!!.config.next.item, DensityUtil.dpToPx(activity, 25f))
            avatarRight!!.applyTheme(viewModel!!.session)
        }
        // A second LayoutTask, created with 1, is queued on the right picture view and runs later
        // in the same way as the one on containerRight.
        profileImageRight!!.post(LayoutTask(this, 1))

        // Apply Theme
        if (rootView == null) return
        val color = ColorPalette.getInstance().getPrimaryColor(2)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(color)
        gradientDrawable.setShape(GradientDrawable.RECTANGLE)
        // setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The first four values are 20 dp and the last four are 0, so only the top
        // corners are rounded, for example 60 px at a density of 3.
        val attachTopRect = DensityUtil.dpToPx(activity, 20f)
        val attachBottomRect = 0f
        gradientDrawable.setCornerRadii(
            floatArrayOf(
                attachTopRect,
                attachTopRect,
                attachTopRect,
                attachTopRect,
                attachBottomRect,
                attachBottomRect,
                attachBottomRect,
                attachBottomRect
            )
        )
        containerRight!!.setBackground(gradientDrawable)
        // All six text views receive the same argument 2 that the background color was fetched
        // with.
        TextColorHelper.applyTextColor(2, timestampRight)
        TextColorHelper.applyTextColor(2, bodyRight)
        TextColorHelper.applyTextColor(2, userNameRight)
        TextColorHelper.applyTextColor(2, timestampLeft)
        TextColorHelper.applyTextColor(2, bodyLeft)
        TextColorHelper.applyTextColor(2, userNameLeft)
    }
}
