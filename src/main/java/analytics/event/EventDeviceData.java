/*
 * Collects device and network details for an event under Gson's SerializedName keys, filled in
 * field by field through setters. It defines no equals, hashCode or toString, so two instances
 * compare by identity and print in Object's default form.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventDeviceData {
    @SerializedName(value = "model")
    private String model;
    @SerializedName(value = "os")
    private String os;
    /**
     * Boxed Double and Float fields let latitude, longitude and accuracy stay null until set; with
     * default Gson settings, null keys are left out of the output.
     */
    @SerializedName(value = "lat")
    private Double latitude;
    @SerializedName(value = "lon")
    private Double longitude;
    @SerializedName(value = "ha")
    private Float horizontalAccuracy;
    @SerializedName(value = "sdk_version")
    private String sdkVersion;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "app_name")
    private String appName;
    @SerializedName(value = "bundle_id")
    private String bundleId;
    @SerializedName(value = "carrier_name")
    private String carrierName;
    @SerializedName(value = "connection_type")
    private String connectionType;

    public EventDeviceData() {
    }

    /**
     * The int argument is ignored, and all fields start null.
     */
    public EventDeviceData(int ignored) {
    }

    
    public void setAppName(String appName) {
        this.appName = appName;
    }

    
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    
    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    
    /**
     * Stores the fixed string "101", and no setter takes another sdk_version.
     */
    public void setDefaultSdkVersion() {
        this.sdkVersion = "101";
    }

    
    public void setHorizontalAccuracy(Float horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    
    public void setModel(String model) {
        this.model = model;
    }

    
    public void setOs(String os) {
        this.os = os;
    }

    
    public void setType(String type) {
        this.type = type;
    }

}
