/*
 * Holds visit and site details for a view event, serialized by Gson under camelCase keys. Eight of
 * the nine fields are strings, visitCount included, and are set through one-line setters; isProd
 * starts as true rather than null.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventView {

    @SerializedName("domain")
    private String domain;

    @SerializedName("previousVisit")
    private String previousVisit;

    @SerializedName("currentVisit")
    private String currentVisit;

    @SerializedName("firstVisit")
    private String firstVisit;

    /**
     * The field name siteUUID differs from both the JSON key siteUuid and from setSiteUuid, which
     * writes it.
     */
    @SerializedName("siteUuid")
    private String siteUUID;

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("sessionStart")
    private String sessionStart;

    @SerializedName("visitCount")
    private String visitCount;

    /**
     * Starts as true on construction, so it reads true until something sets it otherwise.
     */
    @SerializedName("isProd")
    private Boolean isProd = true;

    public void setVisitCount(String value) {
        this.visitCount = value;
    }

    public void setFirstVisit(String value) {
        this.firstVisit = value;
    }

    public void setPreviousVisit(String value) {
        this.previousVisit = value;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    public void setSiteUuid(String value) {
        this.siteUUID = value;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public void setSessionStart(String value) {
        this.sessionStart = value;
    }
}
