package app.chat.view;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import comments2.ColorPalette;
import util.DensityUtil;

/**
 * The live chat's input watcher (the chat's role of the R8-merged app.chat2.TextChangeWatcher, its
 * kind 1): each change keeps the unsent text as the container's draft and greys the send button
 * for blank or over-long text; after it, the counter shows the characters left once fewer than 10
 * are (grey box below 0, an outlined warning box from 0 to 9).
 */
public final class ChatInputWatcher implements TextWatcher {
    public final ChatFragment fragment;

    public ChatInputWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ChatFragment frag = this.fragment;
        frag.titleText.setText(String.valueOf(frag.viewModel.remainingChars(editable.toString())));
        if (frag.viewModel.remainingChars(editable.toString()) < 0) {
            frag.emptyContainer.setVisibility(View.VISIBLE);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFCCCCCC);
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(DensityUtil.dpToPx(frag.getContext().getApplicationContext(), 5.0F));
            frag.emptyContainer.setBackground(bg);
            frag.titleText.setTextColor(0xFFFFFFFF);
        } else if (frag.viewModel.remainingChars(editable.toString()) < 10) {
            frag.emptyContainer.setVisibility(View.VISIBLE);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) DensityUtil.dpToPx(frag.getContext(), 1.0F), ColorPalette.getInstance().getLinkColor());
            bg.setColor(frag.viewModel.containerSettings.settings.textSize);
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(DensityUtil.dpToPx(frag.getContext().getApplicationContext(), 5.0F));
            frag.emptyContainer.setBackground(bg);
            frag.titleText.setTextColor(ColorPalette.getInstance().getLinkColor());
        } else {
            frag.emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ChatViewModel viewModel = this.fragment.viewModel;
        ((SharedPreferences.Editor) viewModel.prefsStore.editor).putString(viewModel.containerId + "-unfinishedContentLiveChat", charSequence.toString()).apply();
        String trimmed = charSequence.toString().trim();
        // Blank or over-limit text greys the send button; the limit is checked on the trimmed text.
        int background = trimmed.isEmpty() || viewModel.remainingChars(trimmed) < 0 ? Color.GRAY : Color.BLACK;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(background);
        this.fragment.sendContainer.setBackground(drawable);
    }
}
