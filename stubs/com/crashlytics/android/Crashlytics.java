// Stand-in for the Crashlytics kit of Fabric, which is not served: a plain kit that reports nothing.
package com.crashlytics.android;

/**
 * Empty here, unlike the real kit, which offers logException and log.
 */
public class Crashlytics {
}
