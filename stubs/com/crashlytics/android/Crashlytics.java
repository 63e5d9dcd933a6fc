// Stand-in for the Crashlytics crash reporter, a service that is not rebuilt here: it reports nothing.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

	public static void start(Context context) {
	}
}
