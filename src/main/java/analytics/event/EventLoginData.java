/*
 * Holds a login error string and a login type for an event, serialized by Gson. equals, hashCode
 * and toString use both fields.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventLoginData {
    @SerializedName(value = "error")
    private String error;
    @SerializedName(value = "login_type")
    private String loginType;

    public EventLoginData() {
    }

    /**
     * The int argument is ignored, and both fields start null.
     */
    public EventLoginData(int ignored) {
    }

    
    public void setError(String error) {
        this.error = error;
    }

    
    /**
     * Always stores "oauth". No method here sets any other login type or clears it.
     */
    public void setOauthLoginType() {
        this.loginType = "oauth";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof makes a null argument return false and lets subclass instances match.
        if (!(o instanceof EventLoginData)) return false;
        final EventLoginData other = (EventLoginData) o;
        final Object this$error = this.error;
        final Object other$error = other.error;
        if (this$error == null ? other$error != null : !this$error.equals(other$error))
            return false;
        final Object this$loginType = this.loginType;
        final Object other$loginType = other.loginType;
        if (this$loginType == null ? other$loginType != null : !this$loginType.equals(other$loginType))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With both fields null: 1*59+43 = 102, then 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $error = this.error;
        result = result * PRIME + ($error == null ? 43 : $error.hashCode());
        final Object $loginType = this.loginType;
        result = result * PRIME + ($loginType == null ? 43 : $loginType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "EventLoginData(error=" + this.error + ", loginType=" + this.loginType + ")";
    }
}
