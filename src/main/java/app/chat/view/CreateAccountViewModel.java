package app.chat.view;

import com.google.android.material.tabs.TabLayout;

/**
 * The live chat's tab listener (ChatFragment's tabs, kind 0): the first tab shows the chat (the
 * view model's tab 2), the second the moderation queue (tab 1).
 */
public final class CreateAccountViewModel implements TabLayout.OnTabSelectedListener {
    public final ChatFragment fragment;
    public final int kind;

    public CreateAccountViewModel(ChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.viewModel.showTab(tab.getPosition() == 0 ? 2 : 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
