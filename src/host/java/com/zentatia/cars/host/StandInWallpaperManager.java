/*
 * Records the app's wallpaper calls in static fields so tests can read them back.
 * suggestDesiredDimensions feeds the two getDesiredMinimum getters, setBitmap feeds wallpaper(),
 * and reset clears all three.
 */
package com.zentatia.cars.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service under Robolectric. Robolectric 4.18.1's own shadow
 * of WallpaperManager names a class that Android SDK 35 lacks, so this one takes its place: it
 * keeps the size a launcher asks for and the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class StandInWallpaperManager {

	/**
	 * Static, so every WallpaperManager instance shares one size. The size is 0 until one is
	 * suggested, and CropImage then takes the screen size, which is larger.
	 */
	private static int desiredWidth;
	private static int desiredHeight;
	private static Bitmap wallpaper;

	/** The last wallpaper set, or null. */
	public static Bitmap wallpaper() {
		return wallpaper;
	}

	@Implementation
	protected void suggestDesiredDimensions(int width, int height) {
		desiredWidth = width;
		desiredHeight = height;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		return desiredWidth;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return desiredHeight;
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}

	/**
	 * AppTest calls this before each test, so no size or wallpaper carries over from an earlier
	 * one.
	 */
	@Resetter
	public static void reset() {
		desiredWidth = 0;
		desiredHeight = 0;
		wallpaper = null;
	}
}
