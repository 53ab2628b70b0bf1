/*
 * YEAR_FIELD is a FieldSpec over YearUnit with null and 14. ZONE_FIELD is a FieldRange over
 * ZoneUnit with 1, 12, null and 56, and PaddedDateField uses it.
 */
package app.render;

import kotlin.Unit;

import format.FieldName;
import format.FieldRange;
import format.FieldSpec;

public abstract class FieldFactories {
    public static final FieldSpec YEAR_FIELD = new FieldSpec(new FieldName(YearUnit.INSTANCE, YearUnit.INSTANCE.getName()), null, 14);
    public static final FieldRange ZONE_FIELD = new FieldRange(new FieldName(ZoneUnit.INSTANCE, ZoneUnit.INSTANCE.getName()), 1, 12, null, 56);
}
