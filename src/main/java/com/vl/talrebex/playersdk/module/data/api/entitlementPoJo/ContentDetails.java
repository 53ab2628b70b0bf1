package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content details of an entitlement video: its captions and, for live content, its start time.
 */
public class ContentDetails {
    @SerializedName("closedCaptions")
    private List<ClosedCaption> closedCaptions;

    @SerializedName("startDate")
    private Long startDate;

    public List<ClosedCaption> getClosedCaptions() {
        return closedCaptions;
    }

    public void setClosedCaptions(List<ClosedCaption> closedCaptions) {
        this.closedCaptions = closedCaptions;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }
}
