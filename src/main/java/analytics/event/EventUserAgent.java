/*
 * Holds string settings and one integer for an event, each in a short field that Gson serializes
 * under the same two-letter key. Two setters take no argument and write fixed values. The rest
 * copy the caller's string into a field whose name differs from the setter's. Any field no setter
 * has touched stays null.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventUserAgent {

    @SerializedName("de")
    private String de;

    @SerializedName("sd")
    private Integer sd;

    @SerializedName("dl")
    private String dl;

    @SerializedName("nl")
    private String nl;

    @SerializedName("nu")
    private String nu;

    @SerializedName("sr")
    private String sr;

    @SerializedName("vp")
    private String vp;

    @SerializedName("so")
    private String so;

    public EventUserAgent() {}

    // The argument is not used.
    public EventUserAgent(int i) {}

    /**
     * Takes no argument and always writes UTF-8 into de.
     */
    public final void setCharset() {
        de = "UTF-8";
    }

    /**
     * Always writes 30 into sd, the only Integer field here.
     */
    public final void setSessionDuration() {
        sd = 30;
    }

    public void setDocumentLanguage(String value) {
        this.dl = value;
    }

    public void setNavigatorLanguage(String value) {
        this.nl = value;
    }

    public void setScreenOrientation(String value) {
        this.so = value;
    }

    public void setScreenResolution(String value) {
        this.sr = value;
    }

    public void setViewport(String value) {
        this.vp = value;
    }

    /**
     * Writes nu, so a value passed here appears under the JSON key nu.
     */
    public void setUserAgent(String value) {
        this.nu = value;
    }
}
