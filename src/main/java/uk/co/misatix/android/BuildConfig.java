package uk.co.misatix.android;

/**
 * Build constants of the app (what the Android build would generate).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "uk.co.misatix.android";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "1.0";
}
