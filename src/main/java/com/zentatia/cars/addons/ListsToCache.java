/*
 * Persists a list of picture maps with Java serialisation into a named file under a folder chosen
 * by Utils.getDiskCacheDir, and reads it back. Failures never reach the caller. A failed save is
 * only logged. A missing, unreadable or non-ArrayList file reads back as an empty list.
 */
package com.zentatia.cars.addons;

import android.app.Activity;
import android.util.Log;

import com.zentatia.cars.classes.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a list of pictures in a file of the cache folder, to show when the server cannot be reached.
 */
public class ListsToCache {

	private File cacheDir;

	public ListsToCache(Activity activity, String folder) {
		cacheDir = Utils.getDiskCacheDir(activity, folder);
	}

	public void saveArrToCache(ArrayList<HashMap<String, String>> list, String fileName) {
		// The folder may not exist yet or may have been cleared; mkdirs does nothing when it
		// already exists.
		cacheDir.mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, fileName)));
			out.writeObject(list);
			out.close();
		} catch (IOException e) {
			Log.w("ListsToCache", e.toString());
		}
	}

	/** The saved list, or an empty one when there is none. */
	@SuppressWarnings("unchecked")
	public ArrayList<HashMap<String, String>> getArrFromCache(String fileName) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(cacheDir, fileName)));
			try {
				// The cast is unchecked: an ArrayList with other element types passes here and
				// fails only when an element is used.
				return (ArrayList<HashMap<String, String>>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return new ArrayList<HashMap<String, String>>();
		}
	}
}
