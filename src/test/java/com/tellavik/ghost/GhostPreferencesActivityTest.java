/*
 * Works the settings screen under Robolectric: rows are found by key and tapped through the
 * screen's list adapter, and the slider and the colour and list dialogs are moved in code. Results
 * are read from the default SharedPreferences and from the fields of a new service after
 * onCreateEngine, showing that what the screen stores is what the engine reads.
 */
package com.tellavik.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GhostPreferencesActivityTest {
	private GhostPreferencesActivity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(GhostPreferencesActivity.class);
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/** Taps the row of the given key in the screen's list. */
	private void tap(String key) {
		// The root adapter lists the rows in order. The first row whose item is the key's
		// preference is clicked at its position, and a key not found fails with the key as the
		// message.
		ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == activity.findPreference(key)) {
				activity.getListView().performItemClick(null, i, i);
				return;
			}
		}
		fail(key);
	}

	private GhostLiveWallpaperService runningService() {
		GhostLiveWallpaperService service = Robolectric.buildService(GhostLiveWallpaperService.class).create().get();
		service.onCreateEngine();
		return service;
	}

	@Test
	public void screenHoldsEveryKeyAndStoresDefaultsTheEngineReads() {
		for (String key : new String[] {"more", "rate", "speed", "touch", "listPref3", "showclock", "ccolor",
				"scolor", "num", "date", "csize"}) {
			assertNotNull(key, activity.findPreference(key));
		}
		// These defaults are stored by the screen's setup alone, before any row is touched.
		assertEquals(50, prefs.getInt("speed", 0));
		assertEquals(Color.YELLOW, prefs.getInt("ccolor", 0));
		assertEquals(Color.RED, prefs.getInt("scolor", 0));
		GhostLiveWallpaperService service = runningService();
		assertEquals(50, service.speed);
		assertEquals(3, service.particle);
	}

	@Test
	public void moreAndRateOpenTheStore() {
		tap("more");
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example Studio", more.getDataString());
		tap("rate");
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.tellavik.ghost", rate.getDataString());
	}

	@Test
	public void sliderColourListAndCheckBoxStoreWhatTheEngineReads() {
		Preference speed = activity.findPreference("speed");
		View row = speed.getView(null, activity.getListView());
		// The bar is the only child onBindView adds to the container. setProgress runs
		// onProgressChanged, which stores 80 and updates the row's number at once.
		SeekBar slider = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
		slider.setProgress(80);
		assertEquals(80, prefs.getInt("speed", 0));
		assertEquals("80", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());

		// Hue 120, full saturation and value: green. OK stores it, Cancel keeps it.
		tap("ccolor");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup bars = (ViewGroup) shadowOf(picker).getView();
		((SeekBar) bars.getChildAt(1)).setProgress(120);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog hands the button click to its listener through the main looper, so the looper
		// is run before prefs are read.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertEquals(Color.GREEN, prefs.getInt("ccolor", 0));
		tap("ccolor");
		picker = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setProgress(240);
		// The Cancel button has no listener, so hue 240 is dropped and green stays.
		picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertEquals(Color.GREEN, prefs.getInt("ccolor", 0));

		tap("listPref3");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Position 4 is the entry whose stored value is "8".
		list.getListView().performItemClick(null, 4, 4);
		// The dismiss that the list posts on its window does not run under Robolectric: do it here.
		list.dismiss();
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertEquals("8", prefs.getString("listPref3", null));

		tap("touch");
		assertTrue(prefs.getBoolean("touch", false));

		GhostLiveWallpaperService service = runningService();
		// The service keeps 100 minus the slider, so 80 gives 20, and it reads listPref3 "8" as
		// the int 8.
		assertEquals(100 - 80, service.speed);
		assertEquals(8, service.particle);
		assertTrue(service.touch);
	}
}
