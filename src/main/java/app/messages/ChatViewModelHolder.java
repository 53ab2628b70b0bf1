/*
 * Immutable wrapper around a single MessageListViewModel reference.
 */
package app.messages;

public final class ChatViewModelHolder {

    public final MessageListViewModel viewModel;

    public ChatViewModelHolder(MessageListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
