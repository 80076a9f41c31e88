/*
 * Static helpers for the caching and saving code: network state, the choice of cache folder, file
 * checks, registering a picture with the media store, SDK version checks, and a key hash that is
 * safe as a file name. None of them keeps state.
 */
package com.zentatia.cars.classes;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	/** Whether a network is connected. */
	public static boolean getNetState(ConnectivityManager cm) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network at all; BrowseTest sets up
		// exactly that case to reach the offline path.
		return info != null && info.isConnected();
	}

	/**
	 * The folder uniqueName in the app's cache: the external cache while external storage is
	 * mounted, else the internal one.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cache = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable. A cache folder
		// that exists on unmounted storage is also refused, so both cases fall back to internal
		// cache.
		if (cache == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cache = context.getCacheDir();
		}
		return new File(cache, uniqueName);
	}

	public static boolean checkFile(String path) {
		return new File(path).exists();
	}

	public static long getUsableSpace(File path) {
		// Bytes this app may still write on the path's volume; 0 when the path does not name an
		// existing location.
		return path.getUsableSpace();
	}

	/** Registers a saved picture with the media store, so that the gallery shows it. */
	public static void addImageToGallary(File file, Context context) {
		// With a null callback the scan reports nothing back. The MIME type is always image/jpeg,
		// whatever the file holds.
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() },
				new String[] { "image/jpeg" }, null);
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasFroyo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/** A file name made from a key such as a URL: the hex MD5 of the key. */
	public static String hashKeyForDisk(String key) {
		try {
			StringBuilder hex = new StringBuilder();
			// getBytes uses the platform charset. MD5 gives 16 bytes, so the name is 32 lowercase
			// hex digits; a digest byte of 0x0a becomes "0a" and a byte of -1 becomes "ff".
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes())) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so this decimal hash code, which may
			// be negative, is reached only if MD5 is missing.
			return String.valueOf(key.hashCode());
		}
	}
}
