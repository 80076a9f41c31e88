/*
 * Stores and loads bitmaps as files named by the caller's key, in a folder chosen by
 * Utils.getDiskCacheDir. Keys must be valid file names, such as the output of hashKeyForDisk.
 */
package com.zentatia.cars.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A disk cache of bitmaps: one JPEG file a key, in a folder of the app's cache.
 */
public class ImageCache {

	private File cacheDir;

	public ImageCache(Context context, String uniqueName) {
		cacheDir = Utils.getDiskCacheDir(context, uniqueName);
	}

	/** The stored bitmap, or null when there is none. */
	public Bitmap getBitmapFromDiskCache(String key) {
		File file = new File(cacheDir, key);
		// decodeFile returns null for a file it cannot decode, so the caller sees null for both a
		// missing file and an unreadable one.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	/** Stores the bitmap; a null bitmap (a failed download) stores nothing. */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		cacheDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(cacheDir, key));
			// JPEG has no alpha channel, so transparency is lost on the round trip.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Log.w("ImageCache", e.toString());
		}
	}

	public void clearCaches() {
		// listFiles returns null when the folder does not exist. Only the files are deleted; the
		// folder itself is kept.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
