package app.comments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.view.ChatFragment;
import app.locale.StringKey;
import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFFlagsView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFSeparatorView;
import com.dorvolia.src.view.VFTextView;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;
import sdk.AppContext2;
import theme.TextColorHelper;
import util.DensityUtil;

/**
 * Row views for a compact message (CommentListAdapter's viewType 1: the moderation queue), filled
 * in by the adapter after inflation; item, context, styleConfig and fragment are set on every bind.
 */
public final class ReplyViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public LinkedEntry item;
    public TypefaceProvider styleConfig;
    public ChatFragment fragment;
    public VFTextView bodyText;
    public VFTextView nameText;
    public VFTextView timeText;
    public VFImageView placeholderImage;
    public UserAvatarView avatarView;
    public RelativeLayout badgeContainer;
    public VFTextView badgeText;
    public VFImageView badgeIcon;
    public VFSeparatorView divider;
    public VFFlagsView flagsView;
    public UserAvatarView replyAvatarView;
    public VFImageView replyIcon;
    public VFTextView replyAuthorText;
    public LinearLayout replyContainer;

    public ReplyViewHolder(View view) {
        super(view);
    }

    /** The message it replies to (item.next), with its author, shows only for a reply; GONE otherwise. */
    public final void updateReplyPreview() {
        LinkedEntry reply = this.item.next;
        if (reply == null) {
            this.replyContainer.setVisibility(View.GONE);
            return;
        }
        this.replyContainer.setVisibility(View.VISIBLE);
        this.replyAuthorText.setText(AppContext2.localizedStrings.getString2(StringKey.replyingTo) + " " + reply.item.name);
        TextColorHelper.applyTextColor(2, this.replyAuthorText);
        this.replyAuthorText.setTypeface(this.styleConfig.fonts.semibold);
        this.replyAvatarView.bind(reply.item, DensityUtil.dpToPx(this.context, 15.0f));
        this.replyAvatarView.applyTheme(this.styleConfig);
    }
}
