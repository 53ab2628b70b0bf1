/*
 * Gson-mapped badge with description, label and id; Lombok generates equals, hashCode and toString
 * from these fields.
 */
package app.user2;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CustomBadge
{
    @SerializedName("description")
    public String description;

    @SerializedName("label")
    public String label;

    @SerializedName("id")
    public Long id;
}
