/*
 * Plain data holder whose five nullable wrapper-typed fields Gson reads and writes under keys
 * equal to their field names.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EventTestInfo {

    @SerializedName("hash")
    private Double hash;

    @SerializedName("isIn")
    private Boolean isIn;

    @SerializedName("control")
    private Integer control;

    @SerializedName("expiry")
    private Long expiry;

    @SerializedName("name")
    private String name;
}
