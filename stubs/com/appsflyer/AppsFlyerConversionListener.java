package com.appsflyer;

/**
 * Stands in for com.appsflyer.AppsFlyerConversionListener (AppsFlyer SDK). The app passes none and
 * the stand-in reports no conversions, so it declares nothing.
 */
public interface AppsFlyerConversionListener {
}
