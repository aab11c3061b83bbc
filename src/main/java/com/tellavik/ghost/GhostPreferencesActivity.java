package com.tellavik.ghost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Settings screen for the wallpaper. It loads the preferences from XML and attaches store links
 * and change listeners.
 */
public class GhostPreferencesActivity extends PreferenceActivity {
	GhostLiveWallpaperService.GhostLiveWallpaperEngine se;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The ad SDK is initialised before disableSplash and showAd, because those calls rely on
		// it.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		StartAppAd.showAd(this);
        // Preferences must be inflated before any findPreference call below. On an empty screen
        // those lookups return null, and the first setIntent would throw.
        addPreferencesFromResource(R.xml.prefs);
        // Every key looked up here must exist in prefs. A missing or renamed key gives null and
        // crashes onCreate with a NullPointerException.
        Preference preferences = findPreference("more");
		// With an intent attached, tapping this preference starts a VIEW activity for the store
		// search URI.
		preferences.setIntent(new Intent("android.intent.action.VIEW",Uri.parse("market://search?q=pub:Example Studio")));
        Preference preferences1 = findPreference("rate");
		preferences1.setIntent(new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?id=com.tellavik.ghost")));
		Preference preferences3 = findPreference("speed");
		preferences3.setOnPreferenceChangeListener(speedPCheckListener);
		Preference touch = (Preference) getPreferenceScreen().findPreference("touch");
		touch.setOnPreferenceChangeListener(touchCheckListener);
		Preference particle = (Preference) getPreferenceScreen().findPreference("listPref3");
		particle.setOnPreferenceChangeListener(listCheckListener3);
		Preference showclock = (Preference) getPreferenceScreen().findPreference("showclock");
		showclock.setOnPreferenceChangeListener(clockCheckListener);
		Preference ccolor = (Preference) getPreferenceScreen().findPreference("ccolor");
		ccolor.setOnPreferenceChangeListener(ccolorCheckListener);
		Preference scolor = (Preference) getPreferenceScreen().findPreference("scolor");
		scolor.setOnPreferenceChangeListener(scolorCheckListener);
		Preference num = (Preference) getPreferenceScreen().findPreference("num");
		num.setOnPreferenceChangeListener(numCheckListener);
		Preference date = (Preference) getPreferenceScreen().findPreference("date");
		date.setOnPreferenceChangeListener(dateCheckListener);
		Preference csize = (Preference) getPreferenceScreen().findPreference("csize");
		csize.setOnPreferenceChangeListener(listCheckListener4);
    }
	/**
	 * Each listener returns true, so the new value is accepted and saved. Returning false would
	 * reject the change and leave the stored value as it was.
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
	Preference.OnPreferenceChangeListener listCheckListener3 = new Preference.OnPreferenceChangeListener() 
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
	Preference.OnPreferenceChangeListener listCheckListener4 = new Preference.OnPreferenceChangeListener() 
	{
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			return true;
		}
	};
}
