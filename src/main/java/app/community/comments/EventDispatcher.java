package app.community.comments;

import android.app.Application;

import api2.CommentApi;
import app.consent5.ConsentViewModel;
import app.feed3.ContainerFragment;
import app.locale.StringKey;
import app.onetrust.consent.OtPropertyMerger;
import app.segment.SegmentDefaults;
import com.google.firebase.messaging.SessionHolder;
import comment.container.response.CommentContainerResponse;
import comments2.ContentTab;
import comments2.LinkPair;
import comments2.Placeholder;
import comments2.TypefaceProvider;
import sdk.AppContext2;

import java.util.UUID;

/**
 * The new-comment screen's view model: the page's container (looked up by the page's id when
 * made), the text typed so far (kept per container until posted), what counts as a comment that
 * can be posted, and who is told once it is (eventListener) and whose screen it serves (fragment,
 * owner).
 */
public final class EventDispatcher extends ConsentViewModel {
    /** The longest comment when the container sets none. */
    public static final int DEFAULT_MAX_LENGTH = 2000;

    public ContentTab tab = ContentTab.conversations;
    public SessionHolder userSession;
    public TypefaceProvider placeholder;
    public Placeholder theme;
    public String conversationId;
    public LinkPair content;
    public UUID siteUuid;
    public UUID containerUuid;
    public CommentContainerResponse.CommentContainerSettings settings;
    public OtPropertyMerger commentService;
    public SegmentDefaults reviewService;
    public ContainerFragment eventListener;
    public CommentsFragment fragment;
    public CommentsFragment owner;

    public EventDispatcher(Application application) {
        super(application);
        this.userSession = this.messagingToken;
        this.commentService = this.storageList;
        this.reviewService = this.legalList;
    }

    /** Looks the page's container up (conversations), so that a comment can be posted to it. */
    public final void load() {
        siteUuid = UUID.fromString(AppContext2.siteId);
        commentService.loadContainer(siteUuid, conversationId, null, response -> {
            if (response == null || response.contentContainerUuid == null) return;
            containerUuid = UUID.fromString(response.contentContainerUuid);
            settings = response.settings;
        });
    }

    /** The token that signs the user's post: the session's. */
    public final String token() {
        return userSession.token();
    }

    public final String hint() {
        return AppContext2.localizedStrings.getString2(StringKey.postPrompt);
    }

    /** The text typed earlier for this container and not posted. */
    public final String savedText() {
        return AppContext2.prefsStore.preferences.getString(conversationId + "-newComment", "");
    }

    /** Keeps the text typed so far for this container (rating: the review's stars, if any). */
    public final void updateInput(Integer rating, String text) {
        AppContext2.prefsStore.editor.putString(conversationId + "-newComment", text).apply();
    }

    /** A signed-out user's text, kept to post once signed in. */
    public final void setPendingInput(Integer rating, String text) {
        updateInput(rating, text);
    }

    private int maxLength() {
        Integer max = settings == null ? null : settings.maximumToplevelBodyLength;
        return max == null || max <= 0 ? DEFAULT_MAX_LENGTH : max;
    }

    /** A comment can be posted when it has text other than blanks and is no longer than the container allows. */
    public final boolean isValidInput(String text) {
        return !text.trim().isEmpty() && text.length() <= maxLength();
    }

    /** How many characters are left. */
    public final int countChars(String text) {
        return maxLength() - text.length();
    }
}
