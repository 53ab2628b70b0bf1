/*
 * Binds a list of ViewState entries into a RecyclerView that has two row layouts. An entry with a
 * non-null holder becomes a trending-article row, and every other entry becomes a
 * comment-notification row. onCreateViewHolder inflates the layout for the type that
 * getItemViewType returns and stores its child views on the view holder. onBindViewHolder then
 * fills those cached views from the entry at that position. Comment rows branch on the entry's
 * stage: stage 1 reads the listener notification group and the item actor, and stage 2 reads the
 * presenter broadcast. Binding a comment row whose notification is still marked "new" also sends a
 * mark-seen request, and both row kinds load remote images through Glide.
 */
package app.comments.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api2.NotificationApi
import app.R
import app.callbacks.ResponseHandler
import app.common.util.TransformChain
import app.core.AppContext2
import util.DensityUtil
import app.feed3.ContainerFragment
import app.imageoptions.RequestOptions
import app.imageoptions.TransformedOptions
import app.locale.StringKey
import app.media3.CircleCrop
import app.media3.RoundedCorners
import app.network.ServiceLocator
import app.notifications.model.NotificationType
import app.notifications.model.ServiceType
import app.settings.ConfigWrapper
import app.shared.Helpers
import app.text.ColorSpan
import app.text.CountFormatter
import app.theme.ThemeUtils
import com.bumptech.glide.Glide
import com.dorvolia.src.view.VFImageView
import comments2.ColorPalette
import comments2.TypefaceProvider
import comments2.ViewState
import java.util.UUID

/**
 * Keeps a reference to the caller's items list, so getItemCount and binding see whatever the list
 * holds at that moment. The listener and theme are handed to every bound holder, while callbacks,
 * which may be null, goes only to article holders.
 */
class CommentsAdapter(
    private val context: Context,
    private val items: ArrayList<ViewState>,
    private val listener: AccountCreatedCollector,
    private val callbacks: ContainerFragment?,
    private val theme: TypefaceProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val allViewTypes: ArrayList<Int> = arrayListOf()
    /**
     * These are the ids returned by getItemViewType. onCreateViewHolder compares only against
     * viewTypeComment, so any other value gets the article layout.
     */
    private val viewTypeNotice = 1
    private val viewTypeComment = 2

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the holder field decides the row type. An entry that carries both holder data and
        // comment data is therefore shown as an article row.
        return if (items[position].holder == null) {
            viewTypeComment
        } else {
            viewTypeNotice
        }
    }

    /**
     * Each child view is looked up once here and stored on the holder, so binding does no view
     * lookups. The article action button gets its listener at creation because that listener needs
     * only the holder, not the bound data.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        if (viewType == viewTypeComment) {
            val view = inflater.inflate(R.layout.notification_comment_item, viewGroup, false)
            val holder = CommentViewHolder(view)
            holder.imageView = view.findViewById(R.id.notification_comment_icon)
            holder.avatarView = view.findViewById(R.id.notification_comment_avatar)
            holder.secondaryImageView = view.findViewById(R.id.notification_comment_image)
            holder.tertiaryImageView = view.findViewById(R.id.notification_comment_thumbnail)
            holder.titleView = view.findViewById(R.id.notification_comment_text)
            holder.subtitleView = view.findViewById(R.id.notification_comment_time)
            return holder
        }
        val view = inflater.inflate(R.layout.notification_article_item, viewGroup, false)
        val holder = TrendingArticleViewHolder(view)
        holder.thumbnailView = view.findViewById<VFImageView>(R.id.notification_article_thumbnail)
        holder.badgeView = view.findViewById(R.id.notification_article_icon)
        holder.titleView = view.findViewById(R.id.notification_article_text)
        holder.authorView = view.findViewById(R.id.notification_article_author)
        view.findViewById<View>(R.id.notification_article_action).setOnClickListener(TrendingArticleClickListener(holder))
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewHolder.itemViewType
        val theme = theme
        val context = context
        val notices = items

        if (viewType == viewTypeComment) {
            val comment = notices[position]
            // Mark a new notification as seen
            run markSeen@{
                // Stage 1 with a listener group takes the first notification's actorUuid and time.
                // Any other case uses the presenter's notificationUuid and status. Both paths
                // leave the block without a request unless the value is "new", so rows already
                // seen send nothing.
                val notificationUuid: UUID?
                val notification = comment.listener
                if (comment.stage == 1 && notification != null) {
                    // UUID.fromString throws IllegalArgumentException for text that is not in UUID
                    // form, and notifications[0] needs a non-empty list.
                    notificationUuid = UUID.fromString(notification.notifications[0].actorUuid)
                    if (notification.notifications[0].time != "new") {
                        return@markSeen
                    }
                } else {
                    val broadcast = comment.presenter
                    if (broadcast != null) {
                        notificationUuid = UUID.fromString(broadcast.notificationUuid)
                        if (broadcast.status != "new") {
                            return@markSeen
                        }
                    } else {
                        notificationUuid = null
                    }
                }
                // Nothing in this block changes the entry, so each rebind of a row that is still
                // "new", for example after scrolling back to it, sends the request again. Parsing
                // and then printing through UUID sends the id in canonical lowercase form.
                ServiceLocator.client().create(NotificationApi::class.java)
                    .markNotificationSeen(AppContext2.token, notificationUuid!!.toString())
                    .subscribe(ConfigWrapper(ResponseHandler(17), 22))
            }
            // Holder fields are reassigned on every bind because RecyclerView reuses a holder for
            // different positions.
            val holder = viewHolder as CommentViewHolder
            holder.context = context
            holder.comment = notices[position]
            holder.presenter = listener
            holder.item = theme
            // No other stage has a branch here. For such entries, the subtitle keeps whatever text
            // the reused holder last showed.
            when (holder.comment.stage) {
                1 -> {
                    // On stage 1 the subtitle is the first notification's time parsed as a
                    // Long and passed through CountFormatter. On stage 2 it is presenter.time
                    // parsed the same way. toLong throws on non-numeric text.
                    holder.subtitleView.text = holder.comment.listener!!.notifications[0].let { CountFormatter.format(it.time.toLong()) }
                }
                2 -> {
                    holder.subtitleView.text = holder.comment.presenter!!.time.let { CountFormatter.format(it.toLong()) }
                }
            }
            holder.subtitleView.typeface = holder.item.fonts.secondary
            val titleController = ColorPalette.getInstance()
            holder.subtitleView.setTextColor(titleController.getBorderColor(2))
            val tintBuffer = holder.comment
            val index = tintBuffer.stage
            val avatar = holder.avatarView
            val context2 = holder.imageView
            // Stage 1 shows either the actor's large picture in the icon view or, when there is no
            // picture, the avatar view. Stage 2 always shows the globe icon. The two views are
            // switched together so that only one of them is visible.
            if (index == 1) {
                val tokenBuffer = tintBuffer.item
                // When a stage 1 entry has no item, neither view's visibility is set. Both keep
                // the state left by this holder's previous bind.
                if (tokenBuffer != null) {
                    if (tokenBuffer.picLarge != null) {
                        context2.visibility = View.VISIBLE
                        avatar.visibility = View.GONE
                        val chars: Context? = holder.context
                        if (chars != null) {
                            Glide.with(chars)
                                .a()
                                .load(holder.comment.item!!.picLarge)
                                .b()
                                .into(context2)
                        }
                    } else {
                        avatar.visibility = View.VISIBLE
                        context2.visibility = View.GONE
                        avatar.c(tintBuffer.item, DensityUtil.dpToPx(holder.context, 25.0f))
                        avatar.a(holder.item)
                    }
                }
            } else if (index == 2) {
                avatar.visibility = View.GONE
                context2.visibility = View.VISIBLE
                context2.setImageResource(R.drawable.ic_globe)
            }
            val titleBuffer = holder.comment
            val next = titleBuffer.stage

            val line = holder.titleView
            if (next == 1) {
                val e = titleBuffer.item
                if (e != null) {
                    val base = titleBuffer.listener
                    if (base != null) {
                        val chunkType = base.notificationType
                        // The phrase starts with a space so that it follows the actor's name. The
                        // like, subscribed_user_content and subscribed_page_content phrases add a
                        // trailing space before a quoted target, the reply and follow phrases do
                        // not, and unknown types add nothing.
                        val stringBuffer = StringBuilder(" ")
                        stringBuffer.append(when (chunkType) {
                            NotificationType.like -> {
                                AppContext2.localizer.getString(StringKey.likesComment) + " "
                            }
                            NotificationType.reply -> {
                                AppContext2.localizer.getString(StringKey.repliedComment)
                            }
                            NotificationType.follow -> {
                                AppContext2.localizer.getString(StringKey.startedFollowing)
                            }
                            NotificationType.subscribed_user_content -> {
                                AppContext2.localizer.getString(StringKey.commented) + " "
                            }
                            NotificationType.subscribed_page_content -> {
                                AppContext2.localizer.getString(StringKey.commentedOn) + " "
                            }
                            else -> {
                                ""
                            }
                        })
                        var str = stringBuffer.toString()
                        // For livecomments, user-content notices quote the config's content and
                        // all other types quote its metadata title. For livechat, the source's
                        // title is used before its content. Without these values the phrase stands
                        // alone with no quote.
                        if (holder.comment.listener!!.serviceType == ServiceType.livecomments) {
                            val type = holder.comment.listener!!.notificationType
                            val statuses = holder.comment.config
                            if (type == NotificationType.subscribed_user_content) {
                                if (statuses != null && statuses.content != null) {
                                    str = "$str\"" + holder.comment.config!!.content + "\""
                                }
                            } else {
                                if (statuses != null && statuses.metadata.title != null) {
                                    str = "$str\"" + holder.comment.config!!.metadata.title + "\""
                                }
                            }
                        }
                        else if (holder.comment.listener!!.serviceType == ServiceType.livechat)   {
                            val text = holder.comment.source
                            if (text != null && text.metadata.title != null) {
                                str = "$str\"" + holder.comment.source!!.metadata.title + "\""
                            } else if (text != null && text.content != null) {
                                str = "$str\"" + holder.comment.source!!.content + "\""
                            }
                        }
                        // Example: for name "Ann" and str " likes ", the text has 10 characters.
                        // Accent covers 0..3, and primary covers 3..9 because of the - 1, so it
                        // ends one character short of the text's end.
                        val chooser = SpannableStringBuilder("${holder.comment.item!!.name}$str")
                        chooser.setSpan(ColorSpan(holder.item.fonts.accent, 0), 0, holder.comment.item!!.name.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        chooser.setSpan(ColorSpan(holder.item.fonts.primary, 0), holder.comment.item!!.name.length, holder.comment.item!!.name.length + str.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        line.text = chooser
                    }
                }
            } else if (next == 2) {
                val variable = titleBuffer.presenter
                if (variable != null) {
                    // For a title "Hi" and a body "Hello", the text is 9 characters: accent covers
                    // 0..2, and primary covers 2..9, starting at the "\n\n" separator.
                    val lines = SpannableStringBuilder("${variable.title}\n\n${variable.body}")
                    lines.setSpan(ColorSpan(holder.item.fonts.accent, 0), 0, variable.title.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    lines.setSpan(ColorSpan(holder.item.fonts.primary, 0), variable.title.length, variable.title.length + 2 + variable.body.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    line.text = lines
                }
            }
            val fontsManager = ColorPalette.getInstance()
            line.setTextColor(fontsManager.getBorderColor(2))
            val currentColor = holder.comment
            val image = currentColor.stage
            // Stage 1 takes the image link from the config metadata and stage 2 from the
            // presenter's target. A missing link, or any other stage, hides the image view.
            val str = when (image) {
                1 -> {
                    currentColor.config?.metadata?.imageUrl
                }
                2 -> {
                    currentColor.presenter?.targetImageUrl
                }
                else -> {
                    null
                }
            }
            val faq = holder.secondaryImageView
            if (str != null) {
                val options: RequestOptions = TransformedOptions()
                // A new options object is built on each bind, with CircleCrop chained before
                // RoundedCorners(16).
                val transformed = options.transform(TransformChain(CircleCrop(), RoundedCorners(16)), true) as TransformedOptions
                Glide.with(context).a().load(str).apply(transformed).into(faq)
                faq.visibility = View.VISIBLE
            } else {
                faq.visibility = View.GONE
            }
            // The remove button gets a localized content description. Its tint is one of two
            // palette colors, chosen by whether Helpers.ordinalOf(2) is non-zero.
            val order: String = AppContext2.localizer.getString(StringKey.removeChatAction)
            val edge = holder.tertiaryImageView
            edge.contentDescription = order
            val fadeEngine = ColorPalette.getInstance()
            edge.setColorFilter(if (Helpers.ordinalOf(2) != 0) fadeEngine.x else fadeEngine.y, PorterDuff.Mode.SRC_IN)
            // Click listeners are created on every bind so that they capture the current holder
            // and comment rather than those of a previous position.
            edge.setOnClickListener(RemoveNotificationClickListener(holder, 0))
            holder.itemView.setOnClickListener(CommentActionClickListener(listener, comment, 0))
            return
        }

        // Article rows only. The entry's holder is non-null here because getItemViewType chose
        // this row type from it.
        val notifications = notices[position]
        val holder2 = viewHolder as TrendingArticleViewHolder
        val content = notifications.holder!!
        holder2.context = context
        holder2.presenter = listener
        holder2.article = content
        holder2.eventBus = callbacks
        holder2.item = theme
        val columnFront = holder2.item.fonts.secondary
        holder2.titleView.typeface = columnFront
        val textController2 = ColorPalette.getInstance()
        ThemeUtils.applyTextColor(holder2.item.settings, textController2, 2, holder2.titleView)
        holder2.titleView.text = content.title
        holder2.badgeView.setImageResource(R.drawable.ic_popular)
        val contentTintList = ColorPalette.getInstance()
        holder2.badgeView.setColorFilter(contentTintList.getMutedColor(2), PorterDuff.Mode.SRC_IN)
        // The author view shows the article's count as plain digits, without passing it through
        // CountFormatter.
        holder2.authorView.text = content.count.toString()
        holder2.authorView.typeface = holder2.item.fonts.primary
        val deviceSpecs = ColorPalette.getInstance()
        ThemeUtils.applyTextColor(holder2.item.settings, deviceSpecs, 2, holder2.authorView)
        val imageUrl = content.imageUrl
        val image = holder2.thumbnailView
        // The missing-link path and the missing-context path both clear the thumbnail, so a reused
        // holder never keeps another row's image.
        if (imageUrl != null) {
            if (holder2.context != null) {
                val options: RequestOptions = TransformedOptions()
                // Article thumbnails use RoundedCorners(4) after CircleCrop, not the 16 used for
                // comment images.
                val transformed = options.transform(TransformChain(CircleCrop(), RoundedCorners(4)), true) as TransformedOptions
                Glide.with(holder2.context!!).a().load(imageUrl).apply(transformed).into(image)
                return
            }
            image.setImageBitmap(null)
            return
        }
        image.setImageBitmap(null)
    }
}
