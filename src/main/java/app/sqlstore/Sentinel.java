/*
 * Two distinct marker objects, FIRST and SECOND, with no state, told apart only by reference
 * identity.
 */
package app.sqlstore;

public final class Sentinel {

    public static final Sentinel FIRST;
    public static final Sentinel SECOND;

    static {
        Sentinel sentinel = new Sentinel();
        FIRST = sentinel;
        Sentinel sentinel2 = new Sentinel();
        SECOND = sentinel2;
    }
}
