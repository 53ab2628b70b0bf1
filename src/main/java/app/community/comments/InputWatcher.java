/*
 * Only afterTextChanged does any work, so each edit is handled once, on the finished text. The
 * limits come from the fragment's EventDispatcher: the container's maximum, or 2000 when it sets
 * none. The results go to the fragment's views and to the saved draft.
 */
package app.community.comments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import util.DensityUtil;

/**
 * The new-comment screen's input: on every edit the post button follows isValidInput, the count
 * shows the characters left, the typed text is kept, and the count's box shows under 20 left
 * (red-outlined under 10).
 */
public final class InputWatcher implements TextWatcher {
    public final CommentsFragment fragment;

    public InputWatcher(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EventDispatcher viewModel = fragment.viewModel;
        String text = editable.toString();
        fragment.postButton.setEnabled(viewModel.isValidInput(text));
        fragment.emptyStateText.setText(String.valueOf(viewModel.countChars(text)));
        // Each keystroke rewrites the draft stored under conversationId plus "-newComment", which
        // savedText later restores. The rating is null because this input carries no stars.
        viewModel.updateInput(null, text);
        int left = viewModel.countChars(text);
        // Example with the 2000 default: 1985 characters leave 15, so the box shows with a black
        // outline. At 1995 characters, 5 are left and the outline turns red. Past the limit, the
        // count goes negative and stays red.
        if (left >= 20) {
            fragment.actionContainer.setVisibility(View.GONE);
            return;
        }
        fragment.actionContainer.setVisibility(View.VISIBLE);
        int color = left < 10 ? 0xFFFF0000 : Color.BLACK;
        GradientDrawable background = new GradientDrawable();
        background.setStroke((int) DensityUtil.dpToPx(fragment.getContext(), 1.0F), color);
        background.setColor(left < 10 ? viewModel.placeholder.settings.textSize : Color.BLACK);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(DensityUtil.dpToPx(fragment.getContext().getApplicationContext(), 5.0F));
        fragment.actionContainer.setBackground(background);
        fragment.emptyStateText.setTextColor(left < 10 ? color : Color.WHITE);
    }
}
