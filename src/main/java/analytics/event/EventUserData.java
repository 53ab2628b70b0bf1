package analytics.event;

import lombok.Data;

@Data
public class EventUserData {

    @Ea.b_2("email")
    private String email;

    @Ea.b_2("email_pending")
    private String emailPending;

    @Ea.b_2("social_login_provider")
    private String socialLoginProvider;

    @Ea.b_2("username")
    private String username;

    @Ea.b_2("username_pending")
    private String usernamePending;

    /**
     * This must be declared explicitly, because declaring any other constructor removes the
     * implicit no-argument one.
     */
    public EventUserData() {}

    // The argument is not used.
    public EventUserData(int i) {}
}
