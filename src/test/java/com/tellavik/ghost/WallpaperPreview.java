/*
 * Stores each ghost.* system property as a preference, then draws the settings activity's window
 * at 1080x1920 and saves it. It then starts the service, shows one engine on the shadow's default
 * 1080x1920 bitmap, and saves that bitmap after one second, after a drag and after the lift. The
 * properties are committed first, so the screen and the engine both start from them.
 */
package com.tellavik.ghost;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the wallpaper host's part under Robolectric and saves what the app shows as PNG
 * files in target/preview. Run it with mvn -B test -Dtest=WallpaperPreview [-Dghost.KEY=VALUE ...].
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPreview {
	private final File dir = new File("target/preview");

	@Test
	public void preview() throws IOException {
		dir.mkdirs();
		// Each -Dghost.KEY=VALUE is stored as the settings screen stores that key.
		SharedPreferences.Editor editor =
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (String name : System.getProperties().stringPropertyNames()) {
			if (!name.startsWith("ghost.")) {
				continue;
			}
			String key = name.substring("ghost.".length());
			String value = System.getProperty(name);
			// "true" and "false" become booleans for any key, speed becomes an int, ccolor and
			// scolor become a colour via Color.parseColor (such as #00ffff), and anything else
			// becomes a string: -Dghost.listPref3=8 stores "8". A speed or colour that does not
			// parse throws and ends the run.
			if (value.equals("true") || value.equals("false")) {
				editor.putBoolean(key, Boolean.parseBoolean(value));
			} else if (key.equals("speed")) {
				editor.putInt(key, Integer.parseInt(value));
			} else if (key.equals("ccolor") || key.equals("scolor")) {
				editor.putInt(key, Color.parseColor(value));
			} else {
				editor.putString(key, value);
			}
		}
		editor.commit();

		// The picker's Settings button opens the settings screen.
		View settings = Robolectric.setupActivity(GhostPreferencesActivity.class).getWindow().getDecorView();
		// With no display to attach to, the window is measured exactly and laid out by hand before
		// draw, at the same size as the screen bitmap.
		settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		settings.layout(0, 0, 1080, 1920);
		Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		settings.draw(new Canvas(shot));
		save(shot, "settings.png");

		// The picker binds the service, shows the engine on a 1080x1920 screen and passes a drag.
		GhostLiveWallpaperService service = Robolectric.buildService(GhostLiveWallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap screen = ShadowWallpaperEngine.of(engine).screen;
		engine.onVisibilityChanged(true);
		idle(1000);
		save(screen, "frame-1.png");
		touch(engine, MotionEvent.ACTION_DOWN, 200, 400);
		for (int i = 1; i <= 12; i++) {
			// Twelve moves of 55 px across and 90 px down, 40 ms apart, lead from (200, 400) to
			// (860, 1480), where the finger lifts.
			touch(engine, MotionEvent.ACTION_MOVE, 200 + i * 55, 400 + i * 90);
			idle(40);
		}
		save(screen, "frame-2.png");
		touch(engine, MotionEvent.ACTION_UP, 860, 1480);
		// At the default speed the trail clears ten frames (500 ms) after the lift, so frame-3
		// shows the screen without it.
		idle(2000);
		save(screen, "frame-3.png");
		engine.onVisibilityChanged(false);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(WallpaperService.Engine engine, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	private void save(Bitmap bitmap, String name) throws IOException {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getPath());
	}
}
