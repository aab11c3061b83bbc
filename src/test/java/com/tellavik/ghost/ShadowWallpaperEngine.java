/*
 * Gives each engine a SurfaceHolder proxy. lockCanvas returns a new Canvas on the screen Bitmap,
 * unlockCanvasAndPost adds one to posted, and every other method returns null. Tests set the
 * screen size by replacing screen before the engine first draws.
 */
package com.tellavik.ghost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The wallpaper host's screen, which Robolectric lacks: the engine's getSurfaceHolder() gives a
 * holder that draws into a Bitmap and counts the frames posted. Tests and WallpaperPreview share it.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
	int posted;

	/**
	 * Shadow.extract gives the one shadow bound to this engine, so screen and posted are kept per
	 * engine.
	 */
	static ShadowWallpaperEngine of(WallpaperService.Engine engine) {
		return Shadow.extract(engine);
	}

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		// The engine calls lockCanvas and unlockCanvasAndPost alone.
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return new Canvas(screen);
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						posted++;
					}
					return null;
				});
	}
}
