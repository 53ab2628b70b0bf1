package analytics.event;

import lombok.Data;

@Data
public class EventUserAgent {

    @Ea.b_2("de")
    private String de;

    @Ea.b_2("sd")
    private Integer sd;

    @Ea.b_2("dl")
    private String dl;

    @Ea.b_2("nl")
    private String nl;

    @Ea.b_2("nu")
    private String nu;

    @Ea.b_2("sr")
    private String sr;

    @Ea.b_2("vp")
    private String vp;

    @Ea.b_2("so")
    private String so;

    public EventUserAgent() {}

    // The argument is not used.
    public EventUserAgent(int i) {}

    /**
     * Stores a fixed charset name; the Lombok setDe(String) setter can still store any other
     * value.
     */
    public final void setCharset() {
        de = "UTF-8";
    }

    /**
     * Stores the fixed value 30; the Lombok setSd(Integer) setter can overwrite it.
     */
    public final void setSessionDuration() {
        sd = 30;
    }
}
