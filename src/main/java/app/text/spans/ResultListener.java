/*
 * A single-method callback whose dispatch receives a z0_2 and a ListItemContentFactory and returns
 * nothing.
 */
package app.text.spans;

import app.work.constraints.ListItemContentFactory;

import com.google.android.gms.internal.measurement.z0_2;

public interface ResultListener {
    void dispatch(z0_2 measurement, ListItemContentFactory constraintWidget);
}
