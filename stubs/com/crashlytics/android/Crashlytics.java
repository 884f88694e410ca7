// Stand-in for Crashlytics: a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
