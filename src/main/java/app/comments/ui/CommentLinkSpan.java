/*
 * Clickable span in a comment body that opens the URL covered by its range in a viewing activity.
 */
package app.comments.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class CommentLinkSpan extends ClickableSpan {

    public final CommentViewHolder holder;

    public final List range;

    public final SpannableString text;

    public CommentLinkSpan(CommentViewHolder holder, SpannableString text, List range) {
        this.holder = holder;
        this.text = text;
        this.range = range;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = holder.commentsController;
        // range holds start and end offsets into the text, end exclusive; out-of-range values
        // throw StringIndexOutOfBoundsException.
        String url = text.toString().substring(((Integer) range.get(0)).intValue(), ((Integer) range.get(1)).intValue());
        fragment.getClass();
        // Throws ActivityNotFoundException when no installed app handles a VIEW intent for this
        // URL.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
