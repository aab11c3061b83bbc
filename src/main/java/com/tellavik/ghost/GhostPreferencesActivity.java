/*
 * Builds the live wallpaper's settings screen: onCreate initializes the StartApp ad SDK and shows
 * an ad, then inflates the preference tree from R.xml.prefs and wires it up. Two entries get view
 * intents, so tapping them opens a store page instead of editing a value. Nine other entries get
 * change listeners, and each listener returns true, so every edit is accepted and stored. Each key
 * looked up must exist in the XML, because findPreference returns null for a missing key and the
 * next call would then throw.
 */
package com.tellavik.ghost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class GhostPreferencesActivity extends PreferenceActivity {
	GhostLiveWallpaperService.GhostLiveWallpaperEngine se;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The SDK is initialized before the splash is disabled and the ad is shown, so those two
		// calls act on a started SDK.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		StartAppAd.showAd(this);
        // This must run before any findPreference call; without the inflated tree every lookup
        // below returns null.
        addPreferencesFromResource(R.xml.prefs);
        Preference more = findPreference("more");
		// Attaching an intent makes a click launch this VIEW action rather than open an editor.
		more.setIntent(new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pub:Example Studio")));
        Preference rate = findPreference("rate");
		rate.setIntent(new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?id=com.tellavik.ghost")));
		Preference speed = findPreference("speed");
		speed.setOnPreferenceChangeListener(speedPCheckListener);
		// Searching from getPreferenceScreen() gives the same result as the findPreference call
		// used above, since both look through the root screen.
		Preference touch = getPreferenceScreen().findPreference("touch");
		touch.setOnPreferenceChangeListener(touchCheckListener);
		// The key listPref3 is what the XML uses for the particle choice, so the local name and
		// the key differ.
		Preference particle = getPreferenceScreen().findPreference("listPref3");
		particle.setOnPreferenceChangeListener(particleCheckListener);
		Preference showclock = getPreferenceScreen().findPreference("showclock");
		showclock.setOnPreferenceChangeListener(clockCheckListener);
		Preference ccolor = getPreferenceScreen().findPreference("ccolor");
		ccolor.setOnPreferenceChangeListener(ccolorCheckListener);
		Preference scolor = getPreferenceScreen().findPreference("scolor");
		scolor.setOnPreferenceChangeListener(scolorCheckListener);
		Preference num = getPreferenceScreen().findPreference("num");
		num.setOnPreferenceChangeListener(numCheckListener);
		Preference date = getPreferenceScreen().findPreference("date");
		date.setOnPreferenceChangeListener(dateCheckListener);
		Preference csize = getPreferenceScreen().findPreference("csize");
		csize.setOnPreferenceChangeListener(csizeCheckListener);
    }
	/**
	 * Returning true lets the framework save newValue; returning false would discard it and keep
	 * the old value. The eight listeners below behave the same way.
	 */
	Preference.OnPreferenceChangeListener speedPCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener touchCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener particleCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener clockCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener ccolorCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener scolorCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener numCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	Preference.OnPreferenceChangeListener dateCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
	/**
	 * The size entry is the last one wired in onCreate; like the others, it accepts any value the
	 * preference widget produces.
	 */
	Preference.OnPreferenceChangeListener csizeCheckListener = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
}
