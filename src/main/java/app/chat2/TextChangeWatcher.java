/*
 * Reacts to edits in four text inputs, with kind deciding how owner is cast: 0 is a ReplyDialog, 1
 * a ChatFragment, 2 a CommentsFragment, and any other value a SearchView. For the dialog and the
 * chat, afterTextChanged shows the remaining-character counter, with a warning style near or past
 * the limit, and onTextChanged colors the send button by whether the text can be sent. For
 * comments, afterTextChanged also drives the post button, forwards the text to the view model and
 * sends throttled typing events. For the search view, only onTextChanged acts.
 */
package app.chat2;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import api2.TypingIndicatorApi;

import app.chat.view.ChatFragment;
import app.chat.view.ChatViewModel;
import app.community.comments.CommentsFragment;
import app.community.comments.CommentsViewModel;

import comments2.ColorPalette;

import config.AppContext2;

import util.DensityUtil;

import services.ServiceLocator;

import transforms.SettingsTransformV3;

import usecases.GetUserUseCase;

import java.util.UUID;

public final class TextChangeWatcher implements TextWatcher {
    public final Object owner;
    /**
     * Must match the runtime type of owner; a mismatch fails with ClassCastException at the first
     * callback.
     */
    public final int kind;

    public TextChangeWatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                {
                    // The counter shows the remaining characters. Example with a 1000 limit: 995
                    // typed gives 5 (red outline), 1003 gives -3 (grey box), and 500 gives 500
                    // with the bar hidden.
                    ReplyDialog dialog = ((ReplyDialog) owner);
                    dialog.counterText.setText(String.valueOf(dialog.viewModel.remainingCharacters(editable.toString())));
                    // Past the limit: a solid light grey box with white counter text and 5dp
                    // rounded corners.
                    if (dialog.viewModel.remainingCharacters(editable.toString()) < 0) {
                        dialog.buttonBar.setVisibility(View.VISIBLE);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(0xFFCCCCCC);
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setCornerRadius(DensityUtil.dpToPx(dialog.getContext().getApplicationContext(), 5.0F));

                        dialog.buttonBar.setBackground(gd);
                        dialog.counterText.setTextColor(0xFFFFFFFF);
                    } else if (dialog.viewModel.remainingCharacters(editable.toString()) < 10) {
                        dialog.buttonBar.setVisibility(View.VISIBLE);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setStroke((int) DensityUtil.dpToPx(dialog.getContext(), 1.0F), 0xFFFF0000);
                        gd.setColor(dialog.viewModel.settings.settings.textSize);
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setCornerRadius(DensityUtil.dpToPx(dialog.getContext().getApplicationContext(), 5.0F));

                        dialog.buttonBar.setBackground(gd);
                        dialog.counterText.setTextColor(0xFFFF0000);
                    } else {
                        // Ten or more characters left hides the counter bar entirely.
                        dialog.buttonBar.setVisibility(View.GONE);
                    }
                    break;
                }
            case 1:
                {
                    ChatFragment frag = ((ChatFragment) owner);
                    // Uses the same three bands as the dialog, based on the chat view model's
                    // remainingChars. The near-limit outline and text use the palette's link color
                    // instead of fixed red, and the fill comes from the container theme.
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
                        bg.setStroke((int) DensityUtil.dpToPx(frag.getContext(), 1.0F),
                                ColorPalette.getInstance().getLinkColor());
                        bg.setColor(frag.viewModel.containerSettings.theme.textSize);
                        bg.setShape(GradientDrawable.RECTANGLE);
                        bg.setCornerRadius(DensityUtil.dpToPx(frag.getContext().getApplicationContext(), 5.0F));

                        frag.emptyContainer.setBackground(bg);
                        frag.titleText.setTextColor(ColorPalette.getInstance().getLinkColor());
                    } else {
                        frag.emptyContainer.setVisibility(View.GONE);
                    }
                    break;
                }
            case 2:
                {
                    CommentsFragment fragment = ((CommentsFragment) owner);
                    // The post button follows isValid on the raw text, and then the counter and
                    // the view model are updated with the same text.
                    fragment.postButton.setEnabled(fragment.viewModel.isValid(editable.toString()));
                    fragment.emptyStateText.setText(String.valueOf(fragment.viewModel.countChars(editable.toString())));
                    fragment.viewModel.dispatch(null, editable.toString());
                    // Here the bands are based on countChars: below 10 gives a red outline and red
                    // text, 10 to 19 gives a black box with white text, and 20 or more hides the
                    // container. There is no separate over-limit style, so a negative count also
                    // lands in the red band.
                    if (fragment.viewModel.countChars(editable.toString()) < 10) {
                        fragment.actionContainer.setVisibility(View.VISIBLE);
                        GradientDrawable blackBackground = new GradientDrawable();
                        blackBackground.setStroke((int) DensityUtil.dpToPx(fragment.getContext(), 1.0F), 0xFFFF0000);
                        blackBackground.setColor(fragment.viewModel.theme.colors.textSize);
                        blackBackground.setShape(GradientDrawable.RECTANGLE);
                        blackBackground.setCornerRadius(DensityUtil.dpToPx(fragment.getContext().getApplicationContext(), 5.0F));
                        fragment.actionContainer.setBackground(blackBackground);
                        fragment.emptyStateText.setTextColor(0xFFFF0000);
                    } else if (fragment.viewModel.countChars(editable.toString()) < 20) {
                        fragment.actionContainer.setVisibility(View.VISIBLE);
                        GradientDrawable blackBackground = new GradientDrawable();
                        blackBackground.setStroke((int) DensityUtil.dpToPx(fragment.getContext(), 1.0F), Color.BLACK);
                        blackBackground.setColor(Color.BLACK);
                        blackBackground.setShape(GradientDrawable.RECTANGLE);
                        blackBackground.setCornerRadius(DensityUtil.dpToPx(fragment.getContext().getApplicationContext(), 5.0F));
                        fragment.actionContainer.setBackground(blackBackground);
                        fragment.emptyStateText.setTextColor(Color.WHITE);
                    } else {
                        fragment.actionContainer.setVisibility(View.GONE);
                    }
                    // Typing events are only considered for non-empty text, and only when a thread
                    // id exists.
                    if (!editable.toString().isEmpty()) {
                        CommentsViewModel viewModel = fragment.viewModel;
                        long lastTypingTime = viewModel.lastTypingTime;
                        // Sends a typing event at most once every five seconds
                        if ((lastTypingTime == 0L || lastTypingTime <= System.currentTimeMillis() - 5000L) && viewModel.threadId != null) {
                            // The timestamp is stored before the request is enqueued, so the
                            // five-second window starts even if the request later fails.
                            viewModel.lastTypingTime = System.currentTimeMillis();
                            // The thread id string is reused for every id argument of sendTyping.
                            UUID threadId = viewModel.threadId;
                            // The comments services are created on first use and kept in the
                            // static field for later calls.
                            if (ServiceLocator.commentsServices == null) {
                                ServiceLocator.commentsServices = new ServiceLocator(1);
                            }
                            ((TypingIndicatorApi) ServiceLocator.commentsServices.get(TypingIndicatorApi.class))
                                    .sendTyping(AppContext2.containerType, threadId.toString(), threadId.toString(), threadId.toString())
                                    .enqueue(new SettingsTransformV3(1));
                        }
                    }
                    break;
                }
            default:
                return;
        }
    }

    private void onEditableChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No kind acts before a change; all work happens in onTextChanged and afterTextChanged.
        switch (kind) {
            case 0:
            default:
                break;
        }
    }

    private void onBeforeChange(int i, int i1, int i2, CharSequence charSequence) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        switch (kind) {
            case 0:
            {
                ReplyDialog dialog = ((ReplyDialog) owner);
                // The send button is a black circle when isWithinLimit accepts the text and grey
                // otherwise, so blank or over-long text greys it out.
                int c4 = Color.GRAY;
                if (dialog.viewModel.isWithinLimit(charSequence.toString())) {
                    c4 = Color.BLACK;
                }
                GradientDrawable gd2 = new GradientDrawable();
                gd2.setShape(GradientDrawable.OVAL);
                gd2.setColor(c4);
                dialog.sendButton.setBackground(gd2);
                break;
            }
            case 1:
            {
                ChatFragment frag = ((ChatFragment) owner);
                ChatViewModel chatViewModel = frag.viewModel;
                String message = charSequence.toString();
                GetUserUseCase preferences = chatViewModel.preferences;
                // Saves the draft on every keystroke under the container id plus a fixed suffix,
                // so each container keeps its own unfinished message. apply writes in the
                // background without blocking typing.
                String containerId = chatViewModel.containerId;
                ((SharedPreferences.Editor) preferences.editor).putString(containerId + "-unfinishedContentLiveChat", message).apply();
                ChatViewModel viewModel = frag.viewModel;
                String trimmed = charSequence.toString().trim();
                int selectedBackground;
                // The button is grey when the trimmed text is empty or over the limit and black
                // otherwise, the same rule isWithinLimit uses for the reply dialog.
                if (trimmed.isEmpty() || viewModel.remainingChars(trimmed) < 0) {
                    selectedBackground = Color.GRAY;
                } else {
                    selectedBackground = Color.BLACK;
                }
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(selectedBackground);
                frag.sendContainer.setBackground(drawable);
                break;
            }
            case 2:
            {
                // The comments input does all its work in afterTextChanged.
                break;
            }
            default:
            {
                // Any kind other than 0, 1 or 2 treats owner as a SearchView.
                SearchView sv = (SearchView) owner;
                sv.b0 = sv.p.getText();
                boolean hasText = !TextUtils.isEmpty(sv.b0);
                sv.y(hasText);
                int visibility = View.GONE;
                if (sv.W && !sv.P && !hasText) {
                    sv.u.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                sv.w.setVisibility(visibility);
                sv.u();
                sv.x();
                // The query listener hears about a change only when it is set and the text differs
                // from the text recorded at the end of the previous call, so the same text is not
                // reported twice in a row.
                if (sv.K != null && !TextUtils.equals(charSequence, sv.a0)) {
                    sv.K.onQueryTextChange(charSequence.toString());
                }
                sv.a0 = charSequence.toString();
            }
        }
    }

    private void onTextInserted(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onChangeCount(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onTextDeleted(int i, int i1, int i2, CharSequence charSequence) {
    }

    private void onTextReplaced(int i, int i1, int i2, CharSequence charSequence) {
    }
}
