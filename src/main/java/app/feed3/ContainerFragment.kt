/*
 * Hosts one of three child screens in a view built in code, chosen by kind: a comments list, a
 * new-comment screen under a tappable header, or a profile area under the same header. The kind
 * and the generated container view id are written in onSaveInstanceState and read back in
 * onCreate, so after a restore onCreateView finds the existing child by its tag in the same
 * container instead of adding a second one. Arguments come from the fragment bundle through
 * primaryArg and secondaryArg, whose value types depend on kind. forwardAction passes an event and
 * avatar up to the parent fragment when that parent is the aliased comments2 CommentsFragment.
 */
package app.feed3

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.R
import app.callback.CommentsFragment
import app.comments2.CommentsFragment as ActionHostFragment
import app.community.comments.CommentsFragment as NewCommentsFragment
import comments2.AvatarHolder
import comments2.CommentEvent
import comments2.ContentTab
import comments2.LinkPair
import comments2.Placeholder
import comments2.ProfileTab
import comments2.SortOrder
import comments2.ThemeSettings
import comments2.TypefaceProvider
import java.util.UUID

// kind selects the hosted child screen: 0 comments list, 1 new comment, anything else profile.
class ContainerFragment(private var kind: Int) : Fragment() {
    /** For the fragment manager, which remakes the fragment on restore; onCreate takes the saved kind. */
    constructor() : this(0)

    /**
     * View id shared by the FragmentContainerView built in onCreateView and every child
     * transaction; it must stay the same across a restore so restored children find their
     * container, which is why onCreate and onSaveInstanceState carry it.
     */
    private var containerId: Int = 0

    /**
     * Lazy, so arguments are read only when used in onCreateView. requireArguments throws if
     * the fragment was created without a bundle. Picked by kind on each use, so the kind that
     * onCreate restores applies.
     */
    private val primaryArg: Lazy<*> get() = when(kind) {
        // Kind 1 and the default both read arg_container_id, with a missing value becoming an
        // empty string; only kind 2 reads arg_user_id, which stays null when absent. Each read of
        // primaryArg builds a fresh Lazy, so the bundle is read again on every access.
        1 -> lazy {
            requireArguments().getString("arg_container_id") ?: ""
        }
        2 -> lazy { requireArguments().getString("arg_user_id") }
        else -> lazy {
            requireArguments().getString("arg_container_id") ?: ""
        }
    }

    /**
     * Kind 1 builds a LinkPair whose link is the fixed fallback address and whose image falls back
     * to that address. Kind 2 yields a Boolean that Bundle.getBoolean makes false when the key is
     * absent. Other kinds take arg_link, falling back to the same fixed address, and the image
     * falls back to that link: arg_link "a" with no image gives LinkPair("a", title, "", "a").
     */
    private val secondaryArg: Lazy<*> get() = when(kind) {
        1 -> lazy {
            val args = requireArguments()
            val title = args.getString("arg_title") ?: ""
            val imageUrl = args.getString("arg_image_url")?.takeIf { it.isNotBlank() } ?: "https://site.example"
            LinkPair("https://site.example", title, "", imageUrl)
        }
        2 -> lazy { requireArguments().getBoolean("arg_is_profile_feed") }
        else -> lazy {
            val args = requireArguments()
            // takeIf turns a blank string into null, so blank and missing values both take the
            // fallback.
            val link = args.getString("arg_link")?.takeIf { it.isNotBlank() } ?: "https://site.example"
            val title = args.getString("arg_title") ?: ""
            val imageUrl = args.getString("arg_image_url")?.takeIf { it.isNotBlank() } ?: link
            LinkPair(link, title, "", imageUrl)
        }
    }

    /**
     * Every branch does the same thing: the event reaches the parent's handleAction only when both
     * arguments are non-null and the parent fragment has the aliased comments2 type; otherwise it
     * is dropped without error.
     */
    fun forwardAction(actionType: CommentEvent?, action: AvatarHolder?) {
        when(kind) {
            0 -> {
                if (actionType != null && action != null) {
                    val parent = parentFragment as? ActionHostFragment
                    parent?.handleAction(actionType, action)
                }
            }
            1 -> {
                if (actionType != null && action != null) {
                    val parent = parentFragment as? ActionHostFragment
                    parent?.handleAction(actionType, action)
                }
            }
            else -> {
                if (actionType != null && action != null) {
                    val parent = parentFragment as? ActionHostFragment
                    parent?.handleAction(actionType, action)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Read before super.onCreate and before the branch, because the fragment manager rebuilds
        // this fragment through the no-argument constructor, which sets kind to 0; without this a
        // restored new-comment or profile screen would come back as a comments list.
        kind = savedInstanceState?.getInt("KIND", kind) ?: kind
        // All three branches are identical.
        when(kind) {
            0 -> {
                super.onCreate(savedInstanceState)
                // A saved id is reused so children restored by the child fragment manager go back
                // into a view with the same id; Bundle.getInt gives 0 if the key is missing from a
                // non-null bundle. generateViewId is used only when there is no saved state.
                containerId = savedInstanceState?.getInt("CONTAINER_ID") ?: View.generateViewId()
            }
            1 -> {
                super.onCreate(savedInstanceState)
                containerId = savedInstanceState?.getInt("CONTAINER_ID") ?: View.generateViewId()
            }
            else -> {
                super.onCreate(savedInstanceState)
                containerId = savedInstanceState?.getInt("CONTAINER_ID") ?: View.generateViewId()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        when(kind) {
            0 -> {
                val context = requireContext()
                val fragmentView = FragmentContainerView(context).apply {
                    id = containerId
                }
                // The tag lookup keeps a restored comments child from being added a second time; a
                // new child is built only when none exists.
                var frag = childFragmentManager.findFragmentByTag("vf_comments")
                if (frag == null) {
                    val conversationId = primaryArg.value as String
                    val dataObj = secondaryArg.value as LinkPair
                    val cfg = ThemeSettings()
                    val token1 = TypefaceProvider(cfg)
                    val token2 = SortOrder.newest
                    val kindEnum = ContentTab.conversations
                    // The child is set up with the bundle's id and link data, a limit of 10 items,
                    // newest-first order and the conversations tab.
                    val f = CommentsFragment().apply {
                        val capturedId = conversationId
                        this.conversationId = capturedId
                        val capturedData = dataObj
                        this.contextData = capturedData
                        val capturedToken = token1
                        this.themeConfig = capturedToken
                        val limitVal = 10
                        this.maxItems = limitVal
                        val sortToken = token2
                        this.sortOrder = sortToken
                        val kind = kindEnum
                        this.contentType = kind
                    }
                    // commit schedules the add instead of running it now, so it runs after this
                    // view is returned and the container with containerId is in the hierarchy.
                    childFragmentManager.beginTransaction()
                        .add(containerId, f, "vf_comments")
                        .commit()
                    frag = f
                }
                val commentsFrag = frag as? CommentsFragment
                if (commentsFrag != null) {
                    // Reading viewModel throws UninitializedPropertyAccessException until it is
                    // set; in that case this fragment is registered as the child's dataSource,
                    // otherwise as the view model's navigator.
                    val vm = try { commentsFrag.viewModel } catch (e: UninitializedPropertyAccessException) { null }
                    if (vm != null) {
                        vm.navigator = this
                    } else {
                        commentsFrag.dataSource = this
                    }
                }
                return fragmentView
            }
            1 -> {
                val context = requireContext()
                val rootLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // Header row: 16sp text with the chat icon at the start, 8dp between icon and text
                // and 16dp padding on each side, converted to pixels by applyDimension and
                // truncated by toInt; at density 2.0, 16dp becomes 32 pixels.
                val toggleButton = TextView(context).apply {
                    val s1 = getString(R.string.btn_add_comment)
                    text = s1
                    val sp = 16f
                    textSize = sp
                    gravity = Gravity.CENTER_VERTICAL
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chat_bubble_outline, 0, 0, 0)
                    val dp8 = 8f
                    val padValue = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp8, resources.displayMetrics)
                    compoundDrawablePadding = padValue.toInt()
                    val dp16 = 16f
                    val paddingVal = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp16, resources.displayMetrics).toInt()
                    val pVert = paddingVal
                    val pHoriz = paddingVal
                    setPadding(pHoriz, pVert, pHoriz, pVert)
                    val outValue = android.util.TypedValue()
                    // selectableItemBackground is resolved from the current theme so the row shows
                    // the platform's touch feedback.
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    setBackgroundResource(outValue.resourceId)
                    // A tap goes back to what this screen was opened over; the profile header does
                    // the same.
                    val clickCode = 16
                    setOnClickListener { parentFragmentManager.popBackStack() }
                }
                val fragmentView = FragmentContainerView(context).apply {
                    id = containerId
                    // Height 0 with weight 1 lets the child container take all the height the
                    // header leaves.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
                }
                rootLayout.addView(toggleButton)
                rootLayout.addView(fragmentView)
                // A child is added only when no tagged one exists yet, and a restored child is
                // kept as is. A restored child gets its listener wired again in the else branch.
                if (childFragmentManager.findFragmentByTag("vf_new_comment") == null) {
                    val themeObj = Placeholder()
                    val idVal = primaryArg.value as String
                    val linkData = secondaryArg.value as LinkPair
                    val sess = ThemeSettings()
                    val provider = TypefaceProvider(sess)
                    val cmdFrag = NewCommentsFragment().apply {
                        this.theme = themeObj
                        val id = idVal
                        this.conversationId = id
                        this.repository = linkData
                        val tf = provider
                        this.sessionInfo = tf
                        // Same fallback as in the restore branch: if reading viewModel throws
                        // UninitializedPropertyAccessException, the listener is set on the
                        // fragment itself.
                        val vm = try { viewModel } catch (e: UninitializedPropertyAccessException) { null }
                        if (vm != null) {
                            vm.eventListener = this@ContainerFragment
                        } else {
                            this.eventListener = this@ContainerFragment
                        }
                    }
                    childFragmentManager.beginTransaction()
                        .add(containerId, cmdFrag, "vf_new_comment")
                        .commit()
                } else {
                    val restored = childFragmentManager.findFragmentByTag("vf_new_comment") as? NewCommentsFragment
                    if (restored != null) {
                        val vm = try { restored.viewModel } catch (e: UninitializedPropertyAccessException) { null }
                        if (vm != null) {
                            vm.eventListener = this@ContainerFragment
                        } else {
                            restored.eventListener = this@ContainerFragment
                        }
                    }
                }
                return rootLayout
            }
            else -> {
                val context = requireContext()
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // Built like the kind 1 header, with the same text, icon, sizes, touch feedback
                // and back-stack pop on tap.
                val header = TextView(context).apply {
                    text = getString(R.string.btn_add_comment)
                    val itemSize = 16f
                    textSize = itemSize
                    gravity = Gravity.CENTER_VERTICAL
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chat_bubble_outline, 0, 0, 0)
                    val dp = 8f
                    val pad = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
                    compoundDrawablePadding = pad
                    val dp2 = 16f
                    val padding = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp2, resources.displayMetrics).toInt()
                    val box = padding
                    val bar = padding
                    setPadding(bar, box, bar, box)
                    val typedValue = android.util.TypedValue()
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    setBackgroundResource(typedValue.resourceId)
                    val cmd = 17
                    setOnClickListener { parentFragmentManager.popBackStack() }
                }
                // Height 0 with weight 1 makes this frame fill the space under the header.
                val profileFrame = FragmentContainerView(context).apply {
                    id = containerId
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
                }
                container.addView(header)
                container.addView(profileFrame)
                if (childFragmentManager.findFragmentByTag("vf_profile") == null) {
                    // UUID.fromString throws IllegalArgumentException when arg_user_id is not in
                    // UUID form, and a missing value fails the String cast.
                    val uctoId = UUID.fromString(primaryArg.value as String)
                    val boolVal = secondaryArg.value as Boolean
                    // arg_is_profile_feed true picks the feed tab; false or absent picks the
                    // profile tab.
                    val valProfile = if (boolVal) ProfileTab.feed else ProfileTab.profile
                    val cfg2 = ThemeSettings()
                    val tfProfile = TypefaceProvider(cfg2)
                    // The profile screen (app.messages.ProfileFragment, made with these) stays out of the
                    // build with its view model and lists (README), so no profile child is added yet.
                }
                return container
            }
        }
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        // KIND is written before super, and every branch then adds CONTAINER_ID; these are the two
        // keys onCreate reads back.
        outState.putInt("KIND", kind)
        when(kind) {
            0 -> {
                super.onSaveInstanceState(outState)
                outState.putInt("CONTAINER_ID", containerId)
            }
            1 -> {
                super.onSaveInstanceState(outState)
                outState.putInt("CONTAINER_ID", containerId)
            }
            else -> {
                super.onSaveInstanceState(outState)
                outState.putInt("CONTAINER_ID", containerId)
            }
        }
    }
}
