package analytics.event;

import lombok.Data;

@Data
public class EventSignupData {

    @Ea.b_2("login_type")
    private String loginType;

    public EventSignupData() {}

    // The argument is not used.
    public EventSignupData(int i) {}

    /**
     * Overloads the Lombok setter and always stores the fixed value "oauth".
     */
    public final void setLoginType(){
        loginType = "oauth";
    }
}
