package com.vl.talrebex.playersdk;

/**
 * Build settings of the VL player SDK (what its build would generate).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.vl.talrebex.playersdk";
    public static final String VERSION_NAME = "1.0";
    /** Development builds show every settings section; release builds only those the stream has. */
    public static final boolean IS_LOCAL_DEV = false;
    /** Trick-play preview thumbnails on the time bar. */
    public static final boolean trickPlay = true;
}
