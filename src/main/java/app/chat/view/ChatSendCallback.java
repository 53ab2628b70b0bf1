package app.chat.view;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a chat message that ChatClickListener posted: the send arrow comes back in place
 * of the spinner, and a posted message's text leaves the input (the message itself comes in on the
 * chat's socket); a failure leaves the text to send again and says why.
 */
public final class ChatSendCallback implements Callback<Void> {
    public final ChatFragment fragment;

    public ChatSendCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        finish(response.isSuccessful() ? null : response.code() + " " + response.message());
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        finish(t.getLocalizedMessage());
    }

    public void finish(String error) {
        fragment.sendLoadingView.setVisibility(View.GONE);
        fragment.arrowIcon.setVisibility(View.VISIBLE);
        if (error == null) {
            fragment.messageInput.setText("");
        } else if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
