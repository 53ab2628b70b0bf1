package analytics.event;

import lombok.Data;

@Data
public class EventView {

    @Ea.b_2("domain")
    private String domain;

    @Ea.b_2("previousVisit")
    private String previousVisit;

    @Ea.b_2("currentVisit")
    private String currentVisit;

    @Ea.b_2("firstVisit")
    private String firstVisit;

    @Ea.b_2("siteUuid")
    private String siteUUID;

    @Ea.b_2("uniqueId")
    private String uniqueId;

    @Ea.b_2("sessionStart")
    private String sessionStart;

    @Ea.b_2("visitCount")
    private String visitCount;

    /**
     * Starts as true rather than null, unlike every other field here, until a setter changes it.
     */
    @Ea.b_2("isProd")
    private Boolean isProd = true;
}
