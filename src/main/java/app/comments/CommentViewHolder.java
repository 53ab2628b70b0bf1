/*
 * Holds the views of one full comment row, which CommentListAdapter looks up once and caches here.
 * It also holds the entry, context, style and fragment that the adapter assigns on each bind.
 * bindReplyPreview draws the preview block when the entry has a next entry and hides it otherwise.
 * It reads item, context and styleConfig, so the adapter sets those before calling it.
 */
package app.comments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.view.ChatFragment;
import sdk.AppContext2;
import theme.TextColorHelper;
import lang.LanguageIndexer;
import app.locale.StringKey;
import util.DensityUtil;

import com.dorvolia.src.view.UserAvatarView;
import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFTextView;

import comments2.ColorPalette;
import comments2.LinkedEntry;
import comments2.TypefaceProvider;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public UserAvatarView avatarView;
    public RelativeLayout badgeContainer;
    public VFImageView badgeIcon;
    public VFTextView badgeText;
    public VFTextView bodyText;
    /**
     * Set at the end of each bind; click listeners read it when tapped to reach the fragment's
     * view model and fragment manager.
     */
    public ChatFragment fragment;
    public RelativeLayout dislikeContainer;
    public VFTextView dislikeCount;
    public VFImageView dislikeIcon;
    public View divider;
    public RelativeLayout disabledBadge;
    public VFImageView disabledIcon;
    public RelativeLayout flagContainer;
    public VFImageView flagIcon;
    public RelativeLayout footerLayout;
    public TypefaceProvider styleConfig;
    public VFTextView reportedToggleText;
    public VFTextView nameText;
    public VFImageView placeholderImage;
    public RelativeLayout likeContainer;
    public VFTextView likeCount;
    public VFImageView likeIcon;
    public Context context;
    /**
     * Replaced on every bind as the holder is recycled; listeners read it at click time, so a tap
     * acts on the entry currently shown.
     */
    public LinkedEntry item;
    public RelativeLayout replyContainer;
    public RelativeLayout replyBar;
    public VFTextView replyAuthorText;
    public VFTextView replyBodyText;
    public VFImageView replyIcon;
    public RelativeLayout threadButton;
    public VFTextView timeText;

    public CommentViewHolder(View view) {
        super(view);
    }

    /**
     * Shows or hides the preview block based on item.next; tapping the block uses code 4, which
     * opens the reply dialog for this row's entry.
     */
    public final void bindReplyPreview() {
        GradientDrawable bg;

        LinkedEntry reply = this.item.next;
        View replyContainer = this.replyContainer;
        if (reply != null) {
            replyContainer.setVisibility(View.VISIBLE);
            replyContainer.setOnClickListener(new CommentActionListener(this, 4));
            VFImageView icon = this.replyIcon;
            icon.setImageResource(2131231670);
            ColorPalette ui = ColorPalette.getInstance();
            icon.setColorFilter(ui.getPrimaryColor(2), PorterDuff.Mode.SRC_IN);

            // The author line names next's author after the localized replyingTo prefix, while the
            // body further down is taken from this row's own entry content.
            String authorText = AppContext2.localizedStrings.getString2(StringKey.replyingTo) + " " + this.item.next.item.name;
            VFTextView authorView = this.replyAuthorText;
            authorView.setText(authorText);
            ColorPalette ui2 = ColorPalette.getInstance();
            TextColorHelper.applyTextColor(this.styleConfig.settings, ui2, 2, authorView);
            authorView.setTypeface(this.styleConfig.fonts.semibold);

            bg = new GradientDrawable();
            ColorPalette ui3 = ColorPalette.getInstance();
            // Same light or dark choice as the adapter's thread-button background.
            int base = LanguageIndexer.ordinalOf(2) != 0 ? ui3.backgroundLight : ui3.backgroundDark;
            int r = (int) Math.min(base + 20.0 * base, 255.0);
            int alpha = Math.round(Color.alpha(r) * 0.4f);
            int red = Color.red(r);
            int green = Color.green(r);
            int blue = Color.blue(r);
            bg.setColor(Color.argb(alpha, red, green, blue));
            bg.setShape(GradientDrawable.RECTANGLE);
            // 3dp corners, smaller than the thread button's 5dp.
            bg.setCornerRadius(DensityUtil.dpToPx(this.context, 3.0f));
            this.replyBar.setBackground(bg);

            String bodyText = this.item.source.content;
            VFTextView bodyView = this.replyBodyText;
            bodyView.setText(bodyText);
            ColorPalette ui4 = ColorPalette.getInstance();
            TextColorHelper.applyTextColor(this.styleConfig.settings, ui4, 2, bodyView);
            bodyView.setTypeface(this.styleConfig.fonts.regular);
        } else {
            // Without a next entry only the container is hidden; its child views keep whatever the
            // previous bind set.
            replyContainer.setVisibility(View.GONE);
        }
    }
}
