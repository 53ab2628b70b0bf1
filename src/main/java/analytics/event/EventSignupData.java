/*
 * Gson-serialized holder for a signup event's login type, written under the key login_type.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventSignupData {

    @SerializedName("login_type")
    private String loginType;

    public EventSignupData() {}

    // The argument is not used.
    public EventSignupData(int i) {}

    /**
     * Takes no argument and always stores the fixed value oauth.
     */
    public final void setLoginType(){
        loginType = "oauth";
    }
}
