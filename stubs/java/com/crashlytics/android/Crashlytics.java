// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served; crash reports
// are not sent anywhere).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit handed to Fabric.with.
 */
public class Crashlytics extends Kit {
}
