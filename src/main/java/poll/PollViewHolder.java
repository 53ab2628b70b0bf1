/*
 * Row holder for PollAdapter. The adapter fills the four view fields once after inflating, then
 * sets pollTheme and answer on every bind, so those two change each time the row is reused for
 * another answer.
 */
package poll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.src.view.VFImageView;
import com.dorvolia.src.view.VFProgressView;
import com.dorvolia.src.view.VFTextView;

import comments2.TypefaceProvider;

import model.PollAnswer;

public final class PollViewHolder extends RecyclerView.ViewHolder {
    public TypefaceProvider pollTheme;

    public VFTextView questionText;
    public VFTextView percentText;
    public VFImageView iconView;
    public VFProgressView progressBar;
    public PollAnswer answer;

    public PollViewHolder(View view) {
        super(view);
    }
}
