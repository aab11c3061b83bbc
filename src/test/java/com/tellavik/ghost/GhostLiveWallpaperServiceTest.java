/*
 * Drives GhostLiveWallpaperService's engine under Robolectric, with ShadowWallpaperEngine as the
 * host, so each frame lands in a Bitmap and each posted frame is counted. showOn sets the screen
 * and makes the engine visible. idle then moves the paused main looper so the engine's delayed
 * frames run, and the tests check pixels, the post count or fields of the service and engine.
 */
package com.tellavik.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.tellavik.ghost.GhostLiveWallpaperService.GhostLiveWallpaperEngine;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhostLiveWallpaperServiceTest {
	private GhostLiveWallpaperService service;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		service = Robolectric.buildService(GhostLiveWallpaperService.class).create().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(service);
	}

	private GhostLiveWallpaperEngine showOn(int width, int height) {
		GhostLiveWallpaperEngine engine = (GhostLiveWallpaperEngine) service.onCreateEngine();
		// The bitmap is replaced before onVisibilityChanged(true) because that call already draws
		// and posts the first frame, as posted being 1 right after showOn shows.
		ShadowWallpaperEngine.of(engine).screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine.onVisibilityChanged(true);
		return engine;
	}

	private static Bitmap screen(GhostLiveWallpaperEngine engine) {
		return ShadowWallpaperEngine.of(engine).screen;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(GhostLiveWallpaperEngine engine, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	/** Pixels of the given colours in the box of half-size r around (x, y). */
	private static int count(Bitmap b, int x, int y, int r, int... colors) {
		// The box runs from x - r up to x + r exclusive, clipped to the bitmap, so it is 2r wide.
		// count(b, 540, 960, 960, ...) clips -420..1500 to 0..1079 and 0..1920 to 0..1919, which
		// is the whole 1080x1920 screen.
		int n = 0;
		for (int i = Math.max(0, x - r); i < Math.min(b.getWidth(), x + r); i++) {
			for (int j = Math.max(0, y - r); j < Math.min(b.getHeight(), y + r); j++) {
				for (int color : colors) {
					if (b.getPixel(i, j) == color) {
						n++;
					}
				}
			}
		}
		return n;
	}

	private static int sparks(Bitmap b, int x, int y, int r) {
		return count(b, x, y, r, Color.BLUE, Color.YELLOW, Color.GREEN);
	}

	@Test
	public void frameLoopAdvancesEachDelayWrapsAndStopsWhileHidden() {
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		ShadowWallpaperEngine host = ShadowWallpaperEngine.of(engine);
		assertEquals(1, host.posted);
		assertEquals(2, service.icount);
		// At the default speed the next frame is due 50 ms later: nothing more is posted at 49 ms,
		// the second frame is posted at 50 ms, and icount moves one step per frame.
		idle(49);
		assertEquals(1, host.posted);
		idle(1);
		assertEquals(2, host.posted);
		assertEquals(3, service.icount);

		// From 194 one frame gives 1, so icount wraps after 194.
		service.icount = 194;
		idle(50);
		assertEquals(1, service.icount);

		// posted is 3 here. While hidden, the engine posts nothing for 1000 ms. Shown again, it
		// draws at once (4) and again 50 ms later (5), while icount goes 1, 2, 3.
		engine.onVisibilityChanged(false);
		idle(1000);
		assertEquals(3, host.posted);
		engine.onVisibilityChanged(true);
		idle(50);
		assertEquals(5, host.posted);
		assertEquals(3, service.icount);
	}

	@Test
	public void frameCoversTallAndWideScreensCentredAndUnstretched() {
		// The placeholder frames hold a disc of radius 15 in 60x100: scaled to cover, that is 288 px
		// on 1080x1920 (x19.2) and 480 px on 1920x1080 (x32).
		assertCovers(1080, 1920, 288);
		assertCovers(1920, 1080, 480);
	}

	/**
	 * Corners that match the top-left pixel show the frame covers the screen with no bars.
	 * Disc-coloured runs from the centre, each within 8 px of the scaled radius in all four
	 * directions, show the frame is centred and scaled alike on both axes.
	 */
	private void assertCovers(int width, int height, int radius) {
		GhostLiveWallpaperEngine engine = showOn(width, height);
		Bitmap b = screen(engine);
		int background = b.getPixel(0, 0);
		assertEquals(0xff, Color.alpha(background));
		for (int[] corner : new int[][] {{width - 1, 0}, {0, height - 1}, {width - 1, height - 1}}) {
			assertTrue(near(background, b.getPixel(corner[0], corner[1])));
		}
		int disc = b.getPixel(width / 2, height / 2);
		int[][] ways = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		for (int[] way : ways) {
			int n = 0;
			while (near(disc, b.getPixel(width / 2 + way[0] * n, height / 2 + way[1] * n))) {
				n++;
			}
			assertEquals(radius, n, 8);
		}
		engine.onVisibilityChanged(false);
	}

	private static boolean near(int a, int b) {
		// Each RGB channel may differ by up to 47, so slightly shaded edge pixels still match;
		// alpha is not compared.
		return Math.abs(Color.red(a) - Color.red(b)) < 48 && Math.abs(Color.green(a) - Color.green(b)) < 48
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 48;
	}

	@Test
	public void clockFollowsShowclockColoursNumeralsAndDate() {
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		Bitmap b = screen(engine);
		assertEquals(0, count(b, 540, 960, 960, Color.YELLOW, Color.RED));

		prefs.edit().putBoolean("showclock", true).commit();
		idle(50);
		assertClock(b, Color.YELLOW, Color.RED);
		// The numeral 6 sits 405 px below the centre, the date about 180.
		int numerals = count(b, 540, 960 + 405, 40, Color.YELLOW);
		int dated = count(b, 540, 960 + 180, 80, Color.YELLOW);

		// The yellow counts taken above, with numerals and date on, are the baseline. Once num and
		// date are off, both boxes must fall more than 200 pixels below it.
		prefs.edit().putInt("ccolor", Color.CYAN).putInt("scolor", Color.MAGENTA)
				.putBoolean("num", false).putBoolean("date", false).commit();
		idle(50);
		assertClock(b, Color.CYAN, Color.MAGENTA);
		// The hands follow the time and may cross these boxes too.
		assertTrue(count(b, 540, 960 + 405, 40, Color.CYAN) < numerals - 200);
		assertTrue(count(b, 540, 960 + 180, 80, Color.CYAN) < dated - 200);
	}

	/** The long ticks lie 459 to 513 px from the centre; the second hand may hide one of them. */
	private static void assertClock(Bitmap b, int face, int second) {
		// Samples one pixel every 5 minutes (30 degrees) at 486 px, the middle of the long ticks.
		// sin gives x and cos gives y, so i = 0 lies below the centre at (540, 1446) and i = 15 to
		// its right at (1026, 960).
		int ticks = 0;
		for (int i = 0; i < 60; i += 5) {
			double angle = Math.PI * 2 * i / 60;
			if (b.getPixel(540 + (int) Math.round(Math.sin(angle) * 486),
					960 + (int) Math.round(Math.cos(angle) * 486)) == face) {
				ticks++;
			}
		}
		assertTrue(ticks >= 11);
		assertTrue(count(b, 540, 960, 960, second) > 0);
	}

	@Test
	public void minuteHandShowsTheLocalMinuteInAHalfHourZone() {
		TimeZone zone = TimeZone.getDefault();
		// Asia/Kolkata is UTC+5:30, so a minute read without the half hour would be 30 off the
		// local one, which the second assertion catches.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			// The app's System.currentTimeMillis reads Robolectric's clock; set it to the real time.
			SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
			prefs.edit().putBoolean("showclock", true).putInt("ccolor", Color.CYAN).commit();
			int before = Calendar.getInstance().get(Calendar.MINUTE);
			Bitmap b = screen(showOn(1080, 1920));
			int after = Calendar.getInstance().get(Calendar.MINUTE);
			assertTrue(minuteHand(b, before) + minuteHand(b, after) > 0);
			assertEquals(0, minuteHand(b, before + 30) + minuteHand(b, after + 30));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The minute hand is 378 px long; 330 px out, neither the hour hand nor the numerals reach. */
	private static int minuteHand(Bitmap b, int minute) {
		// angle = π(1 - m/30). Minute 0 gives π, straight up at (540, 630), and minute 15 gives
		// π/2, to the right at (870, 960). The formula repeats every 60 minutes, so before + 30
		// needs no wrap.
		double angle = Math.PI * (1 - minute / 30.0);
		return count(b, 540 + (int) Math.round(Math.sin(angle) * 330), 960 + (int) Math.round(Math.cos(angle) * 330), 6,
				Color.CYAN);
	}

	@Test
	public void speedSavedWhileRunningChangesTheNextFrames() {
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		ShadowWallpaperEngine host = ShadowWallpaperEngine.of(engine);
		// A slider of 90 gives one frame every 10 ms, against 50 ms at the default 50, so 100 ms
		// adds 10 frames once the frame queued at the old delay has run.
		prefs.edit().putInt("speed", 90).commit();
		idle(50);
		int posted = host.posted;
		idle(100);
		assertEquals(posted + 10, host.posted);
	}

	@Test
	public void dragLeavesSparksThatClearOnceTheFingerIsUp() {
		prefs.edit().putBoolean("touch", true).commit();
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		touch(engine, MotionEvent.ACTION_DOWN, 100, 200);
		for (int x = 150; x <= 300; x += 50) {
			touch(engine, MotionEvent.ACTION_MOVE, x, 200);
		}
		assertEquals(5, engine.po);
		idle(50);
		for (int x = 100; x <= 300; x += 50) {
			assertTrue(sparks(screen(engine), x, 200, 25) > 0);
		}

		// A resting finger, or one moving 10 px across and 20 px down at most, adds nothing.
		touch(engine, MotionEvent.ACTION_MOVE, 300, 200);
		touch(engine, MotionEvent.ACTION_MOVE, 310, 220);
		assertEquals(5, engine.po);

		touch(engine, MotionEvent.ACTION_UP, 310, 220);
		// After the lift the trail stays for nine frames (450 ms) and empties on the tenth; the
		// frame after that draws no spark.
		idle(9 * 50);
		assertEquals(5, engine.po);
		idle(50);
		assertEquals(0, engine.po);
		idle(50);
		assertEquals(0, sparks(screen(engine), 540, 960, 960));
	}

	@Test
	public void fullTrailDropsItsOldestPointForTheNewest() {
		prefs.edit().putBoolean("touch", true).commit();
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		// The down point and 100 moves on a 10 by 10 grid make 101 points, but po stops at 100.
		// The down point at (60, 60) is dropped, and the last move, i = 99, lands at (930, 1650).
		touch(engine, MotionEvent.ACTION_DOWN, 60, 60);
		for (int i = 0; i < 100; i++) {
			touch(engine, MotionEvent.ACTION_MOVE, 300 + i % 10 * 70, 300 + i / 10 * 150);
		}
		assertEquals(100, engine.po);
		idle(50);
		assertEquals(0, sparks(screen(engine), 60, 60, 50));
		assertTrue(sparks(screen(engine), 930, 1650, 25) > 0);
	}

	@Test
	public void sparkWidthFollowsListPref3() {
		// listPref3 is stored as a string. In the 120 px box around one touch, width "1" leaves at
		// most 40 spark pixels and "8" more than 1000.
		assertTrue(sparksOneFrame("1") <= 40);
		assertTrue(sparksOneFrame("8") > 1000);
	}

	private int sparksOneFrame(String width) {
		prefs.edit().putBoolean("touch", true).putString("listPref3", width).commit();
		GhostLiveWallpaperEngine engine = showOn(1080, 1920);
		touch(engine, MotionEvent.ACTION_DOWN, 540, 960);
		idle(50);
		engine.onVisibilityChanged(false);
		return sparks(screen(engine), 540, 960, 60);
	}
}
