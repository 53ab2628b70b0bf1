package app.support;

/** Told whether the signed-in user follows the conversation. */
public interface ToggleHandler {
    void onFollowStateChanged(boolean follow);
}
