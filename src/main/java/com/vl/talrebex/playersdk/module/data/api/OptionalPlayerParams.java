/*
 * Holds a player's optional settings as a plain bean. Each field has a getter and a setter with no
 * checks, and an unset field keeps its Java default.
 */
package com.vl.talrebex.playersdk.module.data.api;

/**
 * Optional settings of a player: the ad tag, the views it writes title, duration and position
 * into, whether it shows the thumbnail, and the location sent with the entitlement request.
 */
public class OptionalPlayerParams {
    private String adUrl;
    /**
     * titleViewID is boxed and may be null, while durationViewID and positionViewID are primitive
     * ints that read 0 until set.
     */
    private Integer titleViewID;
    private int durationViewID;
    private int positionViewID;
    private boolean showThumbImage;
    /**
     * latitude and longitude are boxed, so null means no location; each is set on its own, so one
     * may be null while the other is not.
     */
    private Double latitude;
    private Double longitude;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public Integer getTitleViewID() {
        return titleViewID;
    }

    public void setTitleViewID(Integer titleViewID) {
        this.titleViewID = titleViewID;
    }

    public int getDurationViewID() {
        return durationViewID;
    }

    public void setDurationViewID(int durationViewID) {
        this.durationViewID = durationViewID;
    }

    public int getPositionViewID() {
        return positionViewID;
    }

    public void setPositionViewID(int positionViewID) {
        this.positionViewID = positionViewID;
    }

    public boolean isShowThumbImage() {
        return showThumbImage;
    }

    public void setShowThumbImage(boolean showThumbImage) {
        this.showThumbImage = showThumbImage;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
