package app.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends ChatViewModel.showTab's fades: the view that faded out (kind 0 the input bar, 1 the chat
 * list, both shown on tab 2; kind 2 the moderation list, shown on tab 1) is hidden once its fade
 * is over, unless its tab is the selected one.
 */
public final class CaptionEffect extends AnimatorListenerAdapter {
    public final ChatFragment fragment;
    public final int selectedTab;
    public final int kind;

    public CaptionEffect(ChatFragment fragment, int selectedTab, int kind) {
        this.fragment = fragment;
        this.selectedTab = selectedTab;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = kind == 0 ? fragment.moderationContainer : kind == 1 ? fragment.messagesList : fragment.moderationList;
        if (selectedTab != (kind == 2 ? 1 : 2)) {
            view.setVisibility(View.GONE);
        }
    }
}
