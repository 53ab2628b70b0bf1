package analytics.event;

import lombok.Data;

/**
 * Boxed types let every field stay null until it is set.
 */
@Data
public class EventTestInfo {

    @Ea.b_2("hash")
    private Double hash;

    @Ea.b_2("isIn")
    private Boolean isIn;

    @Ea.b_2("control")
    private Integer control;

    @Ea.b_2("expiry")
    private Long expiry;

    @Ea.b_2("name")
    private String name;
}
