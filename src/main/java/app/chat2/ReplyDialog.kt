/*
 * Shows a reply sheet as a dialog fragment. onCreate passes the caller's fields to a
 * ContainerViewModelFactory and gets the ContainerViewModel from it. onCreateView strips the
 * dialog window of its title, dimming and background, then inflates the layout. onViewCreated
 * looks up the view fields and fills them from the view model's chatContent, parentContent and
 * settings, then restyles the sheet from ColorPalette. onResume fades the backdrop in, and
 * animateOut fades it out while sliding the sheet down; both use lateinit views, so onViewCreated
 * must have run first.
 */
package app.chat2

import android.annotation.SuppressLint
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
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.app.util.DeferredAction
import app.core.AppContext2
import app.dispatch.ComposeNodeHelper
import app.picker.DialogDismissListener
import app.picker.DismissListener
import app.picker.ViewTouchListener
import app.locale.StringKey
import app.user.UserModels.UserInfo
import app.user2.UserResponse
import app.network.error.ClickListener
import util.DensityUtil

import com.bumptech.glide.Glide
import com.dorvolia.src.view.UserAvatarView
import com.dorvolia.src.view.VFEditText
import com.dorvolia.src.view.VFImageView
import com.dorvolia.src.view.VFLoadingView
import com.dorvolia.src.view.VFTextView

import comments2.ColorPalette
import comments2.LinkPair
import comments2.LinkedEntry
import comments2.TypefaceProvider

/**
 * Reply sheet over a conversation. The caller must set conversation, author, sourceId, config and
 * settings before the first onCreate, which reads them; on recreation the retained view model is used.
 */
open class ReplyDialog : DialogFragment() {
    /**
     * animateOut starts two 500 ms animations at the same time. The backdrop fades to alpha 0
     * while the sheet moves down by its own height. It reads backdrop and sheetContainer, so
     * calling it before onViewCreated throws UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        fun animateOut(d: ReplyDialog) {
            d.backdrop.clearAnimation()
            d.backdrop.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(DismissListener(1))

            // The sheet moves down by its measured height, so a sheet 600 px tall ends 600 px
            // below where it rests.
            d.sheetContainer.clearAnimation()
            d.sheetContainer.animate()
                .translationY(d.sheetContainer.height.toFloat())
                .setDuration(500)
                .setListener(DialogDismissListener(d, 1))
        }
    }

    /**
     * Assigned in onCreate through ViewModelProvider, so a recreated fragment gets back the
     * instance that was retained.
     */
    lateinit var viewModel: ContainerViewModel

    /**
     * Read only in onCreate, and only when all five have been set.
     */
    lateinit var conversation: LinkedEntry
    lateinit var author: UserInfo
    lateinit var sourceId: String
    lateinit var config: LinkPair
    lateinit var settings: TypefaceProvider

    /**
     * Every view reference below is assigned in onViewCreated, and reading one earlier throws.
     */
    lateinit var inputField: VFEditText
    lateinit var authorAvatar: UserAvatarView
    lateinit var quoteAvatar: UserAvatarView

    lateinit var authorImage: VFImageView
    lateinit var quoteImage: VFImageView
    lateinit var titleText: VFTextView
    lateinit var divider: View
    lateinit var counterText: VFTextView
    lateinit var buttonBar: RelativeLayout
    lateinit var replyingToText: VFTextView
    lateinit var separator: View
    lateinit var sheetContainer: RelativeLayout
    lateinit var backdrop: RelativeLayout
    lateinit var sendButton: RelativeLayout
    lateinit var sendIcon: VFImageView
    lateinit var loadingView: VFLoadingView

    var dragStartY = 0f
    var sheetOffset = 0f
    var rootView: View? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the host activity's window so the focused input stays visible, instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // setStyle must run before the dialog is built, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2132018036)

        val factory = ContainerViewModelFactory(this, null)

        // The factory gets all five values or none of them. If any field is unset, for example
        // after the fragment is recreated, only an already retained view model carries the data.
        if (::conversation.isInitialized && ::author.isInitialized && ::sourceId.isInitialized &&
            ::config.isInitialized && ::settings.isInitialized
        ) {
            // The mapping is not by name: author goes into containerSettings and config goes into
            // articleMetadata.
            factory.chatContent = conversation
            factory.containerSettings = author
            factory.containerId = sourceId
            factory.articleMetadata = config
            factory.settings = settings
        }

        // The provider calls the factory only when no model is stored for this fragment. Otherwise
        // it returns the stored model and ignores the values set above.
        viewModel = ViewModelProvider(this, factory).get(ContainerViewModel::class.java)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs before the returned view becomes the dialog's content, and
        // requestWindowFeature requires that order. The !! calls throw if there is no dialog.
        getDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With the window's dimming and background removed, the only shade shown is the layout's
        // backdrop, whose alpha onResume and animateOut animate.
        getDialog()!!.getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        getDialog()!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(2131558507, container, false)
    }

    final override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to the screen repeats the fade; if alpha is
        // already 1, nothing visibly changes.
        backdrop.animate()
            .alpha(1f)
            .setDuration(500)
    }

    @SuppressLint("ResourceType")
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view

        inputField = view.findViewById(2131362116)

        inputField.b(viewModel.settings)
        inputField.setTypeface(viewModel.settings.fonts.primary)
        inputField.setHint(AppContext2.strings.getString2(StringKey.writeMessage))
        inputField.addTextChangedListener(TextChangeWatcher(this, 0))

        authorAvatar = view.findViewById(2131362113)
        authorImage = view.findViewById(2131362117)

        // The unchecked cast throws ClassCastException if d holds a type other than UserResponse.
        val u = viewModel.chatContent.d as UserResponse

        // In every branch exactly one of authorAvatar and authorImage is visible. INVISIBLE keeps
        // the hidden view's space in the layout.
        if (viewModel.chatContent.B()) {
            // Glide needs the activity as its context. If the fragment is detached, the visibility
            // still switches but no image is loaded.
            if (u.picLarge != null && activity != null) {
                Glide.with(activity!!)
                    .a()
                    .load(u.picLarge)
                    .b()
                    .into(authorImage)

                authorAvatar.setVisibility(View.INVISIBLE)
                authorImage.setVisibility(View.VISIBLE)
            } else {
                authorImage.setVisibility(View.INVISIBLE)
                authorAvatar.setVisibility(View.VISIBLE)

                // The avatar view is sized with 25 dp passed through DensityUtil.dpToPx.
                authorAvatar.c(
                    u,
                    DensityUtil.dpToPx(requireContext(), 25f)
                )

                authorAvatar.a(viewModel.settings)
            }
        } else {
            authorAvatar.setVisibility(View.INVISIBLE)
            authorImage.setVisibility(View.VISIBLE)

            if (activity != null) {
                Glide.with(activity!!)
                    .load(2131231023)
                    .b()
                    .into(authorImage)
            }
        }

        replyingToText = view.findViewById(2131362129)

        // The text is built as the replyingTo label, one space, then the parent user's name.
        replyingToText.setText(AppContext2.strings.getString2(StringKey.replyingTo) + " " + viewModel.parentContent.user.name)

        replyingToText.setTypeface(viewModel.settings.fonts.secondary)

        quoteImage = view.findViewById(2131362122)
        quoteAvatar = view.findViewById(2131362120)

        // The quoted user follows the same rule: use the large picture when one exists, otherwise
        // draw the avatar view.
        if (viewModel.parentContent.user.picLarge != null) {
            quoteImage.setVisibility(View.VISIBLE)
            quoteAvatar.setVisibility(View.INVISIBLE)

            // Clearing the bitmap first means no old picture shows while Glide loads, or when no
            // activity is available and nothing loads.
            quoteImage.setImageBitmap(null)

            if (activity != null) {
                Glide.with(activity!!)
                    .a()
                    .load(viewModel.parentContent.user.picLarge)
                    .b()
                    .into(quoteImage)
            }
        } else {
            quoteImage.setVisibility(View.INVISIBLE)
            quoteAvatar.setVisibility(View.VISIBLE)

            quoteAvatar.c(
                viewModel.parentContent.user,
                DensityUtil.dpToPx(
                    activity,
                    25f
                )
            )

            quoteAvatar.a(viewModel.settings)
        }

        separator = view.findViewById(2131362130)
        sheetContainer = view.findViewById(2131362115)

        // post() queues the action on the view's message queue, so it runs after this method
        // returns rather than inside it.
        sheetContainer.post(DeferredAction(this, 16))

        // This plain color is replaced by the rounded shape set near the end of this method.
        sheetContainer.setBackgroundColor(viewModel.settings.colors.background)

        sheetContainer.setOnTouchListener(ViewTouchListener(this, 1))

        titleText = view.findViewById(2131362121)
        titleText.setText(viewModel.parentContent.container.title)
        titleText.setTypeface(viewModel.settings.fonts.primary)

        backdrop = view.findViewById(2131362114)

        backdrop.setOnClickListener(ClickHandler(this, 0))

        divider = view.findViewById(2131362118)

        divider.setBackgroundColor(viewModel.settings.colors.divider)

        // The cast requires the divider's parent to be a RelativeLayout. Otherwise it throws
        // ClassCastException.
        val param = divider.getLayoutParams() as RelativeLayout.LayoutParams

        view.findViewById<View>(2131362119).post(
            ClickListener(
                this,
                param,
                5
            )
        )

        loadingView = view.findViewById(2131362128)

        loadingView.setLoadingColor(Color.WHITE)

        sendIcon = view.findViewById(2131362127)

        sendIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        sendButton = view.findViewById(2131362126)
        // The color is worked out once from the text at this moment: black when isWithinLimit
        // accepts it, gray when it does not.
        val col =
            if (viewModel.isWithinLimit(inputField.getText().toString())) {
                Color.BLACK
            } else {
                Color.GRAY
            }

        val bg = GradientDrawable()

        // An oval GradientDrawable gives the send button a round filled background.
        bg.setShape(GradientDrawable.OVAL)
        bg.setColor(col)

        sendButton.setBackground(bg)
        sendButton.setOnClickListener(ClickHandler(this, 1))

        counterText = view.findViewById(2131362125)
        buttonBar = view.findViewById(2131362124)

        if (rootView == null) {
            return
        }

        // The array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The top corners get 20 dp and the bottom corners stay square.
        val primaryColor: Int = ColorPalette.getInstance().getPrimaryColor(2)
        val shape = GradientDrawable()
        shape.setColor(primaryColor)
        shape.setShape(GradientDrawable.RECTANGLE)
        val rd: Float = DensityUtil.dpToPx(getActivity(), 20f)
        shape.setCornerRadii(floatArrayOf(rd, rd, rd, rd, 0f, 0f, 0f, 0f))
        sheetContainer.setBackground(shape)
        ComposeNodeHelper.styleText(2, titleText)
        ComposeNodeHelper.styleText(2, replyingToText)
        // The text color and the hint color both come from the same palette border color.
        inputField.setTextColor(ColorPalette.getInstance().getBorderColor(2))
        inputField.setHintTextColor(ColorPalette.getInstance().getBorderColor(2))
    }
}
