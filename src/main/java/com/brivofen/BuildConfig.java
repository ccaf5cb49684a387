/*
 * What Gradle's BuildConfig would hold for the debug build of the playmarket flavor.
 */
package com.brivofen;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.brivofen";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "playmarket";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
}
