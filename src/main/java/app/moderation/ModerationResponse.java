package app.moderation;

import com.google.gson.annotations.SerializedName;

/**
 * A refusal of the comments service (the body of a failed sign-in, app.login2.ViafouraLoginCallback): its message,
 * and the details of the user's ban when the user is banned.
 */
public class ModerationResponse {

    @SerializedName("message")
    public String message;

    @SerializedName("details")
    public ModerationDetails details;

    public ModerationResponse() {}

    // The argument is not used.
    public ModerationResponse(int i) {}

    /** A ban: its type (0 until a time, any other permanent), when it ends (seconds), and the moderator's note. */
    public static class ModerationDetails {

        @SerializedName("ban_type")
        public Integer banType;

        @SerializedName("banned_until")
        public Long bannedUntil;

        @SerializedName("moderator_message")
        public String moderatorMessage;
    }
}
