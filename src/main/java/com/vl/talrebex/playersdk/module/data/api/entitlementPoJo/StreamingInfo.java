package com.vl.talrebex.playersdk.module.data.api.entitlementPoJo;

import com.google.gson.annotations.SerializedName;

/**
 * The streams of an entitlement video: the primary assets and, for stream switching or devices
 * that can't decode 4K, the secondary ones.
 */
public class StreamingInfo {
    @SerializedName("videoAssets")
    private VideoAssets videoAssets;

    @SerializedName("secondaryVideoAssets")
    private VideoAssets secondaryVideoAssets;

    @SerializedName("isLiveStream")
    private boolean isLiveStream;

    public VideoAssets getVideoAssets() {
        return videoAssets;
    }

    public void setVideoAssets(VideoAssets videoAssets) {
        this.videoAssets = videoAssets;
    }

    public VideoAssets getSecondaryVideoAssets() {
        return secondaryVideoAssets;
    }

    public void setSecondaryVideoAssets(VideoAssets secondaryVideoAssets) {
        this.secondaryVideoAssets = secondaryVideoAssets;
    }

    public boolean isIsLiveStream() {
        return isLiveStream;
    }

    public void setIsLiveStream(boolean isLiveStream) {
        this.isLiveStream = isLiveStream;
    }
}
