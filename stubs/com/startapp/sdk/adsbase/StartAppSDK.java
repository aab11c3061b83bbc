/*
 * Stand-in for the Start.io (StartApp) ad SDK, which no registry serves: an ad service is not
 * rebuilt here. It holds only the member that GhostPreferencesActivity calls, shows no ad and
 * fetches nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
