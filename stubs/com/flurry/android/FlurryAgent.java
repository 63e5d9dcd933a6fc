// Stand-in for the Flurry analytics agent, a service that is not rebuilt here: it records no session.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
