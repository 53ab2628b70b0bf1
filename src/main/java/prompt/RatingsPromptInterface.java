package prompt;

import app.user2.UserResponse;

/** What the reviews' rating prompt (VFRatingsPromptView) asks of its list: edit or remove the user's review, or write one. */
public interface RatingsPromptInterface {
    void onRemoveButtonClicked(UserResponse user);

    void onEditButtonClicked(UserResponse user);

    void onWriteCommentButtonClicked();
}
