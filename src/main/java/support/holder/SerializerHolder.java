/*
 * Creates one shared z0_2, wrapping a new Serializer, when this class loads.
 */
package support.holder;

import com.google.android.gms.internal.measurement.z0_2;

import serialization.Serializer;

public abstract class SerializerHolder {
    public static final z0_2 serializer = new z0_2(new Serializer());
}
