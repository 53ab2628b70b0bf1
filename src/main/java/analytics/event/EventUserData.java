/*
 * Holds account fields for an event: email, username, a pending counterpart of each, and a social
 * login provider, each serialized by Gson under a snake_case key. The explicit setters assign
 * directly with no checks, so any string, including null, is stored as given.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventUserData {

    @SerializedName("email")
    private String email;

    /**
     * Separate from email: setting one never changes the other.
     */
    @SerializedName("email_pending")
    private String emailPending;

    @SerializedName("social_login_provider")
    private String socialLoginProvider;

    @SerializedName("username")
    private String username;

    @SerializedName("username_pending")
    private String usernamePending;

    /**
     * Leaves every field null until a setter runs.
     */
    public EventUserData() {}

    // The argument is not used.
    public EventUserData(int i) {}

    // The setters that Lombok's @Data would make (its processor isn't run).
    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailPending(String emailPending) {
        this.emailPending = emailPending;
    }

    public void setSocialLoginProvider(String socialLoginProvider) {
        this.socialLoginProvider = socialLoginProvider;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernamePending(String usernamePending) {
        this.usernamePending = usernamePending;
    }
}
