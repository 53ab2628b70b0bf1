/*
 * Holds one MessageListViewModel reference, fixed at construction.
 */
package app.messages;

public final class FeedViewModelHolder {

    public final MessageListViewModel viewModel;

    public FeedViewModelHolder(MessageListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
