package app.user2;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok equality and hashCode cover all three public fields; mutating one changes hashCode.
 */
@EqualsAndHashCode
@ToString
public class CustomBadge
{
    @Ea.b_2("description")
    public String description;

    @Ea.b_2("label")
    public String label;

    @Ea.b_2("id")
    public Long id;
}
