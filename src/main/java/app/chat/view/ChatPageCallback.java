package app.chat.view;

import java.util.ArrayList;

import chat.response.ChatListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A page of chat messages from the content API: tab 2 the chat's messages (ChatViewModel.postMessage;
 * olderThan the message it pages back from, null for the latest page), tab 1 the moderation queue
 * (ChatMessageListener). The page's authors are looked up (ChatViewModel.showMessageActions) before
 * it is listed; a failed page only ends its load.
 */
public final class ChatPageCallback implements Callback<ChatListResponse> {
    public final ChatViewModel viewModel;
    public final int tab;
    public final String olderThan;

    public ChatPageCallback(ChatViewModel viewModel, int tab, String olderThan) {
        this.viewModel = viewModel;
        this.tab = tab;
        this.olderThan = olderThan;
    }

    @Override
    public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
        ChatListResponse page = response.body();
        if (page == null || page.contents == null) {
            onFailure(call, new IllegalStateException(response.code() + " " + response.message()));
            return;
        }
        if (tab == 1) {
            viewModel.isSubscribing = false;
        }
        ChatViewModel.showMessageActions(viewModel, tab, page.contents, false, olderThan != null);
    }

    @Override
    public void onFailure(Call<ChatListResponse> call, Throwable t) {
        if (tab == 1) {
            viewModel.isSubscribing = false;
        }
        ChatViewModel.refreshMessages(viewModel, tab, olderThan != null);
    }
}
